/*
 * Shows a project group header row with its total amount, its count and an expand arrow. The
 * constructor binds the views through ButterKnife and routes taps on both the arrow and the whole
 * row to one listener given by setClickListener. bind fills the texts from a ProjectGroupEntity
 * and turns the arrow to match its expanded state.
 */
package cn.galvinix.cl.app.entity.projectentity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.project.ProjectGroupEntity;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Must be set before the row is tapped; both click handlers call it without a null check.
     */
    private View.OnClickListener clickListener;

    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewMoney)
    TextView textViewMoney;
    @BindView(R.id.textViewCount)
    TextView textViewCount;

    @BindView(R.id.expandButton)
    ImageView expandButton;
    @BindView(R.id.rootView)
    View rootView;


    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this,itemView);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes expandButton, not the row, so the listener receives the same view
                // whichever part was tapped.
                clickListener.onClick(expandButton);
            }
        });
    }

    public void bind(ProjectListEntity entity, int position) {
        // entity must be a ProjectGroupEntity, or this cast throws ClassCastException.
        ProjectGroupEntity projectGroupEntity = (ProjectGroupEntity) entity;
        // Values sit inside font tags so Html.fromHtml colors them; a groupMoney of 12.5 shows as
        // 总额:12.5万 with 12.5 in orange.
        String totalMoney = String.format("总额:<font color=#ffa630>%s</font>万", projectGroupEntity.groupMoney);
        String totalCount = String.format("数量:<font color=#50c26b>%s</font>个", projectGroupEntity.groupCount);
        textViewMoney.setText(Html.fromHtml(totalMoney));
        textViewCount.setText(Html.fromHtml(totalCount));

        // When groupName is empty the name view keeps whatever text it already had.
        if (!TextUtils.isEmpty(projectGroupEntity.groupName)){
            textViewName.setText(projectGroupEntity.groupName);
        }

        // 180 degrees flips the arrow for an expanded group; 0 restores it for a collapsed one.
        if (projectGroupEntity.isExpand){
            //按钮向上
            expandButton.setRotation(180f);
        }else{
            expandButton.setRotation(0f);
        }
    }
}
