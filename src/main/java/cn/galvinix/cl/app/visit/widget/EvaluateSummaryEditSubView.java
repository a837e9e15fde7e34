/*
 * Shows a list of EvaluateItemEntity options labelled A, B, C and so on, and lets the user pick
 * one while in EDIT mode. A click checks the entities whose id matches the tapped one, unchecks
 * the rest and redraws the list. About 100 ms later it posts an "Automatic_next_step" EventMessage
 * on the default EventBus. setEditMode turns click handling on or off without a rebind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Mode;

import com.ypy.eventbus.EventBus;

import java.util.List;

public class EvaluateSummaryEditSubView extends LinearLayout {
  @BindView(R.id.loadView)
  LoadingView loadView;
  @BindView(R.id.emptyText)
  TextView emptyText;
  @BindView(R.id.emptyView)
  LinearLayout emptyView;
  @BindView(R.id.list)
  MyListView list;
  private OptionAdapter adapter;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Defaults to EDIT, so options are clickable until another mode is set.
   */
  Mode editMode = Mode.EDIT;

  public EvaluateSummaryEditSubView(Context context) {
    super(context);
    init(context);
  }

  public EvaluateSummaryEditSubView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public EvaluateSummaryEditSubView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setEditMode(Mode mode) {
    editMode = mode;
  }

  public Mode getEditMode() {
    return editMode;
  }

  private void init(Context context) {
    this.context = context;
    this.setOrientation(LinearLayout.VERTICAL);
    inflater = LayoutInflater.from(context);
    // Inflating into this view returns this view, so ButterKnife fills the four @BindView fields
    // here; list must be bound before the lines below use it.
    ButterKnife.bind(inflater.inflate(R.layout.evaluate_list_view, this));
    adapter = new OptionAdapter(context);
    list.setBackgroundResource(R.color.visit_evaluate_bg);
    list.setAdapter(adapter);
    list.setDividerHeight(0);
  }


  /**
   * Selection state lives in each entity's isChecked flag, which the click handler rewrites.
   */
  public void setDataList(List<EvaluateItemEntity> dataList) {
    adapter.setList(dataList);
  }


  /**
   * Maps a 0-based position to a letter: 0 gives "A" and 6 gives "G". Any other position,
   * including 7 and above, falls back to "A".
   */
  private String letterFor(int position) {
    String letter = "A";
    switch (position) {
      case 0:
        letter = "A";
        break;
      case 1:
        letter = "B";
        break;
      case 2:
        letter = "C";
        break;
      case 3:
        letter = "D";
        break;
      case 4:
        letter = "E";
        break;
      case 5:
        letter = "F";
        break;
      case 6:
        letter = "G";
        break;
    }
    return letter;
  }

  static class ViewHolder {
    @BindView(R.id.contentNumber)
    TextView contentNumber;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  class OptionAdapter extends BaseListAdapter<EvaluateItemEntity> {

    public OptionAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final ViewHolder holder;
      if (convertView == null) {
        convertView = inflater.from(context).inflate(R.layout.evaluate_summary_sub_edit_item, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      final EvaluateItemEntity entity = (EvaluateItemEntity) getList().get(position);
      holder.contentNumber.setText(letterFor(position));
      holder.content.setText(entity.name);
      // The else branch restores the default look, so a recycled row does not keep another
      // option's highlight.
      if (entity.isChecked) {
        holder.contentLayout.setBackgroundResource(R.drawable
            .evaluate_button_shape_selector_checked);
        holder.content.setTextColor(getResources().getColor(R.color.white));
      } else {
        holder.contentLayout.setBackgroundResource(R.drawable.evaluate_button_shape_selector);
        holder.content.setTextColor(getResources().getColor(R.color.first_title_color));
      }
      // The entity is stored on the container so that the click works on the option the row shows
      // at click time.
      holder.contentLayout.setTag(entity);
      holder.contentLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // editMode is read at click time, so clicks outside EDIT are ignored without rebinding.
          if (editMode == Mode.EDIT) {
            EvaluateItemEntity tag = (EvaluateItemEntity) v.getTag();
            // Matching is by id, so there is one checked option when ids are unique.
            for (EvaluateItemEntity entity : getList()) {
              if (entity.id == tag.id) {
                entity.isChecked = true;
              } else {
                entity.isChecked = false;
              }
            }
            // The Handler belongs to the thread running onClick, the UI thread, so the event is
            // posted there after a 100 ms delay, later than the redraw request below.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
              @Override
              public void run() {
                EventMessage<String> msg = new EventMessage<>("Automatic_next_step");
                EventBus.getDefault().post(msg);
              }
            };
            handler.postDelayed(runnable, 100);
            // Redraws every row so the previously checked option loses its highlight too.
            adapter.notifyDataSetChanged();
          }
        }
      });
      return convertView;
    }
  }
}
