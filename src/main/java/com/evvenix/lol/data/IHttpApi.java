/*
 * Request contract whose last argument picks caching: one of the two sentinels below, or any other
 * value as a cache duration.
 */
package com.evvenix.lol.data;

import java.util.Map;

public interface IHttpApi {

    public static final int NO_CACHE = -1;
    public static final int CACHED = 0;

    public void post(Object tag, String url, Map<String, Object> params, DataCallback callback, long cacheTime);

    public void get(Object tag, String url, Map<String, Object> params, DataCallback callback, long cacheTime);

}
