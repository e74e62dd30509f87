/* Stand-in for the Kuaishou ad SDK (not served, api package): play settings, taken and not used. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Builder showLandscape(boolean v) { return this; }
        public Builder videoSoundEnable(boolean v) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
