/*
 * Platform manager that builds the ad SDK configuration from ClientProperties and the app name. It
 * hands the actual initialisation to SdkInitTask on the main handler, so realInit returns before
 * the SDK is ready and the callback fires later on that handler's thread. It also supplies the
 * channel checker and exposes the SDK's manager as the controller.
 */
package com.valretix.room_toutiao.platform.thirdparty;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_toutiao.check.ToutiaoChecker;

public class ToutiaoSDKManager extends BasePlatformSDKManager<TTAdManager> {

    @Override
    protected void realInit(String appId, InitCallback callback) {
        LogUtil.d("ValretixAds_ToutiaoSDKManager ", "realInit: "+appId);
        // Unlike the holder's config, texture-view use and lock-screen display come from
        // ClientProperties here.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .appName(PackageUtil.getAppName(mContext))
                .titleBarTheme(1)
                .useTextureView(ClientProperties.useTextureView)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(ClientProperties.allowShowPageWhenScreenLock)
                .supportMultiProcess(false);

        // Policies 0 and -1 both give a single network type and 2 gives five; other values set
        // none.
        int directDownloadPolicy = ClientProperties.mDownloadConfirmPolicy;
        // network types allowed to download directly depend on the download confirm policy
        if (directDownloadPolicy == 0) {
            int[] networkForDirectDownload = {4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        } else if (directDownloadPolicy == 2) {
            int[] networkForDirectDownload = {1, 2, 3, 5, 4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        } else if (directDownloadPolicy == -1) {
            int[] networkForDirectDownload = {4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        }

        mMainHandler.post(new SdkInitTask(this, builder, callback));
    }

    @Override
    protected IChecker getChecker() {
        return new ToutiaoChecker();
    }

    @Override
    public TTAdManager getSDKController() {
        return TTAdSdk.getAdManager();
    }
}
