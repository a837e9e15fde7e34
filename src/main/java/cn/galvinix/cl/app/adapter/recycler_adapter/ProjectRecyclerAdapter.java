/*
 * Shows project rows with name, customer and formatted amount. Each row looks up the StageSum for
 * its stage in the map given to setStageSums and fills in the stage name and, when the sum's id is
 * nonzero, the actual or forecast amount and the count. In group mode the stage header appears
 * only on the first row bound for each stage. Three maps filled during binding track this: stage
 * by group index, group index by position, and start position by group index. These maps keep the
 * positions from earlier binds, so clearGroups must run whenever the items or their order change.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectRecyclerAdapter extends BaseListAdapter {

    /**
     * When true, rows hide the in-body stage and show the group header on the row where each group
     * starts. When false, every row shows the body stage and no header.
     */
    public boolean groupMode;
    /**
     * Maps group index to the stage as a string, in the order stages are first bound. Its size is
     * the next free group index.
     */
    private final Map<Integer, String> stageByPosition = new HashMap<>();
    /**
     * Maps adapter position to group index. Each position is filled only once until clearGroups
     * runs.
     */
    private final Map<Integer, Integer> groupIndexByPosition = new HashMap<>();
    /**
     * Maps group index to the position where that group was first bound. Because keys run from 0
     * upward, size minus one is the last group.
     */
    private final Map<Integer, Integer> positionByGroup = new HashMap<>();
    /**
     * Switches the totals text between the actual sum and the forecast sum.
     */
    public boolean forecastMode = false;
    private Map<Long, StageSum> stageSums = new HashMap<>();

    public ProjectRecyclerAdapter( Context context) {
        super( context);
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    /**
     * Entries are copied into the adapter's own map, so later changes to the passed map do not
     * reach the rows. A null argument makes putAll throw.
     */
    public void setStageSums(Map<Long, StageSum> editSums) {
        stageSums.clear();
        stageSums.putAll(editSums);
    }

    //分组
    public void clearGroups() {
        // Resets all grouping state so the next binds rebuild the groups from scratch. Without
        // this, positions from an earlier list would keep their old group indexes.
        stageByPosition.clear();
        groupIndexByPosition.clear();
        positionByGroup.clear();
    }
    public int getGroupStart(int i) {
        // Returns 0 when there are no groups, and an index past the last group falls back to the
        // start of the last group. With groups starting at 0 and 5, index 1 gives 5 and index 3
        // also gives 5.
        return positionByGroup.size() == 0 ? 0 : i >= positionByGroup.size() ? positionByGroup.get(positionByGroup.size() - 1) : positionByGroup.get(i);
    }


    public int getGroupIndex(int i) {
        // Returns 0 before any position has been grouped. Otherwise position i must already be in
        // the map, which onBindViewHolder ensures before it calls this.
        return groupIndexByPosition.size() == 0 ? 0 :  groupIndexByPosition.get(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_projectlv, null);
        return new ViewHolder(convertView);
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderP, int i) {
        ViewHolder holder = (ViewHolder) holderP;


        // The base list is raw, so each item is cast to ProjectListEntity.
        final ProjectListEntity item = (ProjectListEntity) this.getItems().get(i);

        if (TextUtils.isEmpty(item.customerName)) {
            holder.customerName.setVisibility(View.GONE);
        } else {
            holder.customerName.setVisibility(View.VISIBLE);
            holder.customerName.setText(item.customerName);
        }
        holder.name.setText(item.name);
        holder.projectMoney.setText(ViewUtils.formatMoney(item.money) + "万");

        // When there is no matching StageSum, every stage text is cleared so a recycled row does
        // not show stale totals.
        StageSum stage = stageSums.get(item.stage);
        if (stage != null) {
            TextViewUtils.setTextSafe(holder.stageName, stage.name);
            // A StageSum with id 0 still shows its name but no totals.
            if(stage.id != 0){
                if(!forecastMode) {
                    holder.sumMoney.setText("金额:" + ViewUtils.formatMoney(stage.sum) + "万");
                    holder.sumCount.setText("数量:" + stage.count);
                }else{
                    holder.sumMoney.setText("预测金额:" + ViewUtils.formatMoney(stage.forecastSum) + "万");
                    holder.sumCount.setText("数量:" + stage.count);
                }
            }else{
                holder.sumMoney.setText("");
                holder.sumCount.setText("");
            }
            TextViewUtils.setTextSafe(holder.bodyStage, stage.name);
        } else {
            holder.stageName.setText("");
            holder.sumMoney.setText("");
            holder.sumCount.setText("");
            holder.bodyStage.setText("");
        }

        if (groupMode) {
            holder.bodyStage.setVisibility(View.GONE);
            String str = String.valueOf(item.stage);
            // A stage seen for the first time becomes the next group, starting at this position.
            // With stages 3,3,7 bound in order at positions 0,1,2, stage 3 is group 0 starting at
            // 0 and stage 7 is group 1 starting at 2.
            if (!stageByPosition.containsValue(str)) {
                int size = stageByPosition.size();
                stageByPosition.put(size, str);
                positionByGroup.put(size, i);
            }
            // A position is given the group of its own stage.
            if (!groupIndexByPosition.containsKey(i)) {
                // The newest group is the default. The loop then replaces it with the key whose
                // stage matches, so position 1 in the example gets group 0.
                int groupIndex = stageByPosition.size() - 1;
                for (Map.Entry<Integer, String> e : stageByPosition.entrySet()) {
                    if (str.equals(e.getValue())) {
                        groupIndex = e.getKey();
                    }
                }
                groupIndexByPosition.put(i, groupIndex);
            }
            int groupIndex = getGroupIndex(i);
            // The header shows only on the group's recorded start, so in the example positions 0
            // and 2 show it and position 1 hides it. Starts record the first position bound for a
            // stage, which depends on the order of binding.
            holder.group.setVisibility(i == getGroupStart(groupIndex) ? View.VISIBLE : View.GONE);
        } else {
            holder.group.setVisibility(View.GONE);
            holder.bodyStage.setVisibility(View.VISIBLE);
        }
        // The listener is read at click time, so a listener set after binding is still called.
        // When there is none, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

        /**
         * The holder's fields are public and are filled by ButterKnife.bind in its constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stageName)
        public TextView stageName;
        @BindView(R.id.sumMoney)
        public TextView sumMoney;
        @BindView(R.id.sumCount)
        public TextView sumCount;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.projectMoney)
        public TextView projectMoney;
        @BindView(R.id.customerName)
        public TextView customerName;
        @BindView(R.id.group)
        public View group;
        @BindView(R.id.bodyStage)
        public TextView bodyStage;
        @BindView(R.id.pro_content)
        public View pro_content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
