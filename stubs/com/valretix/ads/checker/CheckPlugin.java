/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the integration checker; config errors are taken and not kept. */
package com.valretix.ads.checker;

public final class CheckPlugin {
    private static final CheckPlugin INSTANCE = new CheckPlugin();

    public static CheckPlugin get() {
        return INSTANCE;
    }

    public void reportConfigError(String kind, int code, int adType) {
    }
}
