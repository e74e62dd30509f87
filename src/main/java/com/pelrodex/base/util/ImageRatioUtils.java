/*
 * Parses two numeric strings and divides them: calculateRatio("1920", "1080") gives about 1.778,
 * while null, non-numeric text or a zero divisor gives 0, and computeRatio returns the same
 * result.
 */
package com.pelrodex.base.util;

public class ImageRatioUtils {

    /** 两边之比 a / b；不是数字或 b 为 0 时返回 0 */
    public static double calculateRatio(String a, String b) {
        try {
            double divisor = Double.parseDouble(b);
            return divisor == 0 ? 0 : Double.parseDouble(a) / divisor;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double computeRatio(String a, String b) {
        return calculateRatio(a, b);
    }
}
