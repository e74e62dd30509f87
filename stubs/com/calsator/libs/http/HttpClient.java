/*
 * Stand-in for the calsator ad SDK's HTTP client (not in the tree). The ad server is not served:
 * every request fails with onFailure("not served"), posted on the main looper, so callers go on
 * through their error path (no ad).
 */
package com.calsator.libs.http;

import android.os.Handler;
import android.os.Looper;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest request, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("not served");
            }
        });
    }
}
