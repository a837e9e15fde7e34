/*
 * Lists expectations grouped by contact. Each group row shows the contact name, a nested
 * ExpectSubView with that contact's items, and a button that reports the contact id to an optional
 * SummaryListener. addItem appends a new item to the matching groups, and getData flattens all
 * groups back into one list, stamping each item with its group's contact id. The edit mode is
 * passed to every nested view on each bind, and browse mode hides the add button.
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
import cn.galvinix.cl.app.visit.listener.SummaryListener;
import cn.galvinix.cl.app.visit.entity.Expect;
import cn.galvinix.cl.app.visit.entity.ExpectItem;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

public class ExpectSummaryView extends LinearLayout {
    private Context context;

    @BindView(R.id.list)
    MyListView list;
    private LayoutInflater inflater;
    private ExpectGroupAdapter groupAdapter;

    /**
     * Read in getView and handed to each group's nested ExpectSubView; changing it takes effect
     * when rows are next bound.
     */
    Mode editMode = Mode.EDIT;
    private SummaryListener summaryListener;

    public ExpectSummaryView(Context context) {
        super(context);
        init(context);
    }

    public ExpectSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ExpectSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEditMode(Mode mode) {
        this.editMode = mode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    /**
     * The listener is optional; while it is null, taps on the add button do nothing.
     */
    public void setSummaryListener(SummaryListener summaryListener) {
        this.summaryListener = summaryListener;

    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comm_list_view, this);

        ButterKnife.bind(view);
        groupAdapter = new ExpectGroupAdapter(context);

        list.setAdapter(groupAdapter);
    }


    /**
     * Each Expect supplies contactName for the header, contactId for the add button and
     * expectItemList for the nested list.
     */
    public void setDataList(List<Expect> list) {
        groupAdapter.setList(list);
    }

    /**
     * 增加添加
     */
    public void addItem(ExpectItem item) {
        // The item is appended to every group whose contactId equals item.contactId. With groups 5
        // and 7, an item for contact 7 lands only in the second group. With no matching group, the
        // item is neither shown nor returned by getData.
        List<Expect> exlist = groupAdapter.getList();
        for (Expect expect : exlist) {
            if (item.contactId == expect.contactId) {
                expect.expectItemList.add(item);
            }
        }

        // Rebinding the group rows passes each updated expectItemList to its nested view.
        // requestLayout then asks for a new layout pass after the data change.
        groupAdapter.notifyDataSetChanged();
        list.requestLayout();
    }


    /**
     * 返回 平铺的期望条目
     */
    public List<ExpectItem> getData() {
        // Items come out in group order. For example, group 5 with two items and group 7 with one
        // give three items: the first two stamped 5 and the last stamped 7. The stamp is written
        // onto the held ExpectItem objects themselves.
        List<ExpectItem> all = new ArrayList<>();

        List<Expect> exlist = groupAdapter.getList();
        for (Expect expect : exlist) {
            long contactId = expect.contactId;

            for (ExpectItem item : expect.expectItemList) {
                item.contactId = contactId;
                all.add(item);
            }
        }
        return all;
    }

    /**
     * 期望项目的adapter
     */
    class ExpectGroupAdapter extends BaseListAdapter<Expect> {

        public ExpectGroupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expect_sumary_goup_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Expect expect = getList().get(position);
            String name = expect.contactName;

            // The mode is set before the list so the nested view binds its rows with the current
            // mode.
            holder.body.setEditMode(editMode);
            holder.body.setDataList(expect.expectItemList);
            holder.name.setText(name);

            // The listener is replaced on each bind and captures this row's expect, so a recycled
            // row reports the contact it currently shows.
            holder.findNew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(summaryListener!=null){
                        summaryListener.onFindNew(expect.contactId);
                    }
                }
            });

            //浏览模式是不显示添加期望按钮
            if (editMode == Mode.BROWSE) {
                // GONE removes the button from the layout instead of leaving empty space.
                holder.findNew.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the name, nested list and add button of one group row, and is stored as that row's
     * tag.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        ExpectSubView body;
        @BindView(R.id.findNew)
        TextView findNew;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
