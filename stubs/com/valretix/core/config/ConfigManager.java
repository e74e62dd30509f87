/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): keeps the last server config of each ad type
 * in memory. */
package com.valretix.core.config;

import com.valretix.core.bean.AggregationConfigParser;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<Integer, AggregationConfigParser.RealConfig> configs = new HashMap<>();

    public static ConfigManager get() {
        return INSTANCE;
    }

    public synchronized AggregationConfigParser.RealConfig getConfig(int adType) {
        return configs.get(adType);
    }

    public synchronized void saveNetworkConfig(AggregationConfigParser.RealConfig config, int adType, boolean keep) {
        configs.put(adType, config);
    }
}
