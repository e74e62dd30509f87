/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an HTTP request. */
package com.valretix.common.http.builder;

import com.valretix.common.http.core.connection.Connection;
import com.valretix.common.http.core.io.JsonContent;

public class Request {
    public String url;

    public static class Builder {
        private final Request request = new Request();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder method(Connection.Method method) {
            return this;
        }

        public Builder headers(Headers.Builder headers) {
            return this;
        }

        public Builder content(JsonContent content) {
            return this;
        }

        public Request build() {
            return request;
        }
    }
}
