/*
 * Turns a past time into a short Chinese relative label: seconds under one minute, minutes under
 * 45 minutes, hours under one day, and a date-and-minute string from DateUtils beyond that.
 */
package cn.galvinix.cl.app.util;

import java.util.Date;

/**
 * 时间显示格式化
 *
 */
public class TimeFormatter {

    /**
     * 格式化相对时间
     */
    public static String formatRelative(Date date) {
        String formatedTime = null;
        long now = new Date().getTime();
        long delta = now - date.getTime();
        // Zero or negative deltas, as for future times, land here and show as 1 second.
        if (delta < 1L * 60000) {
            //一分钟以内少于一分钟的时候显示秒
            long seconds = toSeconds(delta);
            formatedTime = (seconds > 0 ? seconds : 1) + "秒前";
        } else if (delta < 1L * 45 * 60000) {
            //45分钟以内显示分钟
            final long minutes = toMinutes(delta);
            // Whole minutes, so 90 seconds gives 1 and 44m59s gives 44; from 45 minutes on the
            // hour branch applies, where 50 minutes shows as 1 hour.
            formatedTime = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (delta < 24L * 60 * 60000) {
            //超过45分钟小于24小时内显示小时
            final long hours = toHours(delta);
            formatedTime = (hours > 0 ? hours : 1) + "小时前";
        } else {
            //超过24小时显示具体时间
            formatedTime = DateUtils.formatDateMinute(date.getTime());
        }
        return formatedTime;
    }

    /**
     * 格式化相对时间
     */
    public static String formatRelative(long timestamp) {
        // A value with exactly 10 digits is treated as seconds and multiplied by 1000; values of
        // any other length are used as milliseconds.
        if (String.valueOf(timestamp).length() == 10) {
            timestamp = timestamp * 1000;
        }
        final Date postTime = new Date(timestamp);
        return TimeFormatter.formatRelative(postTime);
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }
}
