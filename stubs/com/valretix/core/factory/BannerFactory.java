/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the Banner adapters; the network
 * channel factories fill it (ChannelTower). */
package com.valretix.core.factory;

import java.util.HashMap;

import com.valretix.platform.banner.BaseBannerPlatform;

public class BannerFactory extends BasePlatformFactory<BaseBannerPlatform> {
    public static BannerFactory get() {
        return (BannerFactory) BasePlatformFactory.getInstance(7);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
    }

    @Override
    public String televisionType() {
        return "Banner";
    }
}
