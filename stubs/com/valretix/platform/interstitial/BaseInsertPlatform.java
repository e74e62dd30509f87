/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the interstitial adapters. */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.platform.base.BasicPlatform;

public abstract class BaseInsertPlatform extends BasicPlatform<Activity> {
    @Override
    public int getPlatformType() {
        return 2;
    }

    public abstract void preload();

    public abstract void show();

    public int getStatusCode(String blockId) {
        return mStatusCode;
    }
}
