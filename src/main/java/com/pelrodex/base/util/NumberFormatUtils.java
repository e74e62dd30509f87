/*
 * Shortens counts for display, cutting to one decimal without rounding, with a k suffix from 1000
 * and a w suffix from 10000; the String overload parses first.
 */
package com.pelrodex.base.util;

import java.math.BigDecimal;

public class NumberFormatUtils {

    /**
     * 格式化数量：超过 999 用 k，超过 9999 用 w
     */
    public static String formatCount(int winCount) {
        String wins = null;
        if (winCount > 999 && winCount <= 9999) {
            float fl = (float) winCount / 1000f;
            // valueOf(n, 3) is n divided by 1000 exactly and ROUND_DOWN cuts to one decimal, so
            // 1580 gives 1.5k; the next branch turns 10000 into 1.0w.
            BigDecimal b = BigDecimal.valueOf(winCount, 3);
            float f1 = b.setScale(1,
                    BigDecimal.ROUND_DOWN).floatValue();
            wins = f1 + "k";
        } else if (winCount > 9999) {
            float fl = (float) winCount / 10000f;
            BigDecimal b = BigDecimal.valueOf(winCount, 4);
            float f1 = b.setScale(1,
                    BigDecimal.ROUND_DOWN).floatValue();
            wins = f1 + "w";
        } else {
            wins = String.valueOf(winCount);
        }
        return wins;
    }

    /** 字符串形式的数量，非数字原样返回 */
    public static String formatCount(String count) {
        try {
            return formatCount(Integer.parseInt(count));
        } catch (NumberFormatException e) {
            return count;
        }
    }

}
