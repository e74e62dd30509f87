/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the aggregator's server config, decoded from
 * its JSON with Gson. */
package com.valretix.core.bean;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class AggregationConfigParser {
    public int ret;
    public String msg;
    public RealConfig data;

    public static AggregationConfigParser decode(String json) {
        return new Gson().fromJson(json, AggregationConfigParser.class);
    }

    public static class RealConfig {
        public List<AppBlockInfo> appBlockIdList;
        public List<AppBlockConfig> thirdBlockList;
        public List<ThirdPartyAppInfo> thirdPartyAppInfo;
        public Map<String, Integer> priorityOffsets;
        public ServerInfo serverInfo;
        public GlobalConfig globalConfig;
    }

    public static class AppBlockInfo {
        public String ourBlockId;
        public String blockIdName;
        public String showLimit;
        public int showLimitNumber;
        public double rate;
    }

    public static class AppBlockConfig {
        public String blockId;
        public List<BlockConfig> prioritConfig;
        public List<BlockConfig> generalConfigs;
    }

    public static class BlockConfig {
        public int index;
        public double rate;
        public int showNumber;
        public int adsVersion;
        public int limitTime;
        public String thirdPartyName;
        public String thirdPartyBlockId;
        public String extraInfos;
        public boolean isPriorConfig;
        public String appKey;
        public String appSecret;
    }

    public static class ThirdPartyAppInfo {
        public String thirdPartyName;
        public String thirdPartyAppkey;
        public String thirdPartyAppsecret;
    }

    public static class ServerInfo {
        public String configId;
    }

    public static class GlobalConfig {
        public int supportNetworkType;
    }
}
