/* Stand-in for AndroidVideoCache (not served here; shrunk name as the caller uses it): the cache proxy. It caches
   nothing, so it keeps no listeners either. */
package com.danikula.videocache;

public class b_2 {
    /** Unregisters a listener (none are kept). */
    public void a(a_2 listener) {
    }
}
