package com.evvenix.base;

/** Start-up helpers of the old screens: server addresses. */
public class InitHelper {

    /** No other server domain is configured, so an address stays as given. */
    public static String replaceServerDomain(String url) {
        return url;
    }
}
