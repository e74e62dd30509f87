/*
 * Converts between epoch timestamps, date strings and display text such as durations, relative
 * ages and weekday names, using the default time zone in every Calendar and SimpleDateFormat.
 * Units differ between methods: several formatters multiply by 1000 and so expect epoch seconds,
 * while formatHourMinute, formatYear, getWeekdayName, isSameDay and getDateFields take
 * milliseconds. The parsing helpers do not throw on bad text; they return 0 or an empty string
 * instead.
 */
package com.pelrodex.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date utilities
 */
public class DateUtils {

    /**
     * Takes two epoch-second timestamps and returns the start's day-of-year minus the end's, so an
     * earlier start gives a negative result; calendar days are compared, not 24-hour spans.
     */
    public static int dayDifference(long startTimestamp, long endTimestamp) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();

        // 设定 Calendar 的时间
        startCal.setTimeInMillis(startTimestamp * 1000);
        endCal.setTimeInMillis(endTimestamp * 1000);
        int year1 = startCal.get(Calendar.YEAR);
        int year2 = endCal.get(Calendar.YEAR);
        // Stays -1 whenever the years differ, the same value a same-year pair gives when start is
        // one day before end.
        int dayDiff = -1;
        // 比较日期
        if ((year1 - year2) == 0) {
            // 是同一年
            int day1 = startCal.get(Calendar.DAY_OF_YEAR);
            int day2 = endCal.get(Calendar.DAY_OF_YEAR);
            // Start on day 45 and end on day 40 of one year gives 5.
            dayDiff = day1 - day2;
        }
        return dayDiff;
    }

    /**
     * 当前时间减去时区与夏令时偏移后的毫秒数
     */
    public static long getUtcTimeMillis() {
        try {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
            int dstOffset = cal.get(Calendar.DST_OFFSET);
            // The Locale argument does not change the time zone; in a UTC+8 zone without DST the
            // result is 28,800,000 ms below the current instant.
            cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
            return cal.getTimeInMillis();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Formats a duration in seconds: 125 gives minutes 2 and seconds 5, so 02:05; 3725 gives hours
     * 1, minutes 2, seconds 5, so 01:02:05. Zero or negative input gives 00:00.
     */
    public static String formatPlayTime(int playTime) {
        if (playTime <= 0) {
            return "00:00";
        }
        int minutes = playTime / 60;
        String result;
        if (minutes < 60) {
            int seconds = playTime % 60;
            result = new StringBuilder().append(padTwoDigits(minutes)).append(":")
                    .append(padTwoDigits(seconds)).toString();
        } else {
            int hours = minutes / 60;
            // Durations of 360,000 s (100 hours) or more are clamped to a fixed string instead of
            // widening the hour field.
            if (hours > 99) {
                return "99:59:59";
            }
            minutes = minutes % 60;
            int seconds = playTime - hours * 3600 - minutes * 60;
            result = new StringBuilder().append(padTwoDigits(hours)).append(":")
                    .append(padTwoDigits(minutes)).append(":").append(padTwoDigits(seconds))
                    .toString();
        }
        return result;
    }

    /**
     * Takes epoch seconds and passes them to formatRelativeTimeText as decimal text.
     */
    public static String formatRelativeTime(long timestamp) {
        String dateStr = "" + timestamp;
        return formatRelativeTimeText(dateStr);
    }

    public static String formatRelativeTimeFromString(String dateStr) {
        // Appending an empty string turns null into the text "null", which fails to parse, so null
        // input returns an empty string.
        dateStr += "";
        return formatRelativeTimeText(dateStr);
    }

    /**
     * Only 0 to 9 get a leading zero: 7 becomes "07", while 12 and -3 come back as "12" and "-3".
     */
    public static String padTwoDigits(int val) {
        if (val >= 0 && val < 10) {
            return "0" + Integer.toString(val);
        } else {
            return "" + val;
        }
    }

    /**
     * Drops the hour field when it is zero, so 3725 gives 01:02:05 and 125 gives 02:05; there is
     * no clamp, so 360,000 gives 100:00:00.
     */
    public static String formatElapsedTime(long elapsedSeconds) {
        long secondsDisplay = elapsedSeconds % 60;
        long minutesDisplay = (elapsedSeconds / 60) % 60;
        long hoursDisplay = elapsedSeconds / 3600;
        if (hoursDisplay > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hoursDisplay, minutesDisplay, secondsDisplay);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minutesDisplay, secondsDisplay);
        }

    }

    public static String formatRelativeTimeFromSeconds(String dateStr) {
        dateStr += "";
        return formatRelativeTimeText(dateStr);
    }

    /**
     * Reads the text as local time and returns epoch milliseconds, or 0 when it does not match the
     * pattern.
     */
    public static long parseDateTimeToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long dateMillis = 0L;
        try {
            dateMillis = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateMillis;
    }

    /**
     * Takes epoch seconds; month and day are not zero-padded.
     */
    public static String formatMonthDay(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        return sdf.format(new Date(date * 1000));
    }

    public static String formatChineseDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        return sdf.format(new Date(date * 1000));
    }

    /**
     * Subtracts year numbers only, ignoring month and day, and returns the count as text.
     */
    public static String yearsSince(String dateStr) {
        int years = 0;
        try {
            long mLong = parseDateToMillis(dateStr);
            String currentYearStr = formatYear(System.currentTimeMillis());
            String marryYearStr = formatYear(mLong);
            // A date on the last day of a year checked on the first day of the next still gives
            // "1"; a parse failure makes parseDateToMillis return 0, so the epoch's year is used.
            years = Integer.parseInt(currentYearStr) - Integer.parseInt(marryYearStr);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "" + years;
    }

    /**
     * Takes epoch milliseconds; true when its local yyyy-MM-dd text equals today's.
     */
    public static boolean isSameDay(long millsec) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date sdate = new Date();
        Date edate = new Date(millsec);
        String start = fmt.format(sdate);
        String end = fmt.format(edate);
        if (start.equals(end))
            return true;
        else
            return false;
    }

    /**
     * Takes epoch seconds as text; today's instants print as HH:mm, others as yyyy-MM-dd HH:mm,
     * and unparseable or null text yields an empty string.
     */
    public static String formatTimestampShort(String dateStr) {
        String result = "";
        try {
            long mSeconds = Long.valueOf(dateStr) * 1000;
            if (isSameDay(mSeconds)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                Date date = new Date(mSeconds);
                result = sdf.format(date);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date date = new Date(mSeconds);
                result = sdf.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取年月日时分秒
    public static int[] getDateFields(long timeStamp) {
        int[] fields = new int[6];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        fields[0] = calendar.get(Calendar.YEAR);
        // Input is epoch milliseconds; Calendar.MONTH is zero-based, so January is stored as 0,
        // and the hour is on the 24-hour clock.
        fields[1] = calendar.get(Calendar.MONTH);
        fields[2] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[3] = calendar.get(Calendar.HOUR_OF_DAY);
        fields[4] = calendar.get(Calendar.MINUTE);
        fields[5] = calendar.get(Calendar.SECOND);
        return fields;
    }

    /***
     * yyyy-MM-dd
     */
    public static String formatDateOnly(long timestamp) {
        // Input is epoch seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestamp * 1000);
        return sdf.format(date);
    }

    /**
     * Parses epoch seconds from text and picks the first bucket that fits: under a minute,
     * minutes, hours, days below 30, then calendar months, and twelve or more months give a fixed
     * one-year text. Unparseable text returns an empty string.
     */
    public static String formatRelativeTimeText(String dateStr) {
        String result = "";
        long timestamps = 0L;
        try {
            timestamps = Long.parseLong(dateStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }

        Date d = new Date(timestamps * 1000);
        Calendar now = Calendar.getInstance();
        // A future timestamp makes the difference negative, so min is below 1 and it reads as just
        // now.
        long diff = now.getTimeInMillis() - d.getTime();
        int min = (int) (diff / (1000 * 60));
        int hour = (int) (diff / (1000 * 60 * 60));
        // Integer division truncates, so 119 minutes reports 1 hour and 47 hours reports 1 day.
        int day = (int) (diff / (1000 * 60 * 60 * 24));
        if (min < 1) {
            result = "刚刚";
        } else if (min < 60) {
            result = "" + min + "分钟前";
        } else if (hour < 24) {
            result = "" + hour + "小时前";
        } else if (day < 30) {
            result = "" + day + "天前";
        } else if (day < 30) {
            return result;
        } else {
            Calendar old = Calendar.getInstance();
            old.setTime(d);
            // Counts month boundaries, not elapsed days: now in March and the old date in November
            // of the previous year gives 2 - 10 + 12 = 4.
            int yearDiff = now.get(Calendar.YEAR) - old.get(Calendar.YEAR);
            int monthDiff = now.get(Calendar.MONTH) - old.get(Calendar.MONTH);
            monthDiff += yearDiff * 12;
            if (monthDiff < 12) {
                result = "" + monthDiff + "月前";
            } else {
                result = "一年前";
            }
        }
        return result;
    }

    /**
     * Returns local midnight of a yyyy-MM-dd date as epoch milliseconds, or 0 when parsing fails.
     */
    public static long parseDateToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long dateMillis = 0L;
        try {
            dateMillis = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateMillis;
    }

    //MM-dd HH:mm
    public static String formatMonthDayTime(long seconds) {
        // Input is epoch seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(seconds * 1000));
    }

    /**
     * Unlike formatMonthDayTime, input is epoch milliseconds.
     */
    public static String formatHourMinute(long mills) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(mills));
    }

    /**
     * Takes epoch milliseconds; yearsSince compares two of these year strings.
     */
    public static String formatYear(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(date));
    }

    public static String getWeekdayName(long date) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        int day = c.get(Calendar.DAY_OF_WEEK);
        String dayValue = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, each mapped to that day's Chinese
        // name.
        switch (day) {
            case 1:
                dayValue = "星期日";
                break;
            case 2:
                dayValue = "星期一";
                break;
            case 3:
                dayValue = "星期二";
                break;
            case 4:
                dayValue = "星期三";
                break;
            case 5:
                dayValue = "星期四";
                break;
            case 6:
                dayValue = "星期五";
                break;
            case 7:
                dayValue = "星期六";
                break;
        }
        return dayValue;
    }

    // yyyy-MM-dd HH:mm:ss
    public static String formatDateTime(long timeStamp) {
        // Input is epoch seconds; an exception leaves the empty string.
        timeStamp = timeStamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            Date d = new Date(timeStamp);
            date = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
