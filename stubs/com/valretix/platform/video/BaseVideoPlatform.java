/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the reward video adapters. */
package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.platform.base.BasicPlatform;

public abstract class BaseVideoPlatform extends BasicPlatform<Activity> {
    /** The event VideoTheater takes as "the platform may load again". */
    private static final int AD_UNLOCK = 8193;

    @Override
    public int getPlatformType() {
        return 1;
    }

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode();

    public abstract String[] requiredPermission();

    public void callReward(boolean rewarded) {
        callAdEvent(AD_REWARD, Boolean.valueOf(rewarded));
    }

    public void callShowFailedAndUnlock(int code, String msg) {
        callShowFailedEvent(code, msg);
        callAdEvent(AD_UNLOCK);
    }
}
