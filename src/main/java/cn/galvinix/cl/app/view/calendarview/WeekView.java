/*
 * A horizontal row of seven equal-width cells inflated from week_item, built by initViews from
 * each constructor and kept in dayViews. No text, dates or click handlers are set here, so the
 * cells show what the layout defines.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekView extends LinearLayout {

    private Context context;

    private Calendar today = Calendar.getInstance();
    List<View> dayViews = new ArrayList<>();
    private int lastIndex = 6;
    public WeekView(Context context) {
        super(context);
        initViews(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        // Inclusive bound: indices 0 to 6 give seven cells, each sharing one weight-1 params
        // object so the width splits evenly.
        for (int i=0; i<=lastIndex; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.week_item,null);
            itemView.setLayoutParams(params);
            addView(itemView);
            dayViews.add(itemView);
        }
    }

}
