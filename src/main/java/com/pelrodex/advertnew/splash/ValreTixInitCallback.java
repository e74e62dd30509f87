package com.pelrodex.advertnew.splash;

import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.pelrodex.base.BaseApplication;

/**
 * Init result of the ValreTix SDK. On success it runs check with the application context; an error is
 * only logged.
 */
class ValreTixInitCallback implements ValreTixAdSDK.InitCallback {

    final ValreTixSplashProvider provider;

    ValreTixInitCallback(ValreTixSplashProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess() {
        Log.i("adDebug", "ledou init success");
        ValreTixAdSDK.check(BaseApplication.appContext);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.i("adDebug", "ledou error : " + throwable.getMessage());
    }
}
