/* Stand-in for the X5 game SDK's URL helper (not served): adds a query part to a URL. */
package com.tencent.x5gamesdk.common.utils;

public class UrlUtils {
    public static String appendQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
