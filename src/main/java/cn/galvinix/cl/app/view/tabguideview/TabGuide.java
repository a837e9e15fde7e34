/*
 * Builds a horizontal strip of toggle-button tabs, one inflated item per addTab call, and keeps at
 * most one of them shown as selected. Each button carries its index as a tag. Checking a button
 * runs selectTab, which restyles every item and unchecks the rest, and then the registered
 * listener receives the index. The color setters only store values: unSelectColor is read when a
 * tab is added, and all three colors are read on each selectTab call.
 */
package cn.galvinix.cl.app.view.tabguideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class TabGuide extends LinearLayout{
    private LayoutInflater inflater;
    /**
     * A value of 0 means no custom color. Each use is guarded by a != 0 check, so the built-in
     * resource colors apply instead.
     */
    private int bottomColor=0;
    private int selectColor=0;
    private int unSelectColor=0;
    private Context context;
    private OnTabSelectedListener listener;
    public TabGuide(Context context){
        super(context);
        init(context);
    }

    public TabGuide(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public TabGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setSelectColor(int selectColor){
        this.selectColor=selectColor;
    }

    public void setUnSelectColor(int unSelectColor){
        this.unSelectColor=unSelectColor;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener){
        this.listener=listener;
    }

    private void init(Context context){
        this.context=context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        inflater= LayoutInflater.from(context);
    }

    public void addTab(String name){
        View item=inflater.inflate(R.layout.tabguide_item, null);
        ViewHolder itemHolder=new ViewHolder(item);
        itemHolder.tabCheck.setTextOff(name);
        itemHolder.tabCheck.setTextOn(name);
        itemHolder.tabCheck.setText(name);
        // The tag is the child count before this item is added, so tags run 0, 1, 2 in add order.
        // They match getChildAt indices only while children are added solely through addTab.
        itemHolder.tabCheck.setTag(this.getChildCount());
        if (unSelectColor!=0){
            itemHolder.tabCheck.setTextColor(unSelectColor);
        }
        itemHolder.tabCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Unchecking is ignored, so the false events raised when selectTab clears the
                // other tabs never reach the listener.
                if(b){
                    int position=(Integer)buttonView.getTag();
                    selectTab(position);
                    if (listener!=null){
                        listener.onTabSelected(position);
                    }
                }
            }
        });
        this.addView(item);
    }

    public void setBottomColor(int bottomColor){
        this.bottomColor=bottomColor;
    }

    /**
     * Restyles every child: the chosen index is checked, shows its bottom bar and gets the select
     * color, while the others are unchecked with the bar hidden. Called on an unchecked tab,
     * setChecked(true) fires that button's listener, which re-enters selectTab and notifies the
     * listener, so programmatic selection is reported too. An out-of-range position leaves every
     * tab unchecked.
     */
    public void selectTab(int position){
        for (int i = 0; i < this.getChildCount(); i++) {
            // A fresh holder binds each child's views by id on every call; nothing is cached
            // between calls.
            ViewHolder tabViewHolder=new ViewHolder(this.getChildAt(i));
            if (i==position){
                tabViewHolder.tabCheck.setChecked(true);
                tabViewHolder.tabBottom.setVisibility(View.VISIBLE);

                // The resource color is applied first and then replaced when a custom select color
                // was given.
                tabViewHolder.tabCheck.setTextColor(context.getResources().getColor(R.color.tab_select_color));
                if(selectColor!=0){
                    tabViewHolder.tabCheck.setTextColor(selectColor);
                }
            }
            else{
                tabViewHolder.tabCheck.setChecked(false);
                tabViewHolder.tabCheck.setTextColor(context.getResources().getColor(R.color.tab_unselect_color));
                if(unSelectColor!=0){
                    tabViewHolder.tabCheck.setTextColor(unSelectColor);
                }
                tabViewHolder.tabBottom.setVisibility(View.INVISIBLE);
            }
            if(bottomColor!=0){
                tabViewHolder.tabBottom.setBackgroundColor(bottomColor);
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.tabCheck)ToggleButton tabCheck;
        @BindView(R.id.tabBottom)TextView tabBottom;
        @BindView(R.id.root)View root;
        ViewHolder(View item){
            ButterKnife.bind(this,item);
        }

    }

    public static interface OnTabSelectedListener{
        void onTabSelected(int position);
    }
}
