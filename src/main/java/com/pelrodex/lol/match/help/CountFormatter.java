/*
 * Shortens a numeric string for display, keeping one decimal and truncating the rest. Values below
 * 1000 stay unchanged, 1000 to 9999 are shown in thousands with a K suffix, and 10000 and up in
 * ten-thousands with a W suffix.
 */
package com.pelrodex.lol.match.help;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值格式化工具类
 */
public class CountFormatter {

    /**
     * 格式化数值，当x>=10000时以W为单位显示，当10000>x>=1000时以K为单位显示，向下保留一位小数；无法解析时原样返回
     */
    public static String formatCount(String count) {
        try {
            long d = Long.parseLong(count);
            if (d < 1000) {
                return count;
            } else if (d < 10000) {
                DecimalFormat df = new DecimalFormat("##0.0");
                // 当除不尽时，向下取整
                df.setRoundingMode(RoundingMode.FLOOR);
                // valueOf(d, 3) moves the decimal point three places, so 1234 becomes 1.234 and
                // formats as "1.2K".
                return df.format(BigDecimal.valueOf(d, 3)) + "K";
            } else {
                DecimalFormat df = new DecimalFormat("##0.0");
                // 当除不尽时，向下取整
                df.setRoundingMode(RoundingMode.FLOOR);
                // In the same way, 56789 becomes 5.6789 and formats as "5.6W".
                return df.format(BigDecimal.valueOf(d, 4)) + "W";
            }
        } catch (Exception e) {
            // Null or non-numeric input makes parseLong throw and is returned as given.
            return count;
        }
    }
}
