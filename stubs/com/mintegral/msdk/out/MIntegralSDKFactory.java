/* Stand-in for the Mintegral ad SDK (not served): hands out the SDK object. */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public final class MIntegralSDKFactory {
    private static final MIntegralSDK SDK = new MIntegralSDK();

    private MIntegralSDKFactory() {
    }

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
