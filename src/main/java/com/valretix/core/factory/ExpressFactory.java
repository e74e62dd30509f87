/*
 * Binds adType 11 to a factory whose own config entry maps "Valretix" to the MGExpressNativeAd
 * class, with television type "Template".
 */
package com.valretix.core.factory;

import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.HashMap;

public class ExpressFactory extends BasePlatformFactory<AbstractExpressNativePlatform> {

    /**
     * Shared factory for adType 11, registering the Valretix template adapter under "Valretix".
     */
    public static ExpressFactory getInstance(){
        // The cast holds because the base registry creates an ExpressFactory for 11.
        return (ExpressFactory) BasePlatformFactory.getInstance(11);
    }

    @Override
    protected void fillSpecialPlatform(HashMap<String, String> box) {
        box.put("Valretix","com.valretix.platform.nativead.MGExpressNativeAd");
    }

    @Override
    public String televisionType() {
        return "Template";
    }
}
