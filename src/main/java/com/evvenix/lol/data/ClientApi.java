/*
 * Static entry points that forward every request to one shared IApi instance, a LolApi created
 * when the class loads. The methods differ only in post or get and in the final integer they pass.
 */
package com.evvenix.lol.data;

import java.util.Map;

public class ClientApi {

    /**
     * Shared by all callers, so replacing it changes every request.
     */
    private static IApi API = new LolApi();

    public static void post(Object tag, String serverURL,
            Map<String, Object> paramters, DataCallback callback) {
        API.post(tag, serverURL, paramters, callback, -1);
    }

    public static void postWithCache(Object tag, String serverURL,
            Map<String, Object> paramters, DataCallback callback) {
        API.post(tag, serverURL, paramters, callback, 0);
    }

    /**
     * Passes the caller's time unchanged, where the other post methods pass -1 or 0; get has no
     * timed variant.
     */
    public static void postCacheWithTime(Object tag, String serverURL,
            Map<String, Object> paramters, DataCallback callback, int time) {
        API.post(tag, serverURL, paramters, callback, time);
    }

    public static void get(Object tag, String serverURL,
            Map<String, Object> paramters, DataCallback callback) {
        API.get(tag, serverURL, paramters, callback, -1);
    }

    public static void getWithCache(Object tag, String serverURL,
            Map<String, Object> paramters, DataCallback callback) {
        API.get(tag, serverURL, paramters, callback, 0);
    }

}
