/* Stand-in for the Kuaishou ad SDK (not served, api package): a request scene, taken and not used. */
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int v) { return this; }
        public Builder width(int v) { return this; }
        public Builder height(int v) { return this; }
        public KsScene build() { return new KsScene(); }
    }
}
