/*
 * A radio button that, after its normal drawing, writes today's day of the month centered in the
 * area above a 10 dp bottom strip. The text uses the title color when checked and gray otherwise.
 * The day is read from the default Calendar on every draw, so it changes only when the view is
 * redrawn.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.Calendar;

public class VisitRadioButton extends AppCompatRadioButton {

    public  VisitRadioButton(Context context) {
        super(context);
    }

    public  VisitRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  VisitRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        //绘制内容
        Rect r = new Rect(0, 0, getWidth(), getHeight() - ViewUtils.dpToPx(getContext(), 10));
        p.setStrokeWidth(1f);
        p.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small_small));
        //绘制文字
        if (isChecked()) {
            p.setColor(getContext().getResources().getColor(R.color.main_title_color));
        } else {
            p.setColor(Color.rgb(105, 105, 105));
        }
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // Centers the text vertically in r: with r.bottom 60, fm.top -20 and fm.bottom 5, the
        // baseline is (60 + 20 - 5) / 2 = 37 by integer division.
        int baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2;
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(day, r.centerX(), baseline, p);
    }

}
