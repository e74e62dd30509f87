/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the integration checker module. */
package com.valretix.ioc.module;

import com.valretix.ioc.module.base.IMoudule;

public interface ICheckerPlug extends IMoudule {
    void reportConfigId(String configId);

    void postConfigInfo(int status, String message);

    void postPlatformMessage(int tag, String thirdName, String message);
}
