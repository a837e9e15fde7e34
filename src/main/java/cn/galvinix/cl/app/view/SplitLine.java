/*
 * A plain View used as a divider: each constructor sets its background to the split_line_color
 * resource, and all drawing is left to View. In the layout editor (isInEditMode) the color is not
 * applied.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import cn.galvinix.cl.app.R;

public class SplitLine extends View {

    /**
     * Kept so applyBackground can read the color resource.
     */
    private Context context;

    public SplitLine(Context context) {
        super(context);
        this.context = context;
        applyBackground();
    }

    public SplitLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyBackground();
    }

    public SplitLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyBackground();
    }

    private void applyBackground() {
        if(isInEditMode()) return;
        setBackgroundColor(context.getResources().getColor(R.color.split_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
