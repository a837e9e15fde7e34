/*
 * Shows a swipeable week strip built from three recycled DayView pages in an effectively endless
 * ViewPager, plus a ScrollDate for week and month modes, and reports the chosen period to an
 * OnDateSelectListener as start and end timestamps. weekCalendar holds the week of the page on
 * screen. Each swipe shifts it by one week, and the three pages are rebound to the previous,
 * current and next weeks. refreshSelection resets to today and reports the current style's period;
 * setViewStyle and taps on the today label trigger it.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历ViewPager
 */
public class CalendarView extends LinearLayout {
    /**
     * Bound in initView during construction; every method reads it, so none may run before a
     * constructor finishes.
     */
    private ViewHolder viewHolder;
    /**
     * Always holds exactly three pages; a ViewPager position maps to a page by modulo its size,
     * which is 3.
     */
    private List<DayView> dayViews = new ArrayList<>();
    /**
     * Week of the page on screen; the bind helpers copy it, and only onPageChanged and
     * refreshSelection move it.
     */
    private Calendar weekCalendar = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    private LayoutInflater inflater;
    /**
     * 3 means day, 2 month and 1 week; any other value shows the day layout, but refreshSelection
     * then reports 0 for both start and end.
     */
    private int viewStyle = 3;
    /**
     * May be null; it is read at call time by the forwarding monthView listener and by
     * refreshSelection.
     */
    private OnDateSelectListener listener;

    /**
     * Also hands the listener to every DayView, and replaces the forwarding listener that initView
     * put on monthView with this one.
     */
    public void setDayChangeListener(OnDateSelectListener listener) {
        this.listener = listener;
        for (int i = 0; i < dayViews.size(); i++) {
            dayViews.get(i).setListener(listener);
        }
        viewHolder.monthView.setListener(listener);
    }

    /**
     * Style 3 and unknown values show the day strip; styles 1 and 2 show monthView and pass the
     * style on to it. Every branch ends in refreshSelection, so the listener at once gets the
     * current period for the new style.
     */
    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
        switch (viewStyle) {
            case 3:
                viewHolder.today.setText("日");
                viewHolder.dayView.setVisibility(VISIBLE);
                viewHolder.monthView.setVisibility(GONE);
                refreshSelection();
                break;
            case 1:
                viewHolder.today.setText("周");
                viewHolder.dayView.setVisibility(GONE);
                viewHolder.monthView.setVisibility(VISIBLE);
                viewHolder.monthView.setViewStyle(viewStyle);
                refreshSelection();
                break;
            case 2:
                viewHolder.today.setText("月");
                viewHolder.dayView.setVisibility(GONE);
                viewHolder.monthView.setVisibility(VISIBLE);
                viewHolder.monthView.setViewStyle(viewStyle);
                refreshSelection();
                break;
            default:
                viewHolder.today.setText("日");
                viewHolder.dayView.setVisibility(VISIBLE);
                viewHolder.monthView.setVisibility(GONE);
                refreshSelection();
                break;
        }
    }

    public CalendarView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // holder binds against it.
        View rootView = inflater.inflate(R.layout.calendar_view_layout, this);
        viewHolder = new ViewHolder(rootView);
        DayView dayView1 = new DayView(context);
        DayView dayView2 = new DayView(context);
        DayView dayView3 = new DayView(context);
        viewHolder.currDay.setText(DateUtils.formatDateWithWeekday(today.getTime()));
        dayViews.add(dayView1);
        dayViews.add(dayView2);
        dayViews.add(dayView3);
        // Positions weekCalendar within its week and steps back one week before the first bind;
        // refreshSelection repeats the same two steps.
        weekCalendar.set(Calendar.DAY_OF_WEEK, 0);
        weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
        viewHolder.calendarPage.setAdapter(pagerAdapter);
        // Starting in the middle of Integer.MAX_VALUE pages leaves room to swipe both ways.
        // 1073741823 % 3 is 0, so dayViews.get(0) starts as the current week, index 2 as the
        // previous and index 1 as the next.
        int startItem = Integer.MAX_VALUE / 2;
        // Runs before the page listener is added, so onPageChanged does not fire here and lastPage
        // stays -1.
        viewHolder.calendarPage.setCurrentItem(startItem);
        arrangeWeeks(startItem % dayViews.size());
        viewHolder.calendarPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adapter positions are not negative, so plain modulo yields 0 to 2.
                int newPos = position % dayViews.size();
                onPageChanged(newPos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards month and week picks to the listener set at the moment of the pick, until
        // setDayChangeListener replaces this forwarder.
        viewHolder.monthView.setListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(long start, long end) {
                if (listener != null) {
                    listener.onDateSelected(start, end);
                }
            }
        });
        viewHolder.today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSelection();
            }
        });
    }

    /**
     * Style 3 shows the start day, style 2 its year and month, and any other style the start date
     * and the end's month-day joined by a hyphen. Only the caption changes; no listener is called.
     */
    public void setDateCaption(long start, long end) {
        if (viewStyle == 3) {
            this.setCaption(DateUtils.formatTimestampWithWeekday(start));
        } else if (viewStyle == 2) {
            this.setCaption(DateUtils.formatChineseYearMonth(start));
        } else {
            this.setCaption(DateUtils.formatChineseDateOrEmpty(start) + "-" + DateUtils.formatMonthDay
                    (end));
        }
    }

    /**
     * Each bind helper works on a copy of curWeekCalendar, so weekCalendar stays untouched; the
     * previous and next weeks are 7 days before and after it.
     */
    private void bindPrevWeek(DayView dayView, Calendar curWeekCalendar) {
        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(curWeekCalendar.getTimeInMillis());
        prev.add(Calendar.DAY_OF_MONTH, -7);
        LogUtils.logInfo("****", DateUtils.formatRelativeTime(prev.getTimeInMillis()));
        dayView.updateDates(prev.getTimeInMillis());
    }

    private void bindCurrentWeek(DayView dayView, Calendar curWeekCalendar) {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curWeekCalendar.getTimeInMillis());
        LogUtils.logInfo("****", DateUtils.formatRelativeTime(curCalendar.getTimeInMillis()));
        dayView.updateDates(curCalendar.getTimeInMillis());
    }

    private void bindNextWeek(DayView dayView, Calendar curWeekCalendar) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(curWeekCalendar.getTimeInMillis());
        next.add(Calendar.DAY_OF_MONTH, 7);
        LogUtils.logInfo("****", DateUtils.formatRelativeTime(next.getTimeInMillis()));
        dayView.updateDates(next.getTimeInMillis());
    }

    /**
     * Page index 0 to 2 last seen, or -1 before the first swipe.
     */
    private int lastPage = -1;

    // The three pages are recycled; the week moves by the direction from the last page
    private void onPageChanged(int pos) {
        // Moving to the next item steps the index by +1 mod 3 (0 to 1, 1 to 2, 2 to 0) and adds a
        // week; moving back subtracts one. For example, from the start index 0 with lastPage -1,
        // the next item is index 1 and adds a week, and the previous item is index 2 and subtracts
        // one.
        switch (pos) {
            case 0:
                if (lastPage == 1) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                }
                if (lastPage == 2) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, +1);
                }
                // The page on screen gets weekCalendar and its neighbours the adjacent weeks, so a
                // further swipe either way already shows the right week.
                bindCurrentWeek(dayViews.get(0), weekCalendar);
                bindPrevWeek(dayViews.get(2), weekCalendar);
                bindNextWeek(dayViews.get(1), weekCalendar);
                break;
            case 1:
                if (lastPage == 0 || lastPage == -1) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, +1);
                }
                if (lastPage == 2) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                }
                bindCurrentWeek(dayViews.get(1), weekCalendar);
                bindPrevWeek(dayViews.get(0), weekCalendar);
                bindNextWeek(dayViews.get(2), weekCalendar);
                break;
            case 2:
                if (lastPage == 0 || lastPage == -1) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                }
                if (lastPage == 1) {
                    weekCalendar.add(Calendar.WEEK_OF_MONTH, +1);
                }
                bindCurrentWeek(dayViews.get(2), weekCalendar);
                bindPrevWeek(dayViews.get(1), weekCalendar);
                bindNextWeek(dayViews.get(0), weekCalendar);
                break;
        }
        lastPage = pos;
    }


    /**
     * Reports Integer.MAX_VALUE pages, all backed by the same three DayViews.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        // Nothing is removed here; instantiateItem detaches a reused view instead.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int newPos = position % dayViews.size();
            // Keeps the index within 0 to 2 if the remainder is negative; for example, -1 % 3 is
            // -1, which becomes 2.
            if (newPos < 0) {
                newPos = newPos + dayViews.size();
            }
            View view = (View) dayViews.get(newPos);
            // One DayView serves many positions and a view can have only one parent, so it is
            // taken out of any earlier parent before addView.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }
    };

    private void refreshSelection() {
        // Resets the week to the current date using the same steps as initView.
        weekCalendar = Calendar.getInstance();
        weekCalendar.set(Calendar.DAY_OF_WEEK, 0);
        weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
        // Keeps the page on screen. Setting the same item does not change the page, so
        // onPageChanged does not run. The pages are rebound around this index, and lastPage is set
        // to it so the next swipe is measured from here.
        int startItem = viewHolder.calendarPage.getCurrentItem() % dayViews.size();
        viewHolder.calendarPage.setCurrentItem(viewHolder.calendarPage.getCurrentItem(), true);
        for (DayView dayView : dayViews) {
            // Clears each day strip's selection by passing 0.
            dayView.setSelectTime(0L);
        }
        arrangeWeeks(startItem);
        lastPage = startItem;
        viewHolder.monthView.clearSelection();
        long start = 0;
        long end = 0;
        // Takes the period around the present moment: day bounds for style 3, month bounds for
        // style 2 and week bounds for style 1; other styles leave 0 and 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (viewStyle == 3) {
            start = DateUtils.startOfDay(calendar);
            end = DateUtils.endOfDay(calendar);
        } else if (viewStyle == 2) {
            start = DateUtils.startOfMonth(calendar);
            end = DateUtils.endOfMonth(calendar);
        } else if (viewStyle == 1) {
            start = DateUtils.startOfWeek(calendar);
            end = DateUtils.endOfWeek(calendar);
            LogUtils.logInfo("************", DateUtils.formatTimestampWithWeekday(start) + " " + DateUtils
                    .formatTimestampWithWeekday
                            (end));
        }
        if (listener != null) {
            listener.onDateSelected(start, end);
        }
    }

    private void setCaption(String caption) {
        viewHolder.currDay.setText(caption);
    }

    /**
     * Same neighbour layout as onPageChanged but without shifting the week; an index outside 0 to
     * 2 binds nothing.
     */
    private void arrangeWeeks(int pos) {
        switch (pos) {
            case 0:
                bindCurrentWeek(dayViews.get(0), weekCalendar);
                bindPrevWeek(dayViews.get(2), weekCalendar);
                bindNextWeek(dayViews.get(1), weekCalendar);
                break;
            case 1:
                bindCurrentWeek(dayViews.get(1), weekCalendar);
                bindPrevWeek(dayViews.get(0), weekCalendar);
                bindNextWeek(dayViews.get(2), weekCalendar);
                break;
            case 2:
                bindCurrentWeek(dayViews.get(2), weekCalendar);
                bindPrevWeek(dayViews.get(1), weekCalendar);
                bindNextWeek(dayViews.get(0), weekCalendar);
                break;
        }
    }

    /**
     * ButterKnife fills these fields through the binding class, and binding fails if any of the
     * ids is missing under the given view.
     */
    class ViewHolder {
        @BindView(R.id.calendarPage)
        ViewPager calendarPage;
        @BindView(R.id.dayView)
        LinearLayout dayView;
        @BindView(R.id.monthView)
        ScrollDate monthView;
        @BindView(R.id.currDay)
        TextView currDay;
        @BindView(R.id.today)
        TextView today;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
