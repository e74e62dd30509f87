/* Stand-in for the calsator ad SDK's config cache (not in the tree): keeps the last saved text in memory. */
package com.calsator.libs.cache;

import java.util.HashMap;
import java.util.Map;

public class ConfigCache {
    public static final String SDK_CONFIG = "sdk_config";
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void save(String text, String key) {
        VALUES.put(key, text);
    }

    public static synchronized String get(String key) {
        return VALUES.get(key);
    }
}
