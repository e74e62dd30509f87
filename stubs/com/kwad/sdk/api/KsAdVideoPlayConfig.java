/* Stand-in for the Kuaishou ad SDK (not served, api package): feed play settings, taken and not used. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean v) { return this; }
        public Builder dataFlowAutoStart(boolean v) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
