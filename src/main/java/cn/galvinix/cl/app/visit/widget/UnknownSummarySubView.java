/*
 * Shows a model's items as a numbered list where each row displays an item's title and content
 * text, with a button that opens an editor for that item. setModel flattens the model's
 * selectList, followed by its moreList when that is non-empty, into one list that the inner
 * adapter renders. setEditMode only stores the mode, and each row reads it when it is drawn, so
 * BROWSE and any other mode render rows differently. The per-row ViewHolder caches the looked-up
 * views on the recycled row.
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

public class UnknownSummarySubView extends ModelSubEditView {
    protected boolean dirty = false;
    protected Context viewContext;
    protected LayoutInflater layoutInflater;
    protected Model currentModel;
    protected UnknownSummaryAdapter summaryAdapter;
    /**
     * Read by the adapter at draw time, not by setModel, so a change applies to rows drawn after
     * it.
     */
    Mode editMode;
    /**
     * Reused across setModel calls: cleared, refilled and handed to the adapter each time.
     */
    ArrayList<ModelItem> items = new ArrayList<ModelItem>();

    public UnknownSummarySubView(Context context) {
        super(context);
        init(context);
    }

    public UnknownSummarySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnknownSummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setEditMode(Mode mode) {
        editMode = mode;
    }

    @Override
    public void setModel(Model model) {
        // model must be non-null and its selectList non-null, since addAll throws on a null
        // collection. Example: 2 selected and 3 more items give a five-row list numbered 1 to 5,
        // while a null or empty moreList gives just the 2.
        items.clear();
        currentModel = model;
        if (model.moreList != null && model.moreList.size() > 0) {
            items.addAll(model.selectList);
            items.addAll(model.moreList);
        } else {
            items.addAll(model.selectList);
        }
        summaryAdapter.setList(items);
    }

    @Override
    protected void init(Context context) {
        viewContext = context;
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater = LayoutInflater.from(context);
        summaryAdapter = new UnknownSummaryAdapter(context);
        // inflate returns this view when it is given as the root, so bind works on this instance
        // before emptyText and selectList are used below.
        View parent = layoutInflater.inflate(R.layout.comm_sub_edit_control_view, this);
        ButterKnife.bind(parent);
        // The empty message is hidden for this view whatever the list holds.
        emptyText.setVisibility(View.GONE);
        selectList.setAdapter(summaryAdapter);
    }

    class UnknownSummaryAdapter extends ModelItemAdapter {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.summary_unknown_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelItem item = getList().get(position);

            // Rows are numbered from one: position 0 shows 1.
            holder.contentNumber.setText(""+(position + 1));
            holder.title.setText(item.title);

            holder.content.setTag(position);
            // Four cases: with content, BROWSE hides the button and shows the text, while other
            // modes show the text in the title colour and relabel the button; both mark the item
            // expanded and show editView. Without content, BROWSE hides the button and shows a
            // placeholder in the sandybrown colour, while other modes hide editView and use
            // another button label.
            if (!TextUtils.isEmpty(item.content)) {
                if (editMode == Mode.BROWSE) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.content.setText(item.content);
                    item.isExpand = true;
                }else {
                    holder.content.setText(item.content);
                    holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                    item.isExpand = true;
                    holder.addButton.setText("修改补充");
                }
                holder.editView.setVisibility(View.VISIBLE);

            } else {
                if (editMode == Mode.BROWSE) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.content.setText("没有补充");
                    holder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
                }else {
                    holder.editView.setVisibility(View.GONE);
                    holder.addButton.setText("补充一下");
                }
            }

            // newIco marks items flagged isAdd.
            if (item.isAdd) {
                holder.newIco.setVisibility(View.VISIBLE);
            } else {
                holder.newIco.setVisibility(View.GONE);
            }

            // The item and holder are captured so the click opens the editor for this row's item,
            // anchored on its button; the listener is replaced on every bind, so a recycled row
            // never keeps an earlier row's item.
            final ViewHolder finalHolder = holder;
            holder.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitModelLauncher.openModelItemType6WithSummary(UnknownSummarySubView.this.getContext(), item, "model_summary_type",finalHolder.addButton);
                }
            });

            return convertView;
        }

        public UnknownSummaryAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.contentNumber)
        TextView contentNumber;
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
