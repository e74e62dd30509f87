/* Stand-in for the calsator ad SDK's stored SDK-config source (not in the tree): returns what ConfigCache holds, or null. */
package com.calsator.libs.data;

import com.calsator.libs.cache.ConfigCache;

public class SdkConfigSource {
    public static final String CONFIG_KEY = ConfigCache.SDK_CONFIG;

    public static String getConfigText(String key) {
        return ConfigCache.get(key);
    }
}
