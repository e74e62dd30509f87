/* Stand-in for the Mob ad SDK (its class is not in the tree): its HTTP client. The SDK's servers are not
 * served here, so every request fails. */
package com.mob.adsdk.log;

import android.content.Context;

import com.mob.adsdk.bridge.HttpHeader;
import com.mob.adsdk.utils.AdResponse;
import com.mob.tools.network.HttpResponseCallback;

import java.io.IOException;
import java.util.ArrayList;

public class HttpClient {
    /** The timeout in milliseconds. */
    public static int timeoutConfig(int seconds) {
        return seconds * 1000;
    }

    public AdResponse request(String url, String body, ArrayList<HttpHeader<String>> headers, int timeoutMillis) throws IOException {
        throw new IOException("not served: " + url);
    }

    public void rawGet(String url, HttpResponseCallback callback) throws IOException {
        throw new IOException("not served: " + url);
    }

    public String downloadFile(Context context, String url, String dir) throws IOException {
        throw new IOException("not served: " + url);
    }
}
