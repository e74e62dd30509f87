/*
 * Formats a Unix time given in seconds as yyyy-MM-dd in the default time zone, and returns an
 * empty string if formatting throws.
 */
package com.pelrodex.home.vip.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 将时间戳转化为yyyy-MM-dd格式
     */
    public static String formatDate(long dateStr){
        // Converts seconds to milliseconds: 86400 becomes 86400000, which is 1970-01-02 in UTC.
        dateStr = dateStr * 1000;
        String truncateStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            truncateStr = format.format(new Date(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return truncateStr;
    }

}
