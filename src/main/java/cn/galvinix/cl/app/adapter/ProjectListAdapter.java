/*
 * Renders project rows from the base adapter's list, each with customer, name, money in 万 and the
 * summary of its stage taken from stageSums. In group mode, getView builds the three group maps
 * lazily as rows are drawn: the first position seen for a new stage becomes that group's start,
 * and only that row shows the group header. The maps only gain entries, so old groupings stay
 * until clearGroups empties them. getGroupIndex and getGroupPosition read those same maps, so
 * their answers depend on which rows have already been drawn.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;

import java.util.HashMap;
import java.util.Map;

public class ProjectListAdapter extends BaseListAdapter {

    /**
     * Public and also changed through setGroupMode; getView reads it on every call to choose
     * between header mode and inline stage mode.
     */
    public boolean groupMode = false;

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    /**
     * Copies the given entries into the adapter's own map after clearing it, so stages missing
     * from the new map lose their summary.
     */
    public void setStageSums(Map<Long, StageSum> stageSums) {
        this.stageSums.clear();
        this.stageSums.putAll(stageSums);
    }

    static class ViewHolder {

        @BindView(R.id.stageName)
        TextView stageName;

        @BindView(R.id.sumMoney)
        TextView sumMoney;

        @BindView(R.id.sumCount)
        TextView sumCount;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.projectMoney)
        TextView projectMoney;

        @BindView(R.id.customerName)
        TextView customerName;

        @BindView(R.id.group)
        View group;

        @BindView(R.id.bodyStage)
        TextView bodyStage;

        ViewHolder(View itemView){
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Group index to stage id as text; indexes are handed out 0, 1, 2… in the order stages are
     * first drawn.
     */
    private final Map<Integer, String> groupKeys = new HashMap<>();
    /**
     * Row position to group index, filled once per position.
     */
    private final Map<Integer, Integer> positionToGroup = new HashMap<>();
    /**
     * Group index to the first row position that showed that stage.
     */
    private final Map<Integer, Integer> groupToPosition = new HashMap<>();

    public void clearGroups(){
        groupKeys.clear();
        positionToGroup.clear();
        groupToPosition.clear();
    }

    /**
     * Returns 0 when no groups exist; an index past the end is clamped to the last group, e.g.
     * with 3 groups, group 5 returns the start position of group 2.
     */
    public int getGroupPosition(int group) {
       return groupToPosition.size() == 0 ? 0 : (group >= groupToPosition.size()) ? groupToPosition.get(groupToPosition.size() -1) : groupToPosition.get(group);
    }

    public int getGroupIndex(int position) {
        return positionToGroup.size() == 0 ? 0 : positionToGroup.get(position);
    }

    public ProjectListAdapter(Context context) {
        super(context);
    }

    /**
     * Keyed by stage id, the same value as entity.stage used in getView.
     */
    private Map<Long, StageSum> stageSums = new HashMap<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent; the holder is stored as the tag so recycled views skip
            // the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_projectlv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ProjectListEntity entity = (ProjectListEntity) getList().get(position);
        // An empty or null customer name hides the view, so recycled rows do not keep a previous
        // customer.
        if(TextUtils.isEmpty(entity.customerName)) {
            holder.customerName.setVisibility(View.GONE);
        } else {
            holder.customerName.setVisibility(View.VISIBLE);
            holder.customerName.setText(entity.customerName);
        }
        holder.name.setText(entity.name);
        holder.projectMoney.setText(ViewUtils.formatMoney(entity.money) + "万");
        // Looked up by the entity's stage. When no sum exists, the summary views are cleared.
        StageSum stageSum = stageSums.get(entity.stage);
        if(stageSum != null) {
            TextViewUtils.setTextSafe(holder.stageName, stageSum.name);
            holder.sumMoney.setText("金额:" + ViewUtils.formatMoney(stageSum.sum) + "万");
            holder.sumCount.setText("数量:" + stageSum.count);
            TextViewUtils.setTextSafe(holder.bodyStage, stageSum.name);
        } else {
            holder.stageName.setText("");
            holder.sumMoney.setText("");
            holder.sumCount.setText("");
            holder.bodyStage.setText("");
        }
        // Inline stage text is hidden in group mode because the group header already shows it.
        if(groupMode){
            holder.bodyStage.setVisibility(View.GONE);
            String stageStr = String.valueOf(entity.stage);
            // Registers a stage the first time it is drawn; the current position becomes that
            // group's start.
            if(!groupKeys.containsValue(stageStr)){
                int groupIndex = groupKeys.size();
                groupKeys.put(groupIndex,stageStr);
                groupToPosition.put(groupIndex,position);
            }
            // The position is tied to the group of its own stage.
            if(!positionToGroup.containsKey(position)) {
                // The fallback is the last group, but the loop always finds a key because the
                // stage was registered just above.
                int gIndex = groupKeys.size() -1;
                for (Map.Entry<Integer, String> e : groupKeys.entrySet()) {
                    if (stageStr.equals(e.getValue())) {
                        gIndex = e.getKey();
                    }
                }
                positionToGroup.put(position, gIndex);
            }

            int groupIndex = getGroupIndex(position);
            int groupPosition = getGroupPosition(groupIndex);
            // Example: stages 3, 3, 5 drawn at positions 0, 1, 2 give groups {0:"3", 1:"5"}
            // starting at {0:0, 1:2}, so rows 0 and 2 show a header and row 1 does not.
            holder.group.setVisibility(position == groupPosition ? View.VISIBLE : View.GONE);
        } else {
            holder.group.setVisibility(View.GONE);
            holder.bodyStage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
