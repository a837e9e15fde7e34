/*
 * Shows visit entries as rows, each with a project name, owner and visit date, visit target, and a
 * status area that the view model fills. The row at the first position of each entity type shows a
 * group header with a type label and that entity's count, and later rows of the same type hide the
 * header. Entries of one type therefore read as one group only when they sit next to each other in
 * the list. The last row gets an extra bottom margin. A tap on the item content passes the row's
 * entity to the listener.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel2;

public class HomeVisitRecyclerAdapter extends BaseListAdapter<VisitListEntity> {

    /**
     * This is used on every bind to fill the status text and the start button, so it must be set
     * before any row is bound.
     */
    VisitViewModel2 visitViewModel;

    /**
     * Scans the items from the start and returns the index of the first entity with the given
     * type, or -1 if there is none. For types 1,1,2, a search for 2 returns 2. Every bind calls
     * this, so the cost grows with the length of the list.
     */
    public  int findPositionOfType(int type){
        int index=-1;
        for (int i=0;i<items.size();i++){
            VisitListEntity entity=items.get(i);
            if (entity.type==type){
                index=i;
                break;
            }
        }
        return index;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the bind step sets layout params on contentView
        // itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.home_visit_list_item, null);
        return new ViewHolder(convertView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderP, int i) {
        ViewHolder holder= (ViewHolder) holderP;

        // The last row gets a bottom margin of 48 pixels. Every other row is reset to zero because
        // a recycled holder keeps the params from its previous position.
        if (i == getItems().size()-1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 48);
            holder.contentView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.contentView.setLayoutParams(layoutParams);
        }
        final VisitListEntity entity = getItems().get(i);
        // The anonymous listener captures this position's entity, so a tap reports the entity
        // bound last to that holder.
        if (listener != null) {
            holder.home_item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(entity);
                }
            });
        }
        // Only the first row of each type shows the header. For types 1,1,2, positions 0 and 2
        // show it and position 1 hides it.
        if (i == findPositionOfType(entity.type)) {
            holder.group.setVisibility(View.VISIBLE);
            switch (entity.type) {
                case 1:
                    holder.typeName.setText("准备中");
                    break;
                case 2:
                    holder.typeName.setText("推迟的");
                    break;
                case 3:
                    holder.typeName.setText("完成");
                    break;
            }
            // The count comes from the entity at the header row, which is the first entity of that
            // type.
            holder.sumCount.setText("数量:" + entity.count);
        } else {
            holder.group.setVisibility(View.GONE);
        }
        // With no owner name, the line still begins with the two spaces that would otherwise
        // separate the owner from the date.
        if (TextUtils.isEmpty(entity.ownerName)) {
            holder.txtOwner.setText("  " + DateUtils.formatTimestampWithWeekday(entity.visitDate));
        } else{
            holder.txtOwner.setText(entity.ownerName + "  " + DateUtils.formatTimestampWithWeekday(entity.visitDate));
        }
        TextViewUtils.setTextSafe(holder.projectName, entity.projectName);
        // When there is no visit user name, the row shows a fixed generic label instead.
        if (!TextUtils.isEmpty(entity.visitUserName))
            TextViewUtils.setTextSafe(holder.visitObject , "拜访"+entity.visitUserName);
        else
            TextViewUtils.setTextSafe(holder.visitObject , "拜访客户");
        // The view model sets both the status text and the start button from the entity.
        visitViewModel.bindStatus(context, entity, holder.txtStatus, holder.visitStartButton);
    }

    /**
     * This constructor is protected, so only this package or subclasses can create the adapter.
     */
    protected HomeVisitRecyclerAdapter() {
        super(null);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor. typeName is bound to the
     * stageName id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentView)
        RelativeLayout contentView;
        @BindView(R.id.projectName)
        TextView projectName;
        @BindView(R.id.txtOwner)
        TextView txtOwner;
        @BindView(R.id.visitObject)
        TextView visitObject;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.visitStartButton)
        Button visitStartButton;
        @BindView(R.id.group)
        RelativeLayout group;
        @BindView(R.id.stageName)
        TextView typeName;
        @BindView(R.id.sumCount)
        TextView sumCount;
        @BindView(R.id.home_item_content)
        View home_item_content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
