/* Stand-in for the Baidu mobile ad SDK (not served, feeds package): request settings, taken and not used. */
package com.baidu.mobad.feeds;

public class RequestParameters {
    public static class Builder {
        public Builder setWidth(int v) { return this; }
        public Builder setHeight(int v) { return this; }
        public Builder downloadAppConfirmPolicy(int v) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}
