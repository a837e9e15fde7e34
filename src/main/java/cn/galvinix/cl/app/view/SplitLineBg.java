/*
 * A plain View used as a background filler: each constructor sets its background to the
 * main_back_color resource, and all drawing is left to View. In the layout editor (isInEditMode)
 * the color is not applied.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import cn.galvinix.cl.app.R;

public class SplitLineBg extends View {

    /**
     * Kept so applyBackground can read the color resource.
     */
    private Context context;

    public SplitLineBg(Context context) {
        super(context);
        this.context = context;
        applyBackground();
    }

    public SplitLineBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyBackground();
    }

    public SplitLineBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyBackground();
    }

    private void applyBackground() {
        if(isInEditMode()) return;
        setBackgroundColor(context.getResources().getColor(R.color.main_back_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
