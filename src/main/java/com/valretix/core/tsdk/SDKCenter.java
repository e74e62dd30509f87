/*
 * Keeps one platform SDK manager per concrete class, keyed by canonical class name. register
 * stores the first object of each class and returns it for every later object of that class.
 * BasePlatformSDKManager uses this to redirect work to that first instance.
 */
package com.valretix.core.tsdk;

import java.util.HashMap;
import java.util.Map;

public class SDKCenter {
    private Map<String, IPlatformSDKManager> sdks;

    private SDKCenter() {
        sdks = new HashMap<>();
    }

    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the registry is created
         * lazily and once.
         */
        private static SDKCenter instance = new SDKCenter();
    }

    public static SDKCenter getInstance() {
        return InstanceHolder.instance;
    }

    public IPlatformSDKManager register(IPlatformSDKManager platformSDKManager) {
        if (!sdks.containsKey(platformSDKManager.getClass().getCanonicalName())) {
            synchronized (this) {
                if (!sdks.containsKey(platformSDKManager.getClass().getCanonicalName())) {
                    sdks.put(platformSDKManager.getClass().getCanonicalName(), platformSDKManager);
                } else {
                    platformSDKManager = sdks.get(platformSDKManager.getClass().getCanonicalName());
                }
            }
        } else {
            platformSDKManager = sdks.get(platformSDKManager.getClass().getCanonicalName());
        }
        return platformSDKManager;
    }
}
