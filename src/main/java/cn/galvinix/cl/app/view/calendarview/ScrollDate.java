/*
 * A Gallery of week cells, or month cells when viewStyle is 2, around today. Its adapter reports
 * Integer.MAX_VALUE items and treats centerPosition as the current period, so each position maps
 * to an offset from today and the strip scrolls far both ways. getView tags each cell with its
 * period's time. An item click saves that time as selectTime, rebuilds the cells so the chosen one
 * takes the selection style, and sends week or month bounds to the listener.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScrollDate extends Gallery {
    /**
     * 2 selects months; any other value, including the default 0, selects weeks.
     */
    private int viewStyle;

    public void setViewStyle(int style) {
        this.viewStyle = style;
        adapter.notifyDataSetChanged();
    }

    DateAdapter adapter;
    private Context context;
    private OnDateSelectListener listener;
    /**
     * Clicked cell's time; getView marks a cell selected only on an exact millisecond match, which
     * holds because every cell time comes from the same fixed today offset by whole periods.
     */
    private long selectTime;
    public ScrollDate(Context context) {
        super(context);
        initGallery(context);
    }

    public ScrollDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGallery(context);
    }

    public ScrollDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGallery(context);
    }

    /**
     * Scratch calendar reset to today at the start of each getView, so its value only holds within
     * one call.
     */
    Calendar cellCalendar = Calendar.getInstance();
    /**
     * Half of Integer.MAX_VALUE rounded down: the position of the current week or month.
     */
    private int centerPosition = 1073741823;
    Calendar today = Calendar.getInstance();
    private void initGallery(Context context) {
        // today is fixed here, so cell times stay stable while the view lives.
        today.setTimeInMillis(System.currentTimeMillis());
        adapter = new DateAdapter(context);
        this.setAdapter(adapter);
        this.setSelection(centerPosition);
        this.context = context;
        adapter.notifyDataSetChanged();
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long time = (long) view.getTag();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(time);

                selectTime = time;
                adapter.notifyDataSetChanged();

                if (listener != null)
                {
                    // Month bounds for style 2, week bounds otherwise, matching the cell labels.
                    if (viewStyle!=2)
                    {
                        listener.onDateSelected(DateUtils.startOfWeek(currentCalendar), DateUtils.endOfWeek(currentCalendar));
                    }else {
                        listener.onDateSelected(DateUtils.startOfMonth(currentCalendar), DateUtils.endOfMonth(currentCalendar));
                    }

                }
            }
        });
    }

    public void clearSelection()
    {
        // Clears the selection and scrolls back to the current period.
        selectTime = 0;
        adapter.notifyDataSetChanged();
        this.setSelection(centerPosition);
    }
    class DateAdapter extends BaseAdapter {

        List<Integer> items = new ArrayList<>();
        Context context;
        LayoutInflater inflater;


        public DateAdapter(Context context) {
            this.context = context;

            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // An effectively endless list; positions run 0 to Integer.MAX_VALUE - 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View dayView = LayoutInflater.from(ScrollDate.this.context).inflate(R.layout.week_item, null);
            // Each cell is a fifth of the gallery's width, e.g. 100 px in a 500 px gallery.
            dayView.setLayoutParams(new LayoutParams(getWidth()/5, LayoutParams.WRAP_CONTENT));
            TextView txtDate = (TextView) dayView.findViewById(R.id.txtDate);
            dayView.setId(position);
            cellCalendar.setTimeInMillis(today.getTimeInMillis());
            LogUtils.logInfo("***********", DateUtils.formatDateWithWeekday(today.getTime()));
            // Signed period offset: position centerPosition + 3 is three weeks (or months) after
            // today, and centerPosition - 1 is one before.
            int positionDiff = position - centerPosition;
            if (viewStyle==2)
            {
                cellCalendar.add(Calendar.MONTH, positionDiff);
                txtDate.setText(DateUtils.monthName(cellCalendar.getTime()));
            }else {
                // The week-number label is overridden by 本周, 上周 or 下周 when the cell's week is
                // this, last or next week: currentCalendar is checked at now, then moved back one
                // week, then forward two.
                cellCalendar.add(Calendar.WEEK_OF_YEAR, positionDiff);
                txtDate.setText(DateUtils.weekOfYear(cellCalendar.getTime()) + "周");
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(System.currentTimeMillis());
                if (DateUtils.isSameWeek(cellCalendar.getTime(),currentCalendar.getTime()))
                {
                    txtDate.setText("本周");
                }
                currentCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                if (DateUtils.isSameWeek(cellCalendar.getTime(),currentCalendar.getTime()))
                {
                    txtDate.setText("上周");
                }
                currentCalendar.add(Calendar.WEEK_OF_YEAR, 2);
                if (DateUtils.isSameWeek(cellCalendar.getTime(),currentCalendar.getTime()))
                {
                    txtDate.setText("下周");
                }
            }

            dayView.setTag(cellCalendar.getTimeInMillis());
            // The cell whose time falls on the current date gets the today shape ahead of any
            // selection.
            if (DateUtils.isSameDay(cellCalendar.getTime(), Calendar.getInstance().getTime()))
            {
                txtDate.setBackgroundDrawable(ScrollDate.this.context.getResources().getDrawable(R.drawable.today_shape));
                txtDate.setTextColor(ScrollDate.this.context.getResources().getColor(R.color.white));

            }else if (selectTime==cellCalendar.getTimeInMillis())
            {
                txtDate.setBackgroundDrawable(ScrollDate.this.context.getResources().getDrawable(R.drawable.day_select_shape));
                txtDate.setTextColor(ScrollDate.this.context.getResources().getColor(R.color.white));
            }else {
                txtDate.setBackgroundDrawable(null);
                txtDate.setTextColor(ScrollDate.this.context.getResources().getColor(R.color.first_title_color));
            }

            return dayView;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Logs the scroll distance, then keeps Gallery's normal scrolling.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.logInfo("aaa", "distanceX:"+distanceX);


        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Logs the fling velocity before Gallery handles it.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.logInfo("aaa", "velocityX:"+velocityX);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holder whose txtDate is bound by ScrollDate$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.txtDate)
        TextView txtDate;
    }
}
