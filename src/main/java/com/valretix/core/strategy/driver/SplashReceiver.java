/*
 * Routes ad events from the AdBus to splash platform objects held in a map. The single instance
 * subscribes itself to the bus when created. putAll must fill the map before matching events
 * arrive, since dispatchEvent looks the platform up and calls it directly.
 */
package com.valretix.core.strategy.driver;

import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdEventDispatcher;
import com.valretix.core.strategy.driver.bean.SplashPlatform;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashReceiver implements AdEventDispatcher {

    private final static String TAG = "ValretixAds_SplashReceiver";
    private Map<String, SplashPlatform> mPlatforms;

    private static SplashReceiver instance;

    private SplashReceiver() {
        mPlatforms = new ConcurrentHashMap<>();
        AdBus.getInstance().register(4, this);
    }

    public static SplashReceiver getInstance() {

        if (instance == null) {
            synchronized (SplashReceiver.class) {
                if (instance == null) {
                    instance = new SplashReceiver();
                }
            }
        }
        return instance;
    }

    public void clear() {

    }

    @Override
    public void dispatchEvent(AdEvent adEvent) {
        SplashPlatform platform = mPlatforms.get(adEvent.getPlatform().getUniqueId());
        platform.onReceiveAdEvent(adEvent);
    }

    public void putAll(Collection<SplashPlatform> splashPlatforms) {
        for (SplashPlatform platform : splashPlatforms) {
            // Keyed by each platform's getMark value; a later platform with the same mark replaces
            // the earlier one.
            mPlatforms.put(platform.getMark(), platform);
        }
    }
}
