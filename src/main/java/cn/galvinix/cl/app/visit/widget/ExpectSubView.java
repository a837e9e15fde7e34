/*
 * Shows a divider-less list of ExpectItem rows, each with a description and a checkbox icon.
 * Tapping either the text or the icon flips that item's checked flag in place and redraws the
 * list, so the selection is stored on the items themselves. The editMode field is read each time a
 * row is bound, and in browse mode it replaces the icon with a fixed green shape.
 * ExpectSummaryView places one of these in each contact group.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.ExpectItem;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.List;

/**
 * 期望的子控件 包含多条期望记录
 *
 */
public class ExpectSubView extends LinearLayout {
    private Context context;

    @BindView(R.id.list)
    ListView listView;
    private LayoutInflater inflater;
    private ExpectItemAdapter itemAdapter;

    /**
     * Defaults to EDIT. setEditMode does not redraw anything itself; the new mode shows up only
     * when rows are next bound.
     */
    Mode editMode = Mode.EDIT;

    public ExpectSubView(Context context) {
        super(context);
        init(context);
    }

    public ExpectSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ExpectSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEditMode(Mode mode) {
        this.editMode = mode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comm_sub_control_view, this);
        // Binding must precede the listView calls below, since the field is null until then.
        ButterKnife.bind(view);
        itemAdapter = new ExpectItemAdapter(context);
        //去掉分割线
        listView.setDividerHeight(0);

        listView.setAdapter(itemAdapter);
    }


    /**
     * 设置编辑项目
     */
    public void setDataList(List<ExpectItem> list) {
        // Toggles made in the rows change the checked flag on the ExpectItem objects the adapter
        // holds.
        itemAdapter.setList(list);
    }

    /**
     * 期望项目的adapter
     */
    class ExpectItemAdapter extends BaseListAdapter<ExpectItem> {

        public ExpectItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expect_iitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listeners capture this row's item. The listeners are
            // replaced on every bind, so a recycled view never toggles the item it showed before.
            final ExpectItem item = getList().get(position);

            holder.content.setText(item.des);
            // In edit mode the icon mirrors checked: the checked icon when true, the normal icon
            // when false.
            if (item.checked) {
                holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            } else {
                holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            }

            //浏览模式下显示绿色图标
            if (editMode == Mode.BROWSE) {
                // This overrides the icon chosen above, so in browse mode the checked state is not
                // shown. The click listeners below are still attached, so taps still flip checked.
                holder.checkbox.setImageResource(R.mipmap.green_shape);
            }

            holder.content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first, then notifyDataSetChanged rebinds the visible
                    // rows so the icon matches the new state.
                    item.checked = !item.checked;
                    ExpectItemAdapter.this.notifyDataSetChanged();
                }
            });

            holder.checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.checked = !item.checked;
                    ExpectItemAdapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }


    }

    /**
     * Holds the description text and the checkbox icon of one row, and is stored as that row's tag
     * for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
