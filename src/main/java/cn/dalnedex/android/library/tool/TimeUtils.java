/*
 * Formats dates as text, and as a short age relative to now that falls back to the plain date once
 * the date is a day old.
 */
package cn.dalnedex.android.library.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Milliseconds in a minute, an hour and a day.
     */
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    public static String date2String(Date date) {
        return date2String(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String date2String(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getMessageTimeSpanByNow(Date date) {
        if (date == null) return "";
        // A date in the future gives a negative span and so falls into the first branch.
        long span = System.currentTimeMillis() - date.getTime();
        if (span < MINUTE) return "刚刚";
        // Integer division truncates: a span of 150 seconds shows 2分钟前.
        if (span < HOUR) return span / MINUTE + "分钟前";
        if (span < DAY) return span / HOUR + "小时前";
        return date2String(date, "yyyy-MM-dd");
    }
}
