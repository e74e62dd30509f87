/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the advertising id readers. */
package com.valretix.adutil.safe.base;

import android.content.Context;

public abstract class BaseMiiHelper {
    protected AppIdsUpdater _listener;

    public abstract void init(Context context) throws Exception;

    public abstract void getDeviceIds(Context context);
}
