/* Stand-in for MobTools (not served): receives an HTTP answer. */
package com.mob.tools.network;

public interface HttpResponseCallback {
    void onResponse(HttpConnection conn) throws Throwable;
}
