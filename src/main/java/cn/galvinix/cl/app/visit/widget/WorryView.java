/*
 * A vertical LinearLayout inflates a shared list layout, binds its list, empty and loading views,
 * and shows the loading view until setDataList supplies the groups. An inner adapter renders each
 * group as a name plus a WorrySubView, handing it the group's items, the current edit mode and the
 * click listener. getData then walks all groups and collects the items whose isChecked flag is
 * set.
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
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.OnWorryClickListener;
import cn.galvinix.cl.app.visit.entity.WorryGroup;
import cn.galvinix.cl.app.visit.entity.WorryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 拜访顾虑
 */
public class WorryView extends LinearLayout {
    /**
     * Defaults to EDIT and is read in getView, so a new value reaches only rows bound after it is
     * set.
     */
    Mode editMode = Mode.EDIT;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadView)
    View loadView;
    private Context context;
    private LayoutInflater inflater;
    private WorryItemAdapter adapter;
    private Map<Long, Set<Long>> selectedIds = new HashMap<>();


    private OnWorryClickListener worryClickListener;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    public void setOnWorryClickListener(OnWorryClickListener worryClickListener) {
        this.worryClickListener = worryClickListener;
    }

    private void showLoading() {
        loadView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    public WorryView(Context context) {
        super(context);
        initView(context);
    }

    public WorryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view; binding then fills the @BindView
        // fields, which must happen before list is used below.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        ButterKnife.bind(view);
        adapter = new WorryItemAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only ActionItem entries get marked selected; any other item type changes nothing
                // but still triggers the redraw.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ActionItem) {
                    ((ActionItem) item).selected = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The ListView swaps in emptyView whenever the adapter reports zero rows.
        list.setEmptyView(emptyView);

        // The loading view stays visible from construction until setDataList is called.
        showLoading();
    }

    /**
     * Replaces every group at once; an empty list hides the loading view and leaves emptyView
     * showing.
     */
    public void setDataList(List<WorryGroup> items) {
        adapter.setList(items);
        hideLoading();
    }


    /**
     * Keeps group order, e.g. groups with three and two items, one checked in each, give a list of
     * two items.
     */
    public List<WorryItem> getData() {
        List<WorryItem> items = new ArrayList<>();
        for (WorryGroup group : adapter.getList()) {
            for (WorryItem worryItem : group.items) {
                if (worryItem.isChecked) {
                    items.add(worryItem);
                }
            }
        }
        return items;
    }

    /**
     * Caches a row's name and body views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        WorrySubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 列表适配器
     */
    class WorryItemAdapter extends BaseListAdapter<WorryGroup> {

        public WorryItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder in its tag; only a fresh row is inflated
            // and tagged.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.visit_worry_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            WorryGroup data = getList().get(position);
            String name = data.name;
            holder.name.setText(name);
            // Every bind pushes the current mode, items and listener, so a recycled row never
            // keeps values from its previous group.
            holder.body.setEditMode(editMode);
            holder.body.setDataList(data.items);
            holder.body.setOnWorryClickListener(worryClickListener);
            return view;
        }
    }
}
