/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the init config. */
package com.valretix;

public final class MGAdConfig {
    String appKey;
    ValreTixAdSDK.InitCallback initCallback;
    boolean debug;
    boolean allowShowPageWhenScreenLock;
    boolean useTextureView;

    public static final class Builder {
        private final MGAdConfig config = new MGAdConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setInitCallback(ValreTixAdSDK.InitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        /** Asks for the integration check; nothing to check in the stand-in. */
        public Builder check() {
            return this;
        }

        public Builder debug() {
            config.debug = true;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public MGAdConfig build() {
            return config;
        }
    }
}
