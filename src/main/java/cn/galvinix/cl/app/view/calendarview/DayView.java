/*
 * A row of seven equal-width day cells inflated from week_item. updateDates fills each cell with a
 * day-of-month number, stores the day's time in its tag and attaches a click handler. A click
 * saves that time in selectTime, restyles every cell through refreshSelection, and sends the day's
 * bounds from DateUtils to the listener. Cells on today get the today shape first, then the
 * selected day gets the selection shape, and others get none.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayView extends LinearLayout {

    private Context context;
    private OnDateSelectListener listener;

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Captured at creation and used by refreshSelection to spot today's cell.
     */
    private Calendar today = Calendar.getInstance();
    List<View> dayViews = new ArrayList<>();
    /**
     * Inclusive loop bound, so indices 0 to 6 make seven cells.
     */
    private int lastIndex = 6;
    /**
     * Millisecond time of the chosen day, compared by calendar day, not by exact time.
     */
    private long selectTime;
    public void setSelectTime(long time) {
        selectTime = time;
    }
    public DayView(Context context) {
        super(context);
        initViews(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        // One params object shared by all cells; equal weights split the row's width evenly.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        for (int i=0; i<=lastIndex; i++) {
            // Inflated without a parent, so the layout params are set explicitly next.
            View itemView = LayoutInflater.from(context).inflate(R.layout.week_item,null);
            itemView.setLayoutParams(params);
            addView(itemView);
            dayViews.add(itemView);
        }
    }

    /**
     * The date is advanced before each cell is filled, so the first cell is the day after
     * startTime: a startTime on the 30th of a 31-day month gives 31, 1, 2, 3, 4, 5, 6.
     */
    public void updateDates(long startTime)
    {
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTimeInMillis(startTime);
        Calendar currentDate = Calendar.getInstance();

        for (int i = 0; i<= dayViews.size() -1; i ++)
        {
            TextView txtDate = ((TextView) dayViews.get(i).findViewById(R.id.txtDate));
            beginDate.add(Calendar.DATE, 1);
            txtDate.setText(String.valueOf(beginDate.get(Calendar.DATE)));
            // The tag keeps startTime's time of day; the click handler and refreshSelection read
            // it back as a long.
            txtDate.setTag(beginDate.getTimeInMillis());
            txtDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null)
                    {
                        selectTime = (long) v.getTag();
                        refreshSelection();

                        if (listener!=null)
                        {
                            Calendar currentCalendar = Calendar.getInstance();
                            currentCalendar.setTimeInMillis(selectTime);
                            listener.onDateSelected(DateUtils.startOfDay(currentCalendar), DateUtils.endOfDay(currentCalendar));
                        }
                    }
                }
            });

            // Today is tested first, so a selected today still shows the today shape.
            if (DateUtils.isSameDay(beginDate.getTime(), currentDate.getTime()))
            {
                txtDate.setTextColor(context.getResources().getColor(R.color.white));
                txtDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.today_shape));
            }else if (DateUtils.isSameDay(beginDate.getTime(),new Date(selectTime)))
            {
                txtDate.setTextColor(context.getResources().getColor(R.color.white));
                txtDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.day_select_shape));

            }else {
                txtDate.setTextColor(context.getResources().getColor(R.color.first_title_color));
                txtDate.setBackgroundDrawable(null);
            }

        }
    }

    /**
     * Casts every tag to long, so it relies on updateDates having tagged all cells; it runs from
     * the click handler, which updateDates installs.
     */
    private void refreshSelection()
    {
        Calendar compareDate = Calendar.getInstance();
        for (int i = 0; i<= dayViews.size() -1; i ++)
        {
            TextView txtDate = ((TextView) dayViews.get(i).findViewById(R.id.txtDate));
            compareDate.setTimeInMillis((long)txtDate.getTag());
            if (DateUtils.isSameDay(today.getTime(), compareDate.getTime()))
            {
                txtDate.setTextColor(context.getResources().getColor(R.color.white));
                txtDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.today_shape));
            }else if (DateUtils.isSameDay(compareDate.getTime(),new Date(selectTime)))
            {
                txtDate.setTextColor(context.getResources().getColor(R.color.white));
                txtDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.day_select_shape));

            }else {
                txtDate.setTextColor(context.getResources().getColor(R.color.first_title_color));
                txtDate.setBackgroundDrawable(null);
            }
        }
    }
}
