/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the SDK entry;
 * a(app, appId) is the tree's SdkInitializer.init. */
package com.calsator.libs;

import android.app.Application;

import com.calsator.libs.sdks.SdkInitializer;

public final class a_2 {
    private a_2() {
    }

    public static void a(Application app, String appId) {
        AppContext.set(app);
        SdkInitializer.init(app, appId);
    }
}
