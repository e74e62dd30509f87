/*
 * Image-banner channel registered under the key Toutiao. load runs BannerLoadTask on the UI
 * thread, and show runs BannerShowTask there. The listeners those tasks create write the loaded ad
 * and the impression flag back into this object's package-private fields.
 */
package com.valretix.room_toutiao.platform.banner;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

@IChannel(key = "Toutiao", type = "Banner")
public class ToutiaoBanner extends BaseBannerPlatform {

    static final String TAG = "ValretixAds_" + ToutiaoBanner.class.getSimpleName();

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 100;
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    TTBannerAd mTTBannerAd;
    /**
     * Cleared by BannerShowTask on each show and set by the first onAdShow after it, so event 4
     * fires once per show.
     */
    boolean isShow;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    protected int getRealInterval() {
        // Clamps to 5..120, so 2 becomes 5 and 300 becomes 120; BannerShowTask passes the result
        // to setSlideIntervalTime.
        int time = getExtraParams().getInterval();
        if (time < 5) {
            time = 5;
        } else if (time > 120) {
            time = 120;
        }
        return time;
    }

    @Override
    public void load() {
        Runnable loadTask = new BannerLoadTask(this);
        MainThreadScheduler.runOnUiThread(loadTask);

    }


    @Override
    public void show(@NonNull final ViewGroup adContainer) {
        Runnable showTask = new BannerShowTask(this, adContainer);
        // Activity.runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        getContext().runOnUiThread(showTask);
    }

}
