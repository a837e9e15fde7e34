/*
 * A TextView day cell with extra drawing driven by setValue and setChecked: onDraw lazily builds
 * one Paint, paints the circle when checked, and calls setTextLocation, which reads the size saved
 * by onLayout and sets textX and textY for drawText.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws an optional red circle behind `value`, then lets TextView draw its own text on top.
 * Without a value, only TextView's own drawing is done.
 */
public class DayTextView extends TextView {

    private String value;
    /**
     * Built on the first draw with a value; its colour switches per draw, red for the circle, then
     * black or white for the text.
     */
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    /** 整个画布的宽度 */
    private int viewWidth;
    /** 整个画布的高度 */
    private int viewHeight;
    /**
     * Written by setTextLocation; textX is the middle of the text because the paint is
     * centre-aligned, and textY is the baseline.
     */
    private float textX;
    private float textY;
    /** 文字位置，取值见 setTextLocation 中的各个 case */
    private int gravity;
    boolean checked = false;

    public DayTextView(Context context) {
        super(context);
    }

    public DayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Schedules onDraw and may be called off the UI thread.
     */
    public void setValue(String value) {
        this.value = value;
        postInvalidate();

    }

    /**
     * Does not invalidate; the new state shows on the next redraw.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (!TextUtils.isEmpty(value)) {

            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);

                paint.setTextAlign(Paint.Align.CENTER);
            }


            if (checked) {
                paint.setColor(Color.RED);
                // Radius 30 px around the view's current centre, drawn before the string so the
                // string lands on top.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, 30, paint);
            }

            //正中间
            gravity = 4352;
            setTextLocation(value);

            canvas.drawText(value, textX, textY, paint);
        }
        super.onDraw(canvas);
    }

    private void setTextLocation(String text) {

        //正中间
        gravity = 4352;
        if (!checked)
        {
            paint.setColor(Color.BLACK);
        }else {
            paint.setColor(Color.WHITE);
        }

        paint.setTextSize(this.getTextSize());
        fontMetrics = paint.getFontMetrics();
        float textWidth = paint.measureText(text);
        // Baseline that centres the text's ascent-to-descent box vertically; e.g. viewHeight 100,
        // ascent -30, descent 10 gives 50 - 10 + 20 = 60. viewHeight / 2 is integer division.
        float baseY = viewHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // With centre alignment, x is textWidth/2 for left, the middle for centre, and viewWidth -
        // textWidth/2 for right; top rows put the baseline at -ascent, and bottom rows lift it by
        // the bottom metric.
        switch (gravity) {
            //左上
            case 65537:
                textX = textWidth / 2;
                textY = -fontMetrics.ascent;
                break;
            //居中上
            case 69632:
                textX = viewWidth / 2;
                textY = -fontMetrics.ascent;
                break;
            //右上
            case 65552:
                textX = viewWidth - textWidth / 2;
                textY = -fontMetrics.ascent;
                break;
            //左边
            case 257:
                textX = textWidth / 2;
                textY = baseY;
                break;
            //正中间
            case 4352:
                textX = viewWidth / 2.0f;
                textY = baseY;
                break;
            //右边
            case 272:
                textX = viewWidth - textWidth / 2;
                textY = baseY;
                break;
            //左下
            case 1048577:
                textX = textWidth / 2;
                textY = viewHeight - fontMetrics.bottom;
                break;
            //居中下
            case 1052672:
                textX = viewWidth / 2;
                textY = viewHeight - fontMetrics.bottom;
                break;
            //右下
            case 1048592:
                textX = viewWidth - textWidth / 2;
                textY = viewHeight - fontMetrics.bottom;
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Saves the size for setTextLocation before the normal layout runs.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, l, t, r, b);
    }
}
