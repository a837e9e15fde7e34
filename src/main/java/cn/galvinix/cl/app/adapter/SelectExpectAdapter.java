/*
 * Shows a single-choice list of ModelItem rows grouped by parentId, with a group heading only on
 * the first row of each group. Tapping a row's text or icon makes that row the selected position
 * and redraws. The group data is built while getView binds rows: groupKeys maps a group index to
 * its parentId as text, groupFirstPosition maps it to the group's first row, and
 * positionToGroupIndex records each bound row's group. Nothing clears these maps, so they keep
 * describing the rows as they were when first bound.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.HashMap;
import java.util.Map;

public class SelectExpectAdapter extends BaseListAdapter<ModelItem> {
    static class ViewHolder {
        @BindView(R.id.groupName)
        TextView groupName;
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Starts at 0, so the first row shows as selected until another row is tapped.
     */
    private int selectedPosition;
    private final Map<Integer, String> groupKeys = new HashMap<>();
    private final Map<Integer, Integer> positionToGroupIndex = new HashMap<>();
    private final Map<Integer, Integer> groupFirstPosition = new HashMap<>();

    public SelectExpectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.select_expect_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ModelItem item = getList().get(position);
        holder.groupName.setText(item.parentName);
        holder.content.setText(item.title);

        // Only the row equal to selectedPosition gets the checked icon.
        if (selectedPosition == position) {
            holder.checkbox.setImageResource(R.mipmap.option_checked_ico);
        } else {
            holder.checkbox.setImageResource(R.mipmap.option_normal_ico);
        }


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the tap selects the row this view was last
                // bound to.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Groups are registered as rows are first bound. A parentId not seen yet gets the next
        // group index, with the list's first row of that parentId as its first row. For parentIds
        // 5, 5, 7, group 0 starts at row 0 and group 1 at row 2.
        String key = String.valueOf(item.parentId);
        // The parentId is compared as text against every registered group.
        if (!groupKeys.containsValue(key)) {
            int groupIndex = groupKeys.size();
            groupKeys.put(groupIndex, key);
            int first = 0;
            // Scans from row 0 to the first row that shares this parentId.
            while (getList().get(first).parentId != item.parentId) {
                first++;
            }
            groupFirstPosition.put(groupIndex, first);
        }

        // A position keeps the group of its own parentId, whatever order rows are bound in.
        if (!positionToGroupIndex.containsKey(position)) {
            // Takes the index whose stored key matches this row's parentId. The starting value is
            // the newest group, which is the one just added when the key was new.
            int groupIndex = groupKeys.size() - 1;
            for (Map.Entry<Integer, String> e : groupKeys.entrySet()) {
                if (key.equals(e.getValue())) {
                    groupIndex = e.getKey();
                }
            }
            positionToGroupIndex.put(position, groupIndex);
        }

        // The group header is only shown on the first item of each group
        int groupIndex = getGroupIndex(position);
        // For parentIds 5, 5, 7, group 1 starts at row 2, so only rows 0 and 2 show the heading.
        if (position == getGroupPosition(groupIndex)) {
            holder.groupName.setVisibility(View.VISIBLE);
        } else {
            holder.groupName.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns a group's first row. An index beyond the known groups falls back to the last
     * registered group's first row, and the result is 0 when no group is known yet.
     */
    public int getGroupPosition(int groupIndex) {
        if (groupFirstPosition.size() == 0) {
            return 0;
        }

        if (groupIndex >= groupFirstPosition.size()) {
            return groupFirstPosition.get(groupFirstPosition.size() - 1);
        }

        return groupFirstPosition.get(groupIndex);
    }

    /**
     * Returns the recorded group of a bound row, or 0 before any row has been bound. getView
     * records the position before calling this.
     */
    public int getGroupIndex(int position) {
        if (positionToGroupIndex.size() == 0) {
            return 0;
        }
        return positionToGroupIndex.get(position);
    }
}
