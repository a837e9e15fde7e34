/*
 * Lists the commitments of one action-plan model in the discussion summary as rows, each with a
 * heading, a title and optional supplementary text. setModel joins the model's selectList and then
 * its moreList into one list and hands it to ActionItemAdapter. init creates that adapter and
 * attaches it to selectList after inflating the shared control layout. A row's look depends on its
 * tag, on whether it has content, and on the editMode set through setEditMode. Its add button
 * opens the summary editor for that item.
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

import java.util.ArrayList;

/**
 * 洽谈摘要行动计划子view
 */

public class ActionSummarySubView extends ModelSubEditView {
    /**
     * context5 and inflater2 are set once in init, and model2 keeps the last model passed to
     * setModel.
     */
    protected Context context5;
    protected LayoutInflater inflater2;
    protected ActionItemAdapter adapter;
    protected Model model2;

    protected boolean dirty = false;
    /**
     * Each row reads editMode when it is drawn, so a new mode shows only at the next redraw.
     */
    Mode editMode;

    public ActionSummarySubView(Context context) {
        super(context);
        init(context);
    }

    public ActionSummarySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionSummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }
    /**
     * The same list object is cleared and refilled by every setModel call and passed to the
     * adapter each time.
     */
    ArrayList<ModelItem> items = new ArrayList<>();

    @Override
    public void setModel(Model model) {
        items.clear();
        this.model2 = model;
        // Example: a selectList of A, B and a moreList of C give rows A, B, C; a null or empty
        // moreList gives just A, B. selectList must be non-null, since addAll reads it in both
        // branches.
        if (model.moreList != null && model.moreList.size() > 0) {
            items.addAll(model.selectList);
            items.addAll(model.moreList);
        } else {
            items.addAll(model.selectList);
        }
        adapter.setList(items);

    }

    @Override
    protected void init(Context context) {
        context5=context;
        setOrientation(VERTICAL);
        inflater2 = LayoutInflater.from(context);
        adapter = new ActionItemAdapter(context);
        // Inflates the shared control layout directly into this view; emptyText and selectList,
        // both from the parent class, are then hidden and given the adapter.
        View view = inflater2.inflate(R.layout.comm_sub_edit_control_view, this);
        ButterKnife.bind(view);
        emptyText.setVisibility(GONE);
        selectList.setAdapter(adapter);
    }

    class ActionItemAdapter extends ModelItemAdapter {

        public ActionItemAdapter(Context context) {
            super(context);
        }

        /**
         * Rows reuse convertView through the tagged ViewHolder, and the content view's tag records
         * the row position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.summary_action_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ModelItem item = (ModelItem) getList().get(position);
            holder.title.setText(item.title);
            holder.content.setTag(position);
            // Tag "b" gets the best-commitment heading in main title color; any other tag gets the
            // minimum-commitment heading in client name color.
            if (item.tag.equals("b")) {
                holder.topTitle.setText("最佳承诺");
                holder.topTitle.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                holder.topTitle.setText("最低承诺");
                holder.topTitle.setTextColor(context.getResources().getColor(R.color.client_name_color));
            }
            // Three cases follow. With content, the text is shown, the edit area is visible,
            // isExpand is set, and the button gets its modify label (hidden in BROWSE). In BROWSE
            // without content, a placeholder shows in sandybrown and the button is hidden. While
            // editing without content, the edit area is hidden and the button asks for a
            // supplement.
            if (!TextUtils.isEmpty(item.content)) {
                holder.content.setText(item.content);
                holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                item.isExpand = true;
                holder.addButton.setText("修改补充");
                holder.editView.setVisibility(View.VISIBLE);
              if (editMode==Mode.BROWSE){
                  holder.addButton.setVisibility(View.GONE);
                  holder.content.setText(item.content);
                  item.isExpand=true;
              }
            } else if (editMode==Mode.BROWSE) {
                holder.addButton.setVisibility(View.GONE);
                holder.content.setText("没有补充");
                holder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
            } else {
                holder.editView.setVisibility(View.GONE);
                holder.addButton.setText("补充一下");

            }
            // newIco marks items flagged isAdd.
            if (item.isAdd) {
                holder.newIco.setVisibility(View.VISIBLE);
            } else {
                holder.newIco.setVisibility(View.GONE);
            }

            holder.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Opens this item's summary editor with its visitId and the
                   // "model_summary_type" key, passing the add button as the originating view.
                   VisitModelLauncher.openModelItemType4WithSummary(getContext(),item.visitId,item,"model_summary_type",holder.addButton);
                }
            });
            return convertView;
        }
    }


    /**
     * Row holder filled by ButterKnife from the summary_action_item layout.
     */
    static class ViewHolder {
        @BindView(R.id.topTitle)
        TextView topTitle;
        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editView)
        LinearLayout editView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
