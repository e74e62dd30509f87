/*
 * Adds two formatTime forms to DateUtil: one formats with the pattern yyyy-MM-dd, the other passes
 * a type code to sdataFormatYM.
 */
package com.evvenix.lol.support.component.util;

import com.evvenix.lol.toolbox.support.component.util.DateUtil;

/** DateUtil under its old name. */
public class TimeUtils extends DateUtil {

    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatTime(String time, int type) {
        return sdataFormatYM(time, type);
    }
}
