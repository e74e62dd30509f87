/* Stand-in for the Kuaishou ad SDK (not served, api package): init settings, taken and not used. */
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        public Builder appId(String v) { return this; }
        public Builder appKey(String v) { return this; }
        public Builder appName(String v) { return this; }
        public Builder appWebKey(String v) { return this; }
        public Builder debug(boolean v) { return this; }
        public Builder showNotification(boolean v) { return this; }
        public SdkConfig build() { return new SdkConfig(); }
    }
}
