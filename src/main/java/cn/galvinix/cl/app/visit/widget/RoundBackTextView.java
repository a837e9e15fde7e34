/*
 * Draws a TextView inside a rounded outline; the outline color, and the matching text color,
 * depend on a checked flag.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundBackTextView extends TextView {

    private boolean checked = false;

    public RoundBackTextView(Context context) {
        super(context);
    }

    public RoundBackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the flag; the new colors appear at the next onDraw.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        if (!checked) {
            paint.setColor(Color.parseColor("#42bd5f"));
            setTextColor(Color.parseColor("#42bd5f"));
        } else {
            paint.setColor(Color.parseColor("#999999"));
            setTextColor(Color.parseColor("#999999"));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        // The radius is half the height, which gives fully round ends: a 40px tall view gets
        // radius 20. The rect is inset 1px on every side so the 1px stroke is not cut at the
        // edges. The outline is drawn before super.onDraw, so the text lies on top of it.
        canvas.drawRoundRect(new RectF(1, 1, this.getWidth() - 1, this.getHeight() - 1), this.getHeight() / 2.0F, this.getHeight() / 2.0F, paint);
        super.onDraw(canvas);
    }
}
