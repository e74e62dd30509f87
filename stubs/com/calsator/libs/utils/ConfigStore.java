/* Stand-in for the calsator ad SDK's key-value store (not in the tree): in memory only. */
package com.calsator.libs.utils;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private final Map<String, Object> values = new HashMap<>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized String getString(String key) {
        Object v = values.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public synchronized int getInt(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
