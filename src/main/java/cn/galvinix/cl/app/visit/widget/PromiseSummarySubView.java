/*
 * Shows the promise items of one Model inside a summary group. Each row has its number, title and
 * promise text, an optional supplement, and a button that opens the supplement editor. setModel
 * flattens the model's selected items and any extra items into one list and hands it to a
 * PromiseItemAdapter. setEditMode only records the mode, which getView reads while binding rows.
 * init runs from every constructor: it inflates the shared sub-edit layout, hides its empty text
 * and attaches the adapter to the inherited list.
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

public class PromiseSummarySubView extends ModelSubEditView {
    protected PromiseItemAdapter promiseAdapter;

    protected boolean ready = false;
    Mode summaryMode;

    protected Context viewContext;

    protected LayoutInflater viewInflater;
    protected Model currentModel;
    /**
     * One list instance is reused for every model; setModel clears and refills it before passing
     * it to the adapter.
     */
    ArrayList<ModelItem> items = new ArrayList<>();

    public PromiseSummarySubView(Context context) {
        super(context);
        init(context);
    }

    public PromiseSummarySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PromiseSummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setEditMode(Mode mode) {
        // The mode is kept in summaryMode rather than passed to the base class, and rows bound
        // after this call use it.
        this.summaryMode = mode;
    }


    @Override
    public void setModel(Model model) {
        items.clear();
        currentModel = model;
        // Example: 2 selected items and 3 more items give 5 rows numbered 1 to 5, with the
        // selected ones first. A null or empty moreList gives just the 2.
        if (model.moreList != null && model.moreList.size() > 0) {
            items.addAll(model.selectList);
            items.addAll(model.moreList);
        } else {
            items.addAll(model.selectList);
        }
        promiseAdapter.setList(items);
    }

    @Override
    protected void init(Context context) {
        viewContext = context;
        this.setOrientation(VERTICAL);
        viewInflater = LayoutInflater.from(context);
        promiseAdapter = new PromiseItemAdapter(context);
        // The layout is inflated straight into this view before the inherited emptyText and
        // selectList are used.
        ButterKnife.bind(viewInflater.inflate(R.layout.comm_sub_edit_control_view, this));
        emptyText.setVisibility(GONE);
        selectList.setAdapter(promiseAdapter);
    }

    static class ViewHolder {
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.promiseContent)
        TextView promiseContent;
        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.editView)
        LinearLayout editView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class PromiseItemAdapter extends ModelItemAdapter {
        public PromiseItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.summary_promise_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final ModelItem item = (ModelItem) getList().get(i);

            viewHolder.contentNumber.setText(i + 1 + "");
            viewHolder.title.setText(item.title);
            viewHolder.content.setTag(i);

            viewHolder.promiseContent.setText(item.content);
            // With a supplement, the row shows it, marks the item expanded and labels the button
            // for changing the supplement. In BROWSE mode that button is hidden.
            if (!TextUtils.isEmpty(item.supplement)) {
                viewHolder.content.setText(item.supplement);
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                item.isExpand = true;
                viewHolder.addButton.setText("修改补充");
                viewHolder.editView.setVisibility(View.VISIBLE);
                if (summaryMode == Mode.BROWSE) {
                    viewHolder.addButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.editView.setVisibility(View.GONE);
                // Without a supplement the text area is hidden while editing. BROWSE mode instead
                // shows it with a placeholder in a different color, so the reader sees that
                // nothing was added.
                viewHolder.addButton.setText("补充一下");
                if (summaryMode == Mode.BROWSE) {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.editView.setVisibility(View.VISIBLE);
                    viewHolder.content.setText("没有补充");
                    viewHolder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
                }
            }

            // Visibility is set on both branches, so a recycled row does not keep an earlier
            // item's new-item icon.
            if (item.isAdd) {
                viewHolder.newIco.setVisibility(VISIBLE);
            } else {
                viewHolder.newIco.setVisibility(GONE);
            }

            viewHolder.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped item, its visit id, a fixed type key and the button itself are
                    // handed to VisitModelLauncher.
                    VisitModelLauncher.openModelItemType34WithSummary(PromiseSummarySubView.this.getContext(), item.visitId, item, "model_summary_type", viewHolder.addButton);
                }
            });
            return view;
        }
    }
}
