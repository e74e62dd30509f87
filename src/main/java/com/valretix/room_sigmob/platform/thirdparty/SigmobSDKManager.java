/*
 * Starts the Sigmob SDK for the platform classes, which create a new instance on each
 * getPlatformSDKManager call; the Application is held only through a weak reference.
 */
package com.valretix.room_sigmob.platform.thirdparty;

import android.app.Application;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_sigmob.check.SigmobChecker;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.lang.ref.WeakReference;

public class SigmobSDKManager extends BasePlatformSDKManager {

    private WeakReference<Application> mApplication;

    public SigmobSDKManager(Application application) {
        this.mApplication = new WeakReference<>(application);
    }

    @Override
    protected IChecker getChecker() {
        return new SigmobChecker();
    }

    @Override
    protected void realInit(String thirdPartyId, InitCallback statusCallback) {
        try {
            WindAds sdkAdInstance = WindAds.sharedAds();

            // The options take the inherited mAppSecret first and thirdPartyId second.
            WindAdOptions options = new WindAdOptions(mAppSecret, thirdPartyId);
            sdkAdInstance.startWithOptions(mApplication.get(), options);
            // Success is reported as soon as startWithOptions returns; any Throwable from these
            // calls yields onError with code 6700 and its message instead.
            statusCallback.onSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            statusCallback.onError(6700, e.getMessage());
        }
    }

    @Override
    public Object getSDKController() {
        return null;
    }
}
