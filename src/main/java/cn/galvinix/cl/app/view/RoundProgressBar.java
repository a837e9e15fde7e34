/*
 * Draws a circular progress indicator: a ring in cricleColor, a centered caption, and a progress
 * arc covering 360 * progress / max degrees. The arc is a stroked outline, or a filled sector in
 * style 1. Colors, sizes, max and style come from the RoundProgressBar styleable attributes at
 * construction. setProgress clamps its value and requests a redraw, while the other setters only
 * take effect at the next draw.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.galvinix.cl.app.R;

public class RoundProgressBar extends View {

    private Paint paint;

    private int cricleColor;

    private int cricleProgressColor;

    private int textColor;

    private float textSize;

    private float roundWidth;

    private String caption;

    /**
     * Upper bound of progress; the arc's sweep is progress divided by this, times 360.
     */
    private float max;

    private float progress;

    private boolean animated;

    /**
     * Drawing mode chosen in onDraw: 0 draws an outline arc, 1 a filled pie sector, and other
     * values draw no arc.
     */
    private int style;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        // Attributes are read by their position in the styleable array, each with a default when
        // unset.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        cricleColor = mTypedArray.getColor(0, Color.RED);
        cricleProgressColor = mTypedArray.getColor(1, Color.GREEN);
        textColor = mTypedArray.getColor(3, Color.GREEN);
        textSize = mTypedArray.getDimension(4, 15);

        roundWidth = mTypedArray.getDimension(2, 5);
        max = mTypedArray.getInteger(5, 100);
        animated = mTypedArray.getBoolean(6, true);
        style = mTypedArray.getInt(7, 0);

        // recycle hands the TypedArray back to the framework; it must not be read afterwards.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The radius is inset by half the stroke so the ring's outer edge touches the view's edge:
        // width 100 and roundWidth 10 give centre 50 and radius 45. The vertical centre also uses
        // width/2, so in a taller view the ring sits at the top.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        paint.setColor(cricleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环


        Log.e("log", centre + "");

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        Rect rect = new Rect(0,0,getWidth(),getHeight());
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the text vertically: with height 100, fm.top -30 and fm.bottom 8, baseline =
        // (100 + 30 - 8) / 2 = 61.
        int baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;

        paint.setTextAlign(Paint.Align.CENTER);

        if (!TextUtils.isEmpty(caption)) {
            canvas.drawText(caption, rect.centerX(), baseline, paint);
        }

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(cricleProgressColor); // 设置进度的颜色
        // Bounds of the same circle as the ring, so the arc lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // Starts at angle 0, the right side, and sweeps clockwise; progress 25 of max 100
                // gives 90 degrees.
                canvas.drawArc(oval, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // In filled mode nothing is drawn while progress is zero.
                if(progress != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
        }
    }

    public synchronized float getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative values throw, and values above max are stored as max. postInvalidate lets this be
     * called off the UI thread.
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
