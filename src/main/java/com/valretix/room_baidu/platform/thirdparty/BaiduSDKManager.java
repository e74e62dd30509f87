/*
 * Initializes the Baidu ads SDK for the base platform manager. It enables HTTPS, applies the
 * lock-screen landing-page setting, registers the app id and then reports success synchronously.
 */
package com.valretix.room_baidu.platform.thirdparty;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.valretix.core.ClientProperties;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_baidu.check.BaiduChecker;

public class BaiduSDKManager extends BasePlatformSDKManager<Object> {
    @Override
    protected void realInit(String thirdPartyAppId, InitCallback callback) {
        AdSettings.setSupportHttps(true);
        AppActivity.canLpShowWhenLocked(ClientProperties.allowShowPageWhenScreenLock);
        // There is no failure branch, so callback.onSuccess runs whenever none of these SDK calls
        // throws.
        AdView.setAppSid(mContext, thirdPartyAppId);
        // 调用初始化成功回调
        callback.onSuccess();
    }

    @Override
    protected IChecker getChecker() {
        return new BaiduChecker();
    }

    @Override
    public Object getSDKController() {
        return null;
    }
}
