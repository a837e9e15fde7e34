/*
 * Shows one category's EvaluateItemEntity list as a single-choice list of names, each with a check
 * icon. The choice lives only in each item's isChecked flag. In EDIT mode a row click sets the
 * flag for the clicked item and clears it for all others, while drawing a row only reads it.
 * EvaluateView reads these flags to collect the choices, so with no click they stay as the data
 * arrived.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.List;

public class EvaluateSubView extends LinearLayout {
    /**
     * This gates the click handler: in any mode other than EDIT, clicks change no flags. Rows
     * still show their current icon in every mode.
     */
    Mode editMode = Mode.EDIT;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    @BindView(R.id.list)
    ListView listView;
    private EvaluateSubAdapter adapter;
    private Context context;
    private LayoutInflater inflater;

    public EvaluateSubView(Context context) {
        super(context);
        init(context);
    }

    public EvaluateSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvaluateSubView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the shared list layout and binds listView, attaches the adapter and sets the
     * divider height to zero so rows sit with no gap between them.
     */
    private void init(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(inflater.inflate(R.layout.comm_sub_control_view, this));
        adapter = new EvaluateSubAdapter(context);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For three items and a click on position 1, the flags become false, true, false.
                // Clicking the same row again leaves them unchanged, so a choice can be moved but
                // not cleared.
                if (editMode == Mode.EDIT) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (i == position) {
                            adapter.getList().get(i).isChecked = true;
                        } else {
                            adapter.getList().get(i).isChecked = false;
                        }
                    }
                    // Redraws the visible rows so their icons match the rewritten flags.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rows take their check state from the items' own flags, so a new list shows whatever
     * isChecked values it carries.
     */
    public void setDataList(List<EvaluateItemEntity> data) {
        adapter.setList(data);
    }

    /* Helpers
        -------------------------------------------------------------------------- */
    class EvaluateSubAdapter extends BaseListAdapter<EvaluateItemEntity> {
        public EvaluateSubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The name is set through TextViewUtils.setTextSafe rather than directly.
            EvaluateItemEntity data = getList().get(position);
            TextViewUtils.setTextSafe(holder.name, data.name);
            // This only reads the flag, unlike ActionSubView, so drawing a row never changes the
            // selection.
            if (data.isChecked) {
                holder.checkbox.setImageResource(R.mipmap.option_checked_ico);
            } else {
                holder.checkbox.setImageResource(R.mipmap.option_normal_ico);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
