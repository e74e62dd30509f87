/*
 * Adapts the Sigmob splash SDK to BaseSplashPlatform under key "Sigmob", type "Splash". preload
 * makes no SDK call: it sets mStatusCode to 1 and posts SplashPreloadRunnable, which sets 2 and
 * raises ad event 2. show builds a request and posts SplashShowRunnable, and the WindSplashAD
 * constructed there is the first SDK call. Both runnables run on the main looper and write the
 * package-private mStatusCode and mWindSplashAD fields directly.
 */
package com.valretix.room_sigmob.platform.splash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.valretix.room_sigmob.platform.thirdparty.SigmobSDKManager;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;

/**
 * Description : 预加载不向SDK发起请求，直接置为加载成功；
 *               广告在展示时才向SDK请求
 */
@IChannel(key = "Sigmob", type = "Splash")
public class SigMobSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_SigMobSplash";
    int mStatusCode = 0;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    WindSplashAD mWindSplashAD;

    @Override
    public String getThirdPartyName() {
        return "Sigmob";
    }

    @Override
    public String getPlatformVersion() {
        return "2.18.3";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new SigmobSDKManager(getContext().getApplication());
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "SigMob load " + mUniqueKey);
        // Set before posting, so a status read before the posted run executes sees 1.
        mStatusCode = 1;
        mMainHandler.post(new SplashPreloadRunnable(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // Built on the caller's thread with the block id and a fixed literal as second argument,
        // and used only inside the posted runnable.
        WindSplashAdRequest splashRequest = new WindSplashAdRequest(mThirdPartyBlockId, "User123", null);
        splashRequest.setDisableAutoHideAd(false);
        splashRequest.setFetchDelay(5);
        try {
            // Only a failure while posting reaches this catch; SDK errors arise later inside run
            // on the main thread.
            mMainHandler.post(new SplashShowRunnable(this, splashRequest));
        } catch (Throwable e) {
            e.printStackTrace();
            callShowFailedEvent(2700, e.getMessage());
        }
    }

    @Override
    public int getStatusCode(String thirdPartyId) {
        // Ignores thirdPartyId, so one status covers the whole instance.
        return mStatusCode;
    }

    @Override
    public boolean isSDKInclude() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public boolean checkBeforePreload() {
        // isEmpty is true for both null and zero-length, so either one fails preload with code
        // 4003 before the base checks run.
        if (TextUtils.isEmpty(mAppSecret)) {
            LogUtil.w(TAG, LogMsgConstants.getParameterEmptyLogger("appSecret"));
            callPreloadFailedEvent(4003, "third party appSecret is null");
            return false;
        }
        return super.checkBeforePreload();
    }

    @Override
    public void reportCloseSplashAd() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Only drops the reference; no SDK method is called here.
        if (mWindSplashAD != null) {
            mWindSplashAD = null;
        }
    }

    @Override
    public void setSkipView(View skipView) {
        // The base class receives the view even when it is null; only a non-null view gets
        // SkipViewRunnable posted on the main looper.
        super.setSkipView(skipView);

        if (skipView != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SkipViewRunnable(this, skipView));
        }
    }

    class SplashAdListener2 implements WindSplashADListener {

    }
}
