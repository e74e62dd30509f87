/*
 * Express-banner channel registered under the key Toutiao_V2. load fixes the accepted size and
 * schedules AdLoadTask. ExpressLoadListener then takes the first ad, sets its interval, binds
 * ExpressInteractionListener and renders it, and the render callback reports ready or failure.
 * show schedules ExpressShowTask. These helpers share this object's package-private fields.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@IChannel(key = "Toutiao_V2", type = "Banner")
public class Toutiao2Banner extends BaseBannerPlatform {

    static final String TAG = "ValretixAds_" + Toutiao2Banner.class.getSimpleName();

    /**
     * Fallback express size, used when there are no load params or when a dimension is zero or
     * negative.
     */
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;

    /**
     * Set by each successful render, including carousel re-renders, and read by ExpressShowTask;
     * it stays null until a render succeeds.
     */
    View mBannerView;
    int mBannerWidth;
    int mBannerHeight;
    /**
     * Weak, so holding the banner does not keep the activity alive; ExpressShowTask checks that it
     * is still set before use.
     */
    WeakReference<Activity> mActivityRef;
    TTNativeExpressAd mTTNativeBannerAd;

    // Set while a load is pending so the ready event is sent only once per load
    boolean isCallLoad = false;

    /**
     * Holds the request_id values already reported as impressions for the current showing;
     * ExpressShowTask clears it on each show.
     */
    Set<String> showEventFilter = new HashSet<>();

    /**
     * Set just before render so the render callbacks can log how long rendering took.
     */
    long startTime;

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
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
        // Clamps the carousel interval to 5000..120000, so 3000 becomes 5000 and 200000 becomes
        // 120000; ToutiaoBanner clamps to 5..120 instead.
        int time = getExtraParams().getInterval();
        if (time < 5000) {
            time = 5000;
        } else if (time > 120000) {
            time = 120000;
        }
        return time;
    }

    @Override
    public void load() {
        LogUtil.d(TAG, String.format("[Toutiao2] Load banner " + getUniqueId()));
        mActivityRef = new WeakReference<Activity>(getContext());
        getContext().getApplicationContext();

        if (getLoadParams() == null) {
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        }
        else {
            // Width is capped at the screen width, so 1080 on a 720-wide screen becomes 720;
            // height has no upper cap.
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();
            if (mBannerWidth <= 0) {
                mBannerWidth = DEFAULT_WIDTH;
            }
            else {
                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                if (mBannerWidth > screenWidth) {
                    mBannerWidth = screenWidth;
                }
            }
            if (mBannerHeight <= 0) {
                mBannerHeight = DEFAULT_HEIGHT;
            }
        }

        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);

        // May be null here; AdLoadTask then reports failure 1003 instead of sending a request.
        mTTAdManager = getPlatformSDKManager().getSDKController();

        MainThreadScheduler.runOnUiThread(new AdLoadTask(this));
    }

    class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            if (code == 40018) {
                Log.e("tag_valretix", "Toutiao: The package names do not match."+message);
            }
            LogUtil.w(TAG, "onError, errorCode " + code + ", msg " + message);
            callLoadFailedEvent(1800, code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Only the first ad is used, and the slot asks for one.
            if (ads == null || ads.size() == 0) {
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                return;
            }
            mTTNativeBannerAd = ads.get(0);

            // 设置轮询间隔
            mTTNativeBannerAd.setSlideIntervalTime(getRealInterval());
            // Listeners are bound before render so the render result reaches
            // ExpressInteractionListener.
            bindAdListener(mTTNativeBannerAd);
            startTime = System.currentTimeMillis();
            mTTNativeBannerAd.render();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, ad));

        // Only download-type ads get a download listener
        if(ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new ExpressDownloadListener(this));
    }


    @Override
    public void show(@NonNull ViewGroup adContainer) {
        MainThreadScheduler.runOnUiThread(new ExpressShowTask(this, adContainer));
    }

}
