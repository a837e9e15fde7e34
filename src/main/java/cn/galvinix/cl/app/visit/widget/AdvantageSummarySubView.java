/*
 * Lists the ModelItem entries of one Model as numbered rows whose content text can be edited
 * unless the mode is BROWSE. setModel rebuilds the items list from selectList followed by moreList
 * and hands it to ItemAdapter. Typing in a row writes the text back to the item at that position
 * through getList. setEditMode only stores the mode, which getView reads, so it applies from the
 * next bind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.ArrayList;

public class AdvantageSummarySubView extends ModelSubEditView {
  protected ItemAdapter adapter;
  protected Context context;
  protected LayoutInflater inflater;
  protected Model model;
  Mode editMode;
  protected boolean loaded = false;


  ArrayList<ModelItem> items = new ArrayList<>();
  public AdvantageSummarySubView(Context context) {
    super(context);
    init(context);
  }

  public AdvantageSummarySubView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AdvantageSummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }
  @Override
  public void  setEditMode(Mode mode) {
    editMode = mode;
  }
  @Override
  public void setModel(Model model) {
    // items is reused across calls, so it is cleared first; otherwise the previous model's items
    // would stay in front of the new ones.
    items.clear();
    this.model = model;
    // selectList is added in both branches, so a null selectList throws. moreList is appended only
    // when it has entries: for example, 2 selected and 3 more give rows numbered 1 to 5.
    if (model.moreList != null && model.moreList.size() > 0) {
      items.addAll(model.selectList);
      items.addAll(model.moreList);
    }else {
      items.addAll(model.selectList);
    }
    adapter.setList(items);
  }


  @Override
  protected void init(Context context) {
    this.context = context;
    setOrientation(VERTICAL);
    inflater = LayoutInflater.from(context);
    adapter = new ItemAdapter(context);
    // Inflating with this view as root returns this view, so the bind fills selectList and
    // emptyText, which are not declared in this class.
    ButterKnife.bind(inflater.inflate(R.layout.comm_sub_edit_control_view, this));
    emptyText.setVisibility(View.GONE);
    selectList.setAdapter(adapter);
  }

  static class ViewHolder{
    @BindView(R.id.newIco)
    ImageView newIco;
    @BindView(R.id.contentNumber)
    TextView contentNumber;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.addButton)
    TextView addButton;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.editView)
    LinearLayout editView;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  class ItemAdapter extends ModelItemAdapter {
    public ItemAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.summary_advantage_item, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      final ModelItem item = (ModelItem) getList().get(position);
      // Numbers are 1-based: position 0 shows "1".
      holder.contentNumber.setText(position + 1 + "");
      holder.title.setText(item.title);
      // The row's current position is kept on the EditText so that the watcher writes to the item
      // the recycled view shows now.
      holder.content.setTag(position);
      if (item.isExpand||editMode == Mode.BROWSE) {
        holder.addButton.setVisibility(View.GONE);
        holder.editView.setVisibility(View.VISIBLE);
      } else {
        holder.addButton.setVisibility(View.VISIBLE);
        holder.editView.setVisibility(View.GONE);
      }
      // Non-empty content overrides the choice above and marks the item expanded, so its editor
      // stays open on later binds.
      if (!TextUtils.isEmpty(item.content)) {
        holder.content.setText(item.content);
        holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
        item.isExpand = true;
        holder.addButton.setVisibility(View.GONE);
        holder.editView.setVisibility(View.VISIBLE);
      }else {
        // Empty content shows a fixed placeholder in another colour when browsing. In other modes
        // the field is cleared, so a recycled row does not keep earlier text.
        if(editMode == Mode.BROWSE) {
          holder.content.setText("没有补充");
          holder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
        }else {
          holder.content.setText("");
        }
      }
      if (item.isAdd) {
        holder.newIco.setVisibility(View.VISIBLE);
      } else {
        holder.newIco.setVisibility(View.GONE);
      }

      final ViewHolder finalHolder = holder;

      holder.content.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // The position is read from the tag at edit time, not captured, because the EditText may
          // since show another row.
          int pos = (int) finalHolder.content.getTag();
          // Text set while binding in BROWSE mode, such as the placeholder, is not written back
          // into the item.
          if (editMode != Mode.BROWSE) {
            getList().get(pos).content = s.toString();
          }
        }
      });
      holder.content.setEnabled(editMode != Mode.BROWSE);


      return convertView;
    }
  }
}
