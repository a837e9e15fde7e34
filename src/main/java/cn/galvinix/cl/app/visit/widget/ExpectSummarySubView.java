/*
 * Lists one contact's ModelItem entries inside an ExpectSummaryEdit row, each with a title, its
 * content text and an add-or-change button. setModel gives the inner adapter the model's
 * selectList. The adapter then draws each item according to editMode and whether its content is
 * empty. A button click marks the item expanded and opens it through VisitModelLauncher. editMode
 * is read on every draw, so setEditMode must be called before the rows render for the mode to
 * apply.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.operation.IdListener;

import java.util.ArrayList;

public class ExpectSummarySubView extends ModelSubEditView {

    /**
     * Kept here and set through this override; the inner adapter reads this copy each time it
     * draws a row.
     */
    Mode editMode;

    @Override
    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }


    protected boolean ready = false;
    protected ExpectSummarySubAdapter adapter4;
    protected LayoutInflater inflater4;
    protected Context context7;
    protected Model model4;

    /**
     * Holds selectList followed by moreList when moreList has entries, and is rebuilt on each
     * setModel.
     */
    ArrayList<ModelItem> items = new ArrayList<>();

    private IdListener summaryListener;

    public void setSummaryListener(IdListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    public ExpectSummarySubView(Context context) {
        super(context);
        init(context);
    }

    public ExpectSummarySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpectSummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clears and refills items, then gives the adapter selectList alone. For example, with two
     * selected and three more entries, items holds five entries while the list shows two rows.
     * model and model.selectList must be non-null, because both are used directly; moreList may be
     * null.
     */
    @Override
    public void setModel(Model model) {
        items.clear();
        this.model4 = model;
        if (model.moreList != null && model.moreList.size() > 0) {
            items.addAll(model.selectList);
            items.addAll(model.moreList);
        } else {
            items.addAll(model.selectList);
        }
        adapter4.setList(model.selectList);
    }

    /**
     * Runs from every constructor. The layout is inflated with this view as its root, so its
     * children become children of this view. After that, the inherited emptyText is hidden and the
     * inherited selectList receives adapter4.
     */
    @Override
    protected void init(Context context) {
        context7 = context;
        setOrientation(VERTICAL);
        inflater4 = LayoutInflater.from(context);
        adapter4 = new ExpectSummarySubAdapter(context);
        View view = inflater4.inflate(R.layout.comm_sub_edit_control_view, this);
        ButterKnife.bind(view);

        emptyText.setVisibility(GONE);
        selectList.setAdapter(adapter4);
    }

    static class ViewHolder {
        @BindView(R.id.newIco)
        ImageView newIco;//新补充一下或编辑的图m
        @BindView(R.id.title)
        TextView title;//标题
        @BindView(R.id.addButton)
        TextView addButton;//添加或者修改按钮,表现形式不一样
        @BindView(R.id.content)
        TextView content;//如果内容不是空，显示的部分
        @BindView(R.id.editView)
        LinearLayout editView;//如果内容不是空 整体的布局

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ExpectSummarySubAdapter extends ModelItemAdapter {
        public ExpectSummarySubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered, and the holder is
                // kept in the tag for reuse.
                convertView = inflater.inflate(R.layout.summary_expect_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ModelItem item = getList().get(position);
            holder.title.setText(item.title);
            // The content view's tag carries the row position of the item it shows.
            holder.content.setTag(position);
            // Non-empty content is shown and the item is marked expanded. BROWSE hides the button,
            // while other modes relabel it as the change action and use the first-title color. In
            // both modes the content area is made visible.
            if (!TextUtils.isEmpty(item.content)) {
                //内容不是空,对应是修改按钮
                if (editMode == Mode.BROWSE) {
                    //浏览模式是看 不可编辑性，隐藏按钮
                    holder.addButton.setVisibility(GONE);
                    holder.content.setText(item.content);
                    item.isExpand = true;
                } else {
                    //编辑总则是可修改
                    holder.content.setText(item.content);
                    holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                    item.isExpand = true;
                    holder.addButton.setText("修改补充");
                }
                holder.editView.setVisibility(VISIBLE);
            } else {
                //内容是空对应是添加按钮
                if (editMode == Mode.BROWSE) {
                    //浏览模式是看 不可编辑性，隐藏按钮
                    holder.addButton.setVisibility(GONE);
                    // With empty content, browsing shows a placeholder text in sandybrown instead
                    // of leaving the area blank.
                    holder.content.setText("没有补充");
                    holder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
                } else {
                    //编辑总则是可补充的
                    holder.editView.setVisibility(GONE);
                    // When editing an empty item, the content area is hidden and the button
                    // carries the add label.
                    holder.addButton.setText("补充一下");

                }
            }
            // newIco is shown only for items flagged isAdd. Both branches set its visibility, so a
            // recycled row never keeps the previous item's icon.
            if (item.isAdd) {
                //是否显示新增图标
                holder.newIco.setVisibility(VISIBLE);
            } else {
                holder.newIco.setVisibility(GONE);
            }

            final ViewHolder clickHolder = holder;

            // Each bind installs a new listener for this item, replacing the one from the row's
            // earlier use. A click sets isExpand, then opens the item through VisitModelLauncher
            // with the type string and the button view.
            holder.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isExpand = true;//编辑页面的展开布局
                    VisitModelLauncher.openModelItemWithSummary(getContext(), item, "model_summary_type", clickHolder.addButton);
                }
            });
            return convertView;
        }
    }

}
