/*
 * Static entry point that forwards every request to one shared IHttpApi and chooses the cache mode
 * per method: NO_CACHE, CACHED, or a time given by the caller.
 */
package com.evvenix.lol.data;

import java.util.Map;

public class HttpClient {

    private static IHttpApi API = new LolHttpImpl();

    public static void post(Object tag, String url, Map<String, Object> params, DataCallback callback) {
        API.post(tag, url, params, callback, IHttpApi.NO_CACHE);
    }

    public static void postWithCache(Object tag, String url, Map<String, Object> params, DataCallback callback) {
        API.post(tag, url, params, callback, IHttpApi.CACHED);
    }

    /**
     * time goes through as the cache duration; LolHttpImpl divides it by 1000, e.g. 60000 becomes
     * 60, and values of -1 or 0 act as the two sentinels instead.
     */
    public static void postCacheWithTime(Object tag, String url, Map<String, Object> params, DataCallback callback, int time) {
        API.post(tag, url, params, callback, time);
    }

    public static void get(Object tag, String url, Map<String, Object> params, DataCallback callback) {
        API.get(tag, url, params, callback, IHttpApi.NO_CACHE);
    }

    public static void getWithCache(Object tag, String url, Map<String, Object> params, DataCallback callback) {
        API.get(tag, url, params, callback, IHttpApi.CACHED);
    }
}
