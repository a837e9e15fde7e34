/*
 * Shows obtained resources grouped by contact: each row names the contact and passes the group's
 * item list to a nested ObtainPromiseSubView, where items are checked by tapping. A loading view
 * is shown from construction until setDataList supplies the groups, and getData then collects the
 * checked items from every group. The edit mode stored here is handed to each nested view as its
 * row is drawn.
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
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseGroup;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得的资源
 */
public class ObtainPromiseView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private ObtainPromiseAdapter adapter;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadView)
    View loadView;
    /**
     * Read in getView for each row; set it before setDataList so the first rows draw in that mode.
     */
    Mode editMode = Mode.EDIT;

    public ObtainPromiseView(Context context) {
        super(context);
        init(context);
    }

    public ObtainPromiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObtainPromiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEditMode(Mode mode) {
        this.editMode = mode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    private void showLoading() {
        loadView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    /**
     * Inflates the visit_action layout into this view; the inflate call returns this view, so
     * binding it fills the list, emptyView and loadView fields.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        View controlView = inflater.inflate(R.layout.visit_action, this);
        ButterKnife.bind(controlView);
        adapter = new ObtainPromiseAdapter(context);
        list.setAdapter(adapter);
        // emptyView replaces the list while the adapter is empty.
        list.setEmptyView(emptyView);
        showLoading();
    }

    /**
     * The list must not be null, since its size is logged before the adapter takes it.
     */
    public void setDataList(List<ObtainPromiseGroup> list) {
        LogUtils.logInfo("****", "" + list.size());
        adapter.setList(list);
        hideLoading();
    }

    /**
     * Returns only items with isChecked set, group by group in list order; with no groups or none
     * checked the result is an empty list, not null.
     */
    public List<ObtainPromiseItem> getData() {
        List<ObtainPromiseItem> result = new ArrayList<>();
        List<ObtainPromiseGroup> list = adapter.getList();
        for (ObtainPromiseGroup g : list) {
            for (ObtainPromiseItem item : g.itemList) {
                if (item.isChecked) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        ObtainPromiseSubView body;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ObtainPromiseAdapter extends BaseListAdapter<ObtainPromiseGroup> {

        public ObtainPromiseAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            if (null == view) {
                view = inflater.from(context).inflate(R.layout.visit_obtainpromise_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ObtainPromiseGroup g = getList().get(position);
            final String name = g.contactName;
            // Mode then data, so the nested rows are drawn with the current mode; a recycled row
            // receives the new group's items.
            holder.body.setEditMode(editMode);
            holder.body.setDataList(g.itemList);
            holder.name.setText(name);

            return view;
        }
    }

}
