/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the Interstitial adapters; the network
 * channel factories fill it (ChannelTower). */
package com.valretix.core.factory;

import java.util.HashMap;

import com.valretix.platform.interstitial.BaseInsertPlatform;

public class InterstitialFactory extends BasePlatformFactory<BaseInsertPlatform> {
    public static InterstitialFactory getInstance() {
        return (InterstitialFactory) BasePlatformFactory.getInstance(2);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
    }

    @Override
    public String televisionType() {
        return "Interstitial";
    }
}
