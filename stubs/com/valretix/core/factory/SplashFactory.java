/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the factory of the Splash adapters; the network
 * channel factories fill it (ChannelTower). */
package com.valretix.core.factory;

import java.util.HashMap;

import com.valretix.platform.splash.BaseSplashPlatform;

public class SplashFactory extends BasePlatformFactory<BaseSplashPlatform> {
    public static SplashFactory getInstance() {
        return (SplashFactory) BasePlatformFactory.getInstance(4);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
    }

    @Override
    public String televisionType() {
        return "Splash";
    }
}
