/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a splash platform as SplashReceiver keeps it. */
package com.valretix.core.strategy.driver.bean;

import com.valretix.core.bus.AdEvent;

public interface SplashPlatform {
    String getMark();

    void onReceiveAdEvent(AdEvent event);
}
