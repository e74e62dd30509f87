/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the old-native ad cache; no old-native
 * adapter is in the tree, so it stays empty. */
package com.valretix.adutil;

import com.valretix.adutil.parser.NativeAdBeanPro;

public final class NativeCacheManager {
    private static final NativeCacheManager INSTANCE = new NativeCacheManager();

    public static NativeCacheManager getInstance() {
        return INSTANCE;
    }

    public NativeAdBeanPro getNativeCache(String key, String platformName) {
        return null;
    }
}
