/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): reads the advertising ids. Device ids are not
 * read here, so no device is supported. */
package com.valretix.adutil.safe;

import android.content.Context;

import com.valretix.adutil.safe.base.AppIdsUpdater;

public final class DevicesSafeHelper {
    private static final DevicesSafeHelper INSTANCE = new DevicesSafeHelper();

    public static DevicesSafeHelper getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(Context context) {
        return false;
    }

    public void getIds(Context context, AppIdsUpdater updater) {
    }
}
