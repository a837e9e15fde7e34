/*
 * Centers a TextView's left compound drawable and its text as one block. The view lays them out
 * left-aligned, and onDraw shifts the canvas right by half the free width.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Single-line TextView that centers its left drawable and its text together, instead of pinning
 * the drawable to the left edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Drawn from the left, then shifted right by onDraw so the pair sits in the middle.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of the whole text in the view's paint, plus the drawable and its gap below.
        // Example: content width 280, text 100, icon 24 and gap 8 give a body of 132 and a shift
        // of 74.
        float bodyWidth = getPaint().measureText(getText().toString());
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // When the body is as wide as the content area or wider, there is no shift, and the view
        // draws like a plain left-aligned TextView.
        if (bodyWidth < contentWidth) {
            canvas.translate((contentWidth - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
