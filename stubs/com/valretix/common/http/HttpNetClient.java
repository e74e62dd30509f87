/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): its HTTP client. The aggregator's config
 * server is not served, so every call fails at once. */
package com.valretix.common.http;

import com.valretix.common.http.builder.Request;
import com.valretix.common.http.core.call.Callback;

import java.io.IOException;

public class HttpNetClient {
    public Call newCall(Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public void execute(Callback callback) {
            callback.onFailure(new IOException("not served: " + request.url));
        }
    }
}
