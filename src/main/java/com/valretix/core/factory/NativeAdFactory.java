/*
 * Binds adType 10 to a factory whose own config entry maps "Valretix" to the MGFixedNativeAd
 * class, with television type "NativeV2".
 */
package com.valretix.core.factory;

import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.HashMap;

public class NativeAdFactory extends BasePlatformFactory<AbstractFixedNativePlatform> {

    /**
     * Shared factory for adType 10, registering the Valretix fixed native adapter under "Valretix".
     */
    public static NativeAdFactory getInstance(){
        // The cast holds because the base registry creates a NativeAdFactory for 10.
        return (NativeAdFactory) BasePlatformFactory.getInstance(10);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
        box.put("Valretix","com.valretix.platform.nativead.MGFixedNativeAd");
    }

    @Override
    public String televisionType() {
        return "NativeV2";
    }
}
