/*
 * Initialises the Kuaishou ad SDK for the platform layer. realInit refuses Android API 15 and
 * below with an error callback. Otherwise it configures the SDK with the app id, the package name
 * as app name, notifications off and debug mode taken from ClientProperties, then reports success.
 * getChecker supplies the KuaiShouCheck that the base manager asks for.
 */
package com.valretix.room_kuaishou.platform.thirdparty;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.valretix.core.ClientProperties;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_kuaishou.check.KuaiShouCheck;

/**
 * @Desc 快手SDK管理类
 */

public class KuaiShouSDKManager extends BasePlatformSDKManager {
    @Override
    public Object getSDKController() {
        return null;
    }

    @Override
    protected void realInit(String appKey, InitCallback initCallback) {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so API 15 and lower get error 6006; the return keeps
        // onSuccess from also firing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            initCallback.onError(6006,"android version must be more than 15");
            return;
        }

        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(mAppKey)
                .appName(mContext.getPackageName())
                .showNotification(false)
                .debug(ClientProperties.isDebug)  // 是否开启调试
                .build());
        // Success is reported as soon as KsAdSDK.init returns; no SDK callback is awaited.
        initCallback.onSuccess();
    }

    @Override
    protected IChecker getChecker() {
        return new KuaiShouCheck();
    }
}
