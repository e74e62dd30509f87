/* Stand-in for AndroidVideoCache (not served here): the cache proxy. It caches nothing, so it keeps no listeners
   either. */
package com.danikula.videocache;

public class HttpProxyCacheServer {
    public void unregisterCacheListener(CacheListener listener) {
    }
}
