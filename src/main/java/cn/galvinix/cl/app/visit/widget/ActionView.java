/*
 * Shows a list of ActionGroups; each row holds the group's name and a nested ActionSubView listing
 * that group's items. Each time a row is drawn, the outer adapter pushes the current edit mode and
 * that group's items into the nested view. getData then gathers, across all groups, the items
 * whose checked flag the nested views have set, and this is the result of the user's choices.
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
import cn.galvinix.cl.app.visit.entity.ActionGroup;
import cn.galvinix.cl.app.visit.entity.ActionItem;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 行动
 */

public class ActionView extends LinearLayout {
    @BindView(R.id.list)
    ListView list;
    /**
     * Passed down to the nested ActionSubView in getView. The setter does not redraw, so it only
     * applies to rows drawn later.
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
    private ActionAdapter adapter;

    public ActionView(Context context) {
        super(context);
        init(context);
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds list from the visit_action layout, then attaches the group adapter.
     */
    private void init(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(inflater.inflate(R.layout.visit_action, this));
        adapter = new ActionAdapter(context);
        list.setAdapter(adapter);
    }

    public void setDataList(List<ActionGroup> data) {
        adapter.setList(data);
    }

    /**
     * Walks the groups in list order and each group's items in order, keeping only checked items.
     * For example, groups [a1 checked, a2] and [b1, b2 checked] give [a1, b2]. The flags are
     * written by ActionSubView when its rows are drawn or clicked, so a group whose rows were
     * never drawn only contributes the flags it arrived with.
     */
    public List<ActionItem> getData() {
        List<ActionItem> dataList = new ArrayList<>();
        List<ActionGroup> data = adapter.getList();
        for (ActionGroup actionGroup : data) {
            for (ActionItem item : actionGroup.items) {
                if (item.checked) {
                    dataList.add(item);
                }
            }
        }
        return dataList;
    }

    class ActionAdapter extends BaseListAdapter<ActionGroup> {
        public ActionAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.visit_action_iitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionGroup item = getList().get(position);
            String name = item.name;
            // The mode is set before the items are handed over, so the nested rows drawn for them
            // use this mode.
            holder.body.setEditMode(editMode);
            // A recycled row reuses the same ActionSubView instance. Its selectedIndex therefore
            // carries over from the group shown there before.
            holder.body.setDataList(item.items);
            holder.name.setText(name);
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        ActionSubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
