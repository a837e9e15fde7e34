/*
 * Formats epoch timestamps and Dates into Chinese and ISO-style strings, compares dates by day,
 * year and week, and computes day, week and month boundaries as epoch milliseconds. Most
 * formatters that take a long treat a 10-digit value as seconds and scale it to milliseconds, and
 * several of them return "" for 0. Every method builds its own SimpleDateFormat or Calendar on
 * each call, so calls share no state and the default time zone decides all day boundaries.
 * formatRelativeTime relies on isSameDay, isYesterday, isDayBeforeYesterday and isSameYear,
 * checked in that order.
 */
package cn.galvinix.cl.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    /**
     * Appends the Chinese weekday name from weekdayName after the year-month-day text.
     */
    public static String formatDateWithWeekday(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 ");
        String dateString = simpleDateFormat.format(date);
        dateString += " " + weekdayName(date);
        return dateString;
    }

    /**
     * A timestamp whose decimal form has exactly 10 digits is read as seconds, so 1500000000
     * becomes 1500000000000 ms, while a 13-digit value passes through unchanged. The result is
     * "yyyy-MM-dd" followed by a space and the weekday name.
     */
    public static String formatTimestamp(long timestamp) {
        if (String.valueOf(timestamp).length() == 10) {
            timestamp *= 1000;
        }
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(date);
        dateString += " " + weekdayName(date);
        return dateString;
    }

    /**
     * Takes milliseconds only, with no seconds scaling and no special case for 0.
     */
    public static String formatChineseDay(long timestamp) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        cal.setTimeInMillis(timestamp);
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * Returns "" for 0. Otherwise it scales 10-digit seconds to milliseconds and formats the Long
     * directly, which DateFormat accepts as epoch milliseconds.
     */
    public static String formatIsoDate(long timestamp) {
        String dateString = "";
        if (timestamp == 0l) {
            dateString = "";
        } else {
            if (String.valueOf(timestamp).length() == 10) {
                timestamp *= 1000;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateString = simpleDateFormat.format(timestamp);
        }
        return dateString;
    }

    /**
     * Reads a "yyyy-M-d" date such as "2024-3-5" (zero padding optional); null when the text does
     * not start with such a date.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * Uses the same zero and seconds handling as formatIsoDate, with the Chinese year-month-day
     * pattern.
     */
    public static String formatChineseDateOrEmpty(long timestamp) {
        String dateString = "";
        if (timestamp == 0) {
            dateString = "";
        } else {
            if (String.valueOf(timestamp).length() == 10) {
                timestamp *= 1000;
            }
            dateString = new SimpleDateFormat("yyyy年MM月dd日").format(timestamp);
        }
        return dateString;
    }

    public static String formatMonthDay(long timestamp) {
        String dateString = "";
        if (timestamp == 0) {
            dateString = "";
        } else {
            if (String.valueOf(timestamp).length() == 10) {
                timestamp *= 1000;
            }
            dateString = new SimpleDateFormat("MM月dd日").format(timestamp);
        }
        return dateString;
    }

    /**
     * The later formatters share this rule: only the digit count decides, so a 10-digit seconds
     * value becomes milliseconds and every other value is returned as given.
     */
    public static long normalizeMillis(long timestamp) {
        if (String.valueOf(timestamp).length() == 10) {
            timestamp *= 1000;
        }
        return timestamp;
    }

    /**
     * Returns "" for 0; otherwise the text has 24-hour minute precision.
     */
    public static String formatDateMinute(long timestamp) {
        String dateString = "";
        if (timestamp == 0l) {
            dateString = "";
        } else {
            timestamp = normalizeMillis(timestamp);
            dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp);
        }
        return dateString;
    }

    public static String formatChineseDateMinute(long timestamp) {
        String dateString = "";
        if (timestamp == 0l) {
            dateString = "";
        } else {
            timestamp = normalizeMillis(timestamp);
            dateString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timestamp);
        }
        return dateString;
    }

    /**
     * There is no zero check, so 0 formats as the month of the epoch in the default zone.
     */
    public static String formatChineseYearMonth(long timestamp) {
        timestamp = normalizeMillis(timestamp);
        String dateString = new SimpleDateFormat("yyyy年MM月").format(timestamp);
        return dateString;
    }

    /**
     * The hour comes from the 24-hour "HH" pattern, while the suffix comes from the calendar's
     * AM_PM field. So 14:30 renders as "14:30 PM" and 09:05 as "09:05 AM". The calendar and the
     * formatted time are read at two separate instants.
     */
    public static String currentTimeAmPm() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        StringBuilder sb = new StringBuilder();
        GregorianCalendar ca = new GregorianCalendar();
        String str = "";
        if (ca.get(GregorianCalendar.AM_PM) != 0) {
            str = "PM";
        } else {
            str = "AM";
        }
        sb.append(sdf.format(System.currentTimeMillis())).append(" ").append(str);
        return sb.toString();
    }

    /**
     * Scales 10-digit seconds to milliseconds, then hands off to formatDateWithWeekday.
     */
    public static String formatTimestampWithWeekday(long timestamp) {
        if (String.valueOf(timestamp).length() == 10) {
            timestamp *= 1000;
        }
        String dateString = formatDateWithWeekday(new Date(timestamp));
        return dateString;
    }

    /**
     * Takes milliseconds only, with no seconds scaling.
     */
    public static String formatIsoDay(long timestamp) {
        Date current = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(current);
        return dateString;
    }

    /**
     * Both calendars start the week on Monday, so a Sunday belongs to the week of the Monday
     * before it. Within one year, equal WEEK_OF_YEAR is not enough, because the last days of
     * December can report week 1. Requiring the months to be at most one apart stops those days
     * matching early January of the same year. Across adjacent years, the earlier date must lie in
     * December, and then equal week numbers mark the week that spans New Year. Dates further apart
     * return false.
     */
    public static boolean isSameWeek(Date dt1, Date dt2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(dt1);
        cal2.setTime(dt2);
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (subYear == 0) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)
                    && Math.abs(cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH)) <= 1;
        } else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        } else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        } else {
            return false;
        }
    }

    /**
     * Uses the calendar's default first day of the week, not the Monday start that isSameWeek
     * sets.
     */
    public static int weekOfYear(Date d) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(d);
        return ca.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
     * with Sunday at 0. For example, Wednesday (4) maps to index 3.
     */
    public static String weekdayName(Date date) {
        String[] daysOfWeek = new String[] {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0) {
            day = 0;
        }
        return daysOfWeek[day];
    }

    /**
     * MONTH is zero-based, so January (0) selects "1月".
     */
    public static String monthName(Date date) {
        String[] monthOfName = new String[] {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        if (month < 0) {
            month = 0;
        }
        return monthOfName[month];
    }

    /**
     * Expects milliseconds, with no seconds scaling. Checks run from nearest to farthest. Today,
     * yesterday and the day before show a word plus HH:mm. Other dates in the current year drop
     * the year, and dates in any other year show the full year. On any exception the stack trace
     * is printed and "" is returned.
     */
    public static String formatRelativeTime(long time) {
        String timeStr = "";
        try {
            Date date = new Date(time);
            Calendar calendar = Calendar.getInstance();
            if (isSameDay(date, calendar.getTime())) {
                timeStr = "今天" + " " + new SimpleDateFormat("HH:mm").format(date);
            } else if (isYesterday(date)) {
                timeStr = "昨天" + " " + new SimpleDateFormat("HH:mm").format(date);
            } else if (isDayBeforeYesterday(date)) {
                timeStr = "前天" + " " + new SimpleDateFormat("HH:mm").format(date);
            } else if (isSameYear(date, calendar.getTime())) {
                timeStr = new SimpleDateFormat("MM月dd日 HH:mm").format(date);
            } else {
                timeStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Compares the formatted day strings in the default zone, so two times on the same calendar
     * day match whatever their hours.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date1).equals(sdf.format(date2));
    }

    public static boolean isSameYear(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * Moves the current time back one calendar day and compares day strings, so the result follows
     * the calendar day rather than a fixed 24-hour window.
     */
    public static boolean isYesterday(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = sdf.format(date);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DATE, -1);
        String dateNowStr = sdf.format(calendar.getTime());
        return dataStr.equals(dateNowStr);
    }

    /**
     * Works like isYesterday but goes two calendar days back.
     */
    public static boolean isDayBeforeYesterday(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = sdf.format(date);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DATE, -2);
        String dateNowStr = sdf.format(calendar.getTime());
        return dataStr.equals(dateNowStr);
    }

    /**
     * Works on a copy, so the caller's Calendar is left unchanged, and returns midnight at the
     * start of that day.
     */
    public static long startOfDay(Calendar day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Setting HOUR_OF_DAY to 24 relies on lenient calendar rollover and yields midnight of the
     * following day. The result is an exclusive upper bound, not the last millisecond of the day.
     */
    public static long endOfDay(Calendar day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * 周一
     */
    public static long startOfWeek(Calendar day) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(day.getTimeInMillis());

        // DAY_OF_WEEK minus 1 gives Monday 1 to Saturday 6 and Sunday 0. Sunday is moved to 7 so
        // that it closes the week. Adding 1 - dayOfWeek days then lands on Monday: Wednesday (3)
        // goes back 2 days and Sunday (7) goes back 6.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        cal.add(Calendar.DATE, -dayOfWeek + 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 周日
     */
    public static long endOfWeek(Calendar day) {
        final Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Starts from the Monday that startOfWeek returns; setting DAY_OF_WEEK to Monday keeps it
        // on that day.
        long startOfWeek = startOfWeek(day);
        cal.setTimeInMillis(startOfWeek);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Adds 6 days, 23 hours, 59 minutes and 59 seconds, 604,799,000 ms in total, to move from
        // Monday midnight to Sunday 23:59:59.
        long endOfWeek = cal.getTime().getTime() + 3600000l * 24l * 6l + 3600000l * 23l + 60000l * 59 + 1000l * 59;
        return endOfWeek;
    }

    public static long startOfMonth(Calendar day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        // Resets the time of day to 00:00:00 before moving to day one through getActualMinimum,
        // which is 1 for DATE.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
        return cal.getTimeInMillis();
    }

    public static long endOfMonth(Calendar day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The month's real length picks the last day, such as 30 for April or 29 for February in a
        // leap year. Hour 24 then rolls over to midnight of the next month's first day, giving an
        // exclusive upper bound.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, 24);

        return cal.getTimeInMillis();
    }
}
