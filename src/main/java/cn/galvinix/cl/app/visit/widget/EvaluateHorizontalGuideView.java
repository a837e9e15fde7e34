/*
 * Draws a horizontal row of equal-width option icons over a thin line and highlights one as
 * selected. addItem inflates an item tagged with its title and appends it. selectItem restores the
 * previous selection's icon, highlights the chosen child and passes its title to the listener.
 * setWillNotDraw(false) in init lets onDraw paint the line for this layout.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

public class EvaluateHorizontalGuideView extends LinearLayout{

    Mode editMode =Mode.COMPLETE;
    private OnSelectChangeListener selectListener;

    public interface OnSelectChangeListener {
        void onSelect(String title);
    }

    private ImageView selectedView;

    List<String> dotDataList = new ArrayList<String>();

    // 设置评估引导图
    public void setEvaluateDotDataList(List<String> dataList) {
        dotDataList = dataList;
    }

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        selectListener = listener;
    }

    public EvaluateHorizontalGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EvaluateHorizontalGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EvaluateHorizontalGuideView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void clearItems() {
        removeAllViews();
    }

    public void addItem(String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.evaluate_horizontal_guide_item, null);
        view.setTag(title);
        ImageView item = (ImageView) view.findViewById(R.id.item);
        item.setImageResource(R.mipmap.evaluate_option);
        // The image is tagged with the child count before it is added, so the first item gets 0,
        // the next 1, and so on.
        item.setTag(getChildCount());
        // While dotDataList is null, addItem inflates the item but does not add it.
        if (dotDataList != null) {
            LinearLayout.LayoutParams params =  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Weight 1 on each child shares the width evenly; four items each take a quarter.
            params.weight = 1;
            addView(view);
            view.setLayoutParams(params);
        }
    }

    public void selectItem(int position) {
        // Only the last selected image is tracked, so it is reset first. A position outside 0 to
        // getChildCount()-1 leaves nothing highlighted and fires no callback.
        if (selectedView != null) {
                selectedView.setImageResource(R.mipmap.evaluate_option);

        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                View item = getChildAt(position);
                ImageView img = (ImageView) item.findViewById(R.id.item);
                img.setImageResource(R.mipmap.evaluate_normal);
                selectedView = img;
                String title = (String) item.getTag();
                if (selectListener != null) {
                    selectListener.onSelect(title);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = new Paint();
        p.setColor(Color.rgb(0x42, 0xbd, 0x5f));
        p.setStyle(Paint.Style.FILL);
        // The one-pixel line runs at half height from a tenth to nine tenths of the width. With
        // integer division, a width of 105 gives x from 10 to 90.
        canvas.drawRect(
                getWidth() / 10,
                getHeight() / 2,
                getWidth() / 10 * 9 ,
                getHeight() / 2 + 1, p);
    }



}
