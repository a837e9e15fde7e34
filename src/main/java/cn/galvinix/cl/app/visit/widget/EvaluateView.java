/*
 * Shows evaluation categories, each row holding a class name and a nested EvaluateSubView with
 * that category's items, alongside a loading view and an empty view. The loading view is visible
 * from construction until the first setDataList call. The edit mode is pushed to each nested view
 * on every row draw. getData gathers, across all categories, the items whose isChecked flag is
 * set.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.EvaluateEntity;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价控件
 */

public class EvaluateView extends LinearLayout {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.loadView)
    View loadView;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Passed to each nested EvaluateSubView in getView. The setter does not redraw, so it applies
     * only to rows drawn later.
     */
    Mode editMode = Mode.EDIT;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    private Context context;
    private LayoutInflater inflater;
    private EvaluateAdapter adapter;

    private void showLoading() {
        loadView.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        loadView.setVisibility(GONE);
    }

    public EvaluateView(Context context) {
        super(context);
        init(context);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(inflater.inflate(R.layout.visit_action, this));
        adapter = new EvaluateAdapter(context);
        list.setAdapter(adapter);
        // AdapterView hides the list and shows emptyView while the adapter reports no items.
        list.setEmptyView(emptyView);
        list.setFocusable(false);
        // The loader is shown at construction; in this class only setDataList hides it.
        showLoading();
    }

    public void setDataList(List<EvaluateEntity> data) {
        adapter.setList(data);
        // Any call hides the loader, including one with an empty list.
        hideLoading();
    }

    /**
     * Walks the categories in order and keeps the checked items of each itemList. For example,
     * categories [e1, e2 checked] and [e3 checked] give [e2, e3]. Flags change only through clicks
     * in EDIT mode, or arrive already set in the data.
     */
    public List<EvaluateItemEntity> getData() {
        List<EvaluateItemEntity> dataList = new ArrayList<>();
        List<EvaluateEntity> data = adapter.getList();
        for (EvaluateEntity evaluateEntity : data) {
            for (EvaluateItemEntity item : evaluateEntity.itemList) {
                if (item.isChecked) {
                    dataList.add(item);
                }
            }
        }
        return dataList;
    }

    class EvaluateAdapter extends BaseListAdapter<EvaluateEntity> {
        public EvaluateAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.visit_evaluate_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EvaluateEntity item = getList().get(position);
            // The mode is set before the items, so the nested rows drawn for them use it.
            holder.body.setEditMode(editMode);
            holder.body.setDataList(item.itemList);
            holder.name.setText(item.className);
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        EvaluateSubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
