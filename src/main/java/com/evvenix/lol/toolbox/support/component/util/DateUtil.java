/*
 * Turns the time strings of the old screens into milliseconds through toMillis. It then formats
 * them either as relative text through DateUtils or with a date pattern in format. Any input
 * toMillis cannot read, null included, comes back as it was.
 */
package com.evvenix.lol.toolbox.support.component.util;

import com.pelrodex.base.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of the old screens (seconds, milliseconds or yyyy-MM-dd[ HH:mm:ss] text) as display text. */
public class DateUtil {

    public static String friendlyTime(String time) {
        long millis = toMillis(time);
        // DateUtils takes seconds as text, so the milliseconds are divided back by 1000.
        return millis < 0 ? time : DateUtils.formatRelativeTimeText(String.valueOf(millis / 1000));
    }

    public static String friendlyTime2(String time) {
        return friendlyTime(time);
    }

    public static String friendlyDayTime(String time) {
        return format(time, "MM-dd");
    }

    public static String formatDateToMMDD(String time) {
        return format(time, "MM-dd");
    }

    /**
     * Type 1 gives the date with minutes; any other type gives year and month.
     */
    public static String sdataFormatYM(String time, int type) {
        return format(time, type == 1 ? "yyyy-MM-dd HH:mm" : "yyyy-MM");
    }

    protected static String format(String time, String pattern) {
        long millis = toMillis(time);
        return millis < 0 ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long toMillis(String time) {
        if (time == null) {
            return -1;
        }
        // Up to 10 digits count as seconds and 11 to 13 as milliseconds: "1500000000" becomes
        // 1500000000000, while a 13-digit value is used as it is.
        if (time.matches("\\d{1,13}")) {
            long t = Long.parseLong(time);
            return time.length() > 10 ? t : t * 1000;
        }
        try {
            // Text longer than 10 characters is read with a time part and shorter text as a date
            // alone; any other shape fails to parse and gives -1.
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
