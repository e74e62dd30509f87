/* Stand-in for the calsator ad SDK's entry (its class is not in the tree):
 * init(app, appId) keeps the application for AppContext and runs the tree's SdkInitializer.init. */
package com.calsator.libs;

import android.app.Application;

import com.calsator.libs.sdks.SdkInitializer;

public final class AdSdk {
    private AdSdk() {
    }

    public static void init(Application app, String appId) {
        AppContext.set(app);
        SdkInitializer.init(app, appId);
    }
}
