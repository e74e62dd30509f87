/*
 * Mintegral platform SDK manager: realInit posts an MTGSDKInitTask to the main handler instead of
 * initializing inline, and getChecker supplies a MobvistaChecker.
 */
package com.valretix.room_mobvista.platform.thirdparty;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_mobvista.check.MobvistaChecker;

public class MTGSDKManager extends BasePlatformSDKManager{

    @Override
    public Object getSDKController() {
        return null;
    }

    @Override
    protected void realInit(String appKey, InitCallback callback) {
        // Only a failure to post is caught here and reported as 6700; errors raised later while
        // the task runs are not.
        try {
            mMainHandler.post(new MTGSDKInitTask(this, appKey, callback));
        } catch (Exception e) {
            if(callback != null) {
                callback.onError(6700, e.getMessage());
            }
        }
    }

    @Override
    protected IChecker getChecker() {
        return new MobvistaChecker();
    }
}
