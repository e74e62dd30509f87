/*
 * Returns the text after the last slash: "a/b/c.png" gives "c.png", and null or empty input gives
 * "".
 */
package com.pelrodex.user.network;

import android.text.TextUtils;

public class UrlUtils {
    public static String lastSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
