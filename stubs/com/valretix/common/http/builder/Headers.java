/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): HTTP headers. */
package com.valretix.common.http.builder;

public class Headers {
    public static class Builder {
        public Builder addHeader(String name, String value) {
            return this;
        }
    }
}
