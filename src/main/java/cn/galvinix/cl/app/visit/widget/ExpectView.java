/*
 * Shows expected resources as a list of contact groups, each row naming the contact and handing
 * its expect items to a nested ExpectSubView. Callers fill it through setDataList, which also
 * hides the loading view shown since construction, and read back the checked items through
 * getData. The edit mode set here is passed to every nested view as its row is drawn, so it should
 * be set before the data arrives.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.ActionItem;
import cn.galvinix.cl.app.visit.entity.Expect;
import cn.galvinix.cl.app.visit.entity.ExpectItem;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望资源
 */
public class ExpectView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private ExpectAdapter adapter;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadView)
    View loadView;

    /**
     * Read only when rows are drawn in getView; changing it does not redraw rows already on
     * screen.
     */
    Mode editMode = Mode.EDIT;

    public ExpectView(Context context) {
        super(context);
        init(context);
    }

    public ExpectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpectView(Context context, AttributeSet attrs, int defStyle) {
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
     * Runs from every constructor. Inflating with this view as root returns this view, so binding
     * controlView fills the list, emptyView and loadView fields declared here.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        View controlView = inflater.inflate(R.layout.comm_list_view, this);
        ButterKnife.bind(controlView);
        adapter = new ExpectAdapter(context);
        list.setAdapter(adapter);
        // While the adapter holds no data the ListView shows emptyView instead; the loading view
        // stays visible until setDataList is called.
        list.setEmptyView(emptyView);
        showLoading();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose adapter item is an ActionItem react: the item is marked selected
                // and the adapter redraws.
                Object clicked = parent.getAdapter().getItem(position);
                if (clicked instanceof ActionItem) {
                    ActionItem item = (ActionItem) clicked;
                    item.selected = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void showLoading() {
        loadView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter's groups and hides the loading view; nothing in this class shows it
     * again.
     */
    public void setDataList(List<Expect> list) {
        adapter.setList(list);
        hideLoading();
    }

    /**
     * Flattens the checked items of every group, in group order: groups holding two and three
     * items, with one and two checked, give three results.
     */
    public List<ExpectItem> getData() {
        List<ExpectItem> result = new ArrayList<>();
        List<Expect> list = adapter.getList();
        for (Expect g : list) {
            for (ExpectItem item : g.expectItemList) {
                if (item.checked) {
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
        ExpectSubView body;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ExpectAdapter extends BaseListAdapter<Expect> {

        public ExpectAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            if (null == view) {
                view = inflater.from(context).inflate(R.layout.visit_expect_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Expect g = getList().get(position);
            final String name = g.contactName;
            // Mode goes to the nested view before its data, so its rows are drawn in that mode.
            holder.body.setEditMode(editMode);
            holder.body.setDataList(g.expectItemList);
            holder.name.setText(name);

            return view;
        }
    }

}
