/* Stand-in for the Kuaishou ad SDK (not served): the old entry point; hands out the request manager. */
package com.kwad.sdk;

import com.kwad.sdk.export.i.IAdRequestManager;

public final class KsAdSDK {
    private static final IAdRequestManager MANAGER = new IAdRequestManager();

    private KsAdSDK() {
    }

    public static IAdRequestManager getAdManager() {
        return MANAGER;
    }
}
