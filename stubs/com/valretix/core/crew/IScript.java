/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an ad type's server config. */
package com.valretix.core.crew;

import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.crew.bean.ADSpaceInfo;
import com.valretix.core.crew.bean.Result;

import java.util.Map;
import java.util.Set;

public interface IScript {
    Result parseConfig(String data);

    boolean isNeedRefresh();

    int getADType();

    ADSpaceInfo getADSpaceInfoBy(String mediaBlockId);

    Map<String, ADSpaceInfo> getADSpaceInfo();

    AggregationConfigParser.ServerInfo getServerInfo();

    AggregationConfigParser.GlobalConfig getGlobalInfo();

    Set<String> getInvalidMediaBlockId();
}
