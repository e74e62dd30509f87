/*
 * Platform adapter for fixed-size feed ads, registered as channel Toutiao, type NativeV2. loadAd
 * creates the SDK manager and ad-native object on first use and keeps them. It then requests feed
 * ads with a 1280x720 image size and the slot's ad count. The inner listener wraps each TTFeedAd
 * in TouTiaoNativeData, stores the list and raises event 2. On an error or an empty result it
 * raises a load-failed event instead.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 穿山甲固定尺寸广告
 */
@IChannel(key = "Toutiao",
        type = "NativeV2")
public class FixedToutiaoNativeAd extends AbstractFixedNativePlatform {

    private static String TAG = "ValretixAds_FixedToutiaoNativeAd";

    /**
     * Both fields are filled on the first loadAd and reused by every later load on this adapter.
     */
    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void loadAd() {
        LogUtil.d(TAG, "loadAd: " + mUniqueKey);
        if (null == mTTAdManager) {
            mTTAdManager = getPlatformSDKManager().getSDKController();
        }
        if (null == mTTAdNative) {
            // Built from the application context, because this object is kept across loads rather
            // than made for one call.
            mTTAdNative = mTTAdManager.createAdNative(getContext().getApplicationContext());
        }
        //创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1280, 720)
                .setAdCount(mSlot.getAdCount())
                .build();

        //请求广告
        mTTAdNative.loadFeedAd(adSlot, new FeedAdLoadListener2());
    }

    /**
     * An inner class, so its callbacks reach this adapter's setNativeADData, callAdEvent and
     * callLoadFailedEvent directly.
     */
    class FeedAdLoadListener2 implements TTAdNative.FeedAdListener {
        @Override
        public void onError(int code, String message) {
            LogUtil.w(TAG, "Load ads failed, ErrorCode= " + code + ", ErrorMsg= " + message);
            // Failure 1800 carries the SDK code and message joined by a space.
            callLoadFailedEvent(1800, code + " " + message);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            if (ads != null && ads.size() > 0) {
                List dataList = new ArrayList<>(ads.size());
                for (TTFeedAd ttFeedAd : ads) {
                    // Each wrapper keeps this adapter, so the events raised in bindAdToView are
                    // reported here.
                    TouTiaoNativeData nativeData = new TouTiaoNativeData(FixedToutiaoNativeAd.this, ttFeedAd);
                    dataList.add(nativeData);
                }
                // The list is stored before event 2 is raised, matching the express adapter.
                setNativeADData(dataList);
                callAdEvent(2, dataList);
            } else {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeAdLoad' is invoked, but no data return.");
                callLoadFailedEvent(1002,
                        "Ad request returned,  but ad data is empty.");
            }
        }
    }

}
