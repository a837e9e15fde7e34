/*
 * Draws a gray 14sp text followed by a growing run of dots. dotCount is the only state that
 * changes between frames: refresh advances it and only invalidates, while setDefaultText resets it
 * and also requests layout, because the measured width depends on the text. onMeasure and onDraw
 * both measure the text joined with all three dots, so the reserved width and the starting x agree
 * for every dot step.
 */
package cn.galvinix.cl.app.view.fruitview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading text under the falling image of FruitView. Each refresh adds one dot after the text, up
 * to three, then starts again without dots. The size always leaves room for three dots, so a
 * refresh only redraws and never changes the layout (FruitView restarts its animation on layout).
 */
public class CurveHeadLoadingView extends View {

    /**
     * Both the dot cycle and the reserved width come from this string; its length of 3 gives four
     * steps in refresh.
     */
    private static final String DOTS = "...";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String defaultText = "";
    /**
     * Number of leading DOTS characters drawn, from 0 to DOTS.length(); refresh keeps it in range
     * and setDefaultText resets it.
     */
    private int dotCount;

    public CurveHeadLoadingView(Context context) {
        super(context);
        init();
    }

    public CurveHeadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveHeadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(Color.GRAY);
        // The size is converted from 14 sp, so it follows the user's font scale as well as screen
        // density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * Sets the text shown before the dots and restarts the dots.
     */
    public void setDefaultText(String text) {
        // Null is stored as an empty string so the joined text in onMeasure and onDraw never reads
        // as the word null.
        defaultText = text == null ? "" : text;
        dotCount = 0;
        // A new text changes the measured width, so layout is requested here, unlike in refresh.
        requestLayout();
        invalidate();
    }

    /**
     * Moves to the next dot step: "", ".", "..", "...", then "" again.
     */
    public void refresh() {
        // With DOTS of length 3 the modulus is 4: a count of 3 becomes (3 + 1) % 4 = 0, so the
        // dots restart empty.
        dotCount = (dotCount + 1) % (DOTS.length() + 1);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Padding is added on both sides; for example, text 100 px wide with 8 px padding on each
        // side asks for 116 px.
        int width = (int) Math.ceil(textPaint.measureText(defaultText + DOTS)) + getPaddingLeft() + getPaddingRight();
        // Height spans the font's ascent to descent, so one line fits whichever characters are
        // drawn.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text starts where the full text with three dots would start when centered, so it
        // does not shift as dots come and go.
        float x = (getWidth() - textPaint.measureText(defaultText + DOTS)) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this centres the ascent-to-descent box vertically; height 40,
        // ascent -15 and descent 5 give y = (40 - 5 + 15) / 2 = 25.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        // substring(0, dotCount) picks "", ".", ".." or "..." for counts 0 to 3.
        canvas.drawText(defaultText + DOTS.substring(0, dotCount), x, y, textPaint);
    }
}
