/*
 * Initializes the GDT SDK with the third-party app id and reports success synchronously. It
 * exposes no controller object, and its checks come from GDTChecker.
 */
package com.valretix.room_gdt.platform.thirdparty;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_gdt.check.GDTChecker;
import com.qq.e.comm.managers.GDTADManager;

/**
 * Description :广点通SDK初始化的管理类
 */

public class GDTSDKManager extends BasePlatformSDKManager {


    @Override
    public Object getSDKController() {
        // There is no controller object, so callers of getSDKController get null.
        return null;
    }

    @Override
    protected void realInit(String thirdPartyAppId, InitCallback callback) {
        GDTADManager.getInstance().initWith(mContext, thirdPartyAppId);
        // Success is reported as soon as initWith returns, on the same thread.
        callback.onSuccess();
    }

    @Override
    protected IChecker getChecker() {
        return new GDTChecker();
    }
}
