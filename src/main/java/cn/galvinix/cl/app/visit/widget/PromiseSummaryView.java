/*
 * Shows an action summary per contact group, each row holding the contact name, a nested
 * PromiseSummarySubView with the group's items and a findNew link. addItem appends an item to the
 * groups matching its contactId and redraws, and getData returns every item of every group stamped
 * with its group's contactId. Tapping findNew reports the group's contactId to the SummaryListener
 * if one is set; in BROWSE mode the link is hidden.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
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
import cn.galvinix.cl.app.visit.listener.AddItemListener;
import cn.galvinix.cl.app.visit.listener.SummaryListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseGroup;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 行动总结
 */
public class PromiseSummaryView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private PromiseSummaryAdapter adapter;
    @BindView(R.id.list)
    MyListView list;
    /**
     * Read as rows are drawn; it decides the nested view's mode and whether findNew shows.
     */
    Mode editMode = Mode.EDIT;

    public PromiseSummaryView(Context context) {
        super(context);
        init(context);
    }

    public PromiseSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PromiseSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEditMode(Mode mode) {
        this.editMode = mode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    /**
     * May be set at any time: the findNew click reads the field when tapped, so rows drawn earlier
     * use the latest listener.
     */
    public void setSummaryListener(SummaryListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        View controlView = inflater.inflate(R.layout.comm_list_view, this);
        ButterKnife.bind(controlView);
        adapter = new PromiseSummaryAdapter(context);
        list.setAdapter(adapter);
    }

    private SummaryListener summaryListener;

    public void setDataList(List<ObtainPromiseGroup> list) {
        adapter.setList(list);
    }

    /**
     * 添加行动总结
     */
    public void addItem(ObtainPromiseItem item) {
        // Every group whose contactId equals the item's gets the item appended, so duplicate group
        // ids each receive it; with no match nothing is added, but the list still redraws.
        List<ObtainPromiseGroup> dataList = adapter.getList();
        for (ObtainPromiseGroup g : dataList) {
            if (g.contactId == item.contactId) {
                g.itemList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // After the data change the list is asked to lay out again, so its height follows the new
        // row contents.
        list.requestLayout();
    }

    /**
     * Unlike the other views' getData, no check filter applies: each item is returned, and its
     * contactId is overwritten with its group's, so an item in group 7 reports 7.
     */
    public List<ObtainPromiseItem> getData() {
        List<ObtainPromiseItem> result = new ArrayList<>();
        List<ObtainPromiseGroup> dataList = adapter.getList();
        for (ObtainPromiseGroup g : dataList) {
            long contactId = g.contactId;
            for (ObtainPromiseItem item : g.itemList) {
                item.contactId = contactId;
                result.add(item);
            }
        }

        return result;
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        PromiseSummarySubView body;
        @BindView(R.id.findNew)
        TextView findNew;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    class PromiseSummaryAdapter extends BaseListAdapter<ObtainPromiseGroup> {

        public PromiseSummaryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            if (null == view) {
                view = inflater.from(context).inflate(R.layout.promise_sumary_goup_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ObtainPromiseGroup g = getList().get(position);
            final String name = g.contactName;
            holder.body.setEditMode(editMode);
            holder.body.setDataList(g.itemList);
            holder.name.setText(name);
            // The nested view's add callback is given an empty listener, so its done events change
            // nothing here.
            holder.body.setAddItemListener(new AddItemListener() {
                @Override
                public void done(ObtainPromiseItem item) {

                }
            });

            holder.findNew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // g is captured on each bind, so a recycled row reports the group it now
                    // shows.
                    if (summaryListener != null) {
                        summaryListener.onFindNew(g.contactId);
                    }
                }
            });
            if (editMode == Mode.BROWSE) {
                holder.findNew.setVisibility(GONE);
            }
            return view;
        }
    }

}
