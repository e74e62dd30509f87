/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): makes the adapters of one ad type. */
package com.valretix.core.factory;

import com.valretix.platform.base.BasicPlatform;

import java.util.Map;

public interface IPlatformFactory {
    Map<String, String> getConfigBox();

    String getPlatformList();

    BasicPlatform obtainAdPlugin(String name, String appId, String appKey, String appSecret, String thirdPartyBlockId,
                                 int blockId, int platformMealId, boolean isCacheAfterLoad, boolean isNeedUpdateReport);
}
