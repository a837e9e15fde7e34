/*
 * A vertical strip of indicator images, one per added label, weighted equally over a light track
 * that onDraw paints behind them. Each inflated item carries its label as tag, and its image
 * carries its index. Clicking an image calls selectItem, which resets the previous image to the
 * normal icon, sets the chosen one to the checked icon, and reports that item's label to the
 * listener.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.R;

/**
 * 侧边导向控件
 */
public class VerticalGuideView extends LinearLayout {

    public interface OnSelectChangeListener {
        public void onSelectChanged(String label);
    }

    /**
     * The image currently showing the checked icon, kept so the next selection can reset it.
     */
    private ImageView selectedImage;

    private OnSelectChangeListener selectListener;

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    public VerticalGuideView(Context context) {
        super(context);
        init();
    }

    public VerticalGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setOrientation(VERTICAL);
    }

    public void clearItems() {
        this.removeAllViews();
    }

    public void addItem(String label) {
        // Inflated without a parent, so layout params are set here after addView rather than taken
        // from the item layout's root.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.vertical_guide_item, null);
        item.setTag(label);
        ImageView view = (ImageView) item.findViewById(R.id.item);
        view.setImageResource(R.mipmap.vertical_guide_normal);
        // The index is the child count before adding, so items are numbered from 0 in insertion
        // order.
        view.setTag(getChildCount());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                selectItem(index);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(item);
        item.setLayoutParams(params);
    }

    /**
     * The listener fires on every call, including reselecting the current item. An index outside
     * the children resets the old image and selects nothing.
     */
    public void selectItem(int index) {
        if (selectedImage != null) {
            selectedImage.setImageResource(R.mipmap.vertical_guide_normal);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                View view = getChildAt(index);
                ImageView img = (ImageView) view.findViewById(R.id.item);
                img.setImageResource(R.mipmap.vertical_guide_checked);
                selectedImage = img;
                String label = (String) view.getTag();
                if (selectListener != null) {
                    selectListener.onSelectChanged(label);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setColor(Color.rgb(250, 250, 250));
        p.setStyle(Style.FILL);
        // A 20-pixel-wide band centered horizontally and inset 1 pixel at top and bottom, first
        // filled, then outlined. A ViewGroup runs onDraw before drawing its children, so the band
        // sits behind the items.
        canvas.drawRect(getWidth() / 2 - 10, 1, getWidth() / 2 + 10, getHeight() - 1, p);
        p.setColor(Color.rgb(223, 223, 223));
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(1);
        canvas.drawRect(getWidth() / 2 - 10, 1, getWidth() / 2 + 10, getHeight() - 1, p);
    }


}
