/*
 * Adapter that loads draw-feed ads through the SDK: preload posts a PreloadTask, which sets up the
 * loader and calls loadAd to request up to three ads under the configured block id. Results go to
 * a DrawFeedAdLoadListener built around this adapter. When the host shows an ad,
 * registerViewForInteraction puts the SDK ad view into the layout and attaches a listener that
 * turns show and click callbacks into ad events against the MGFeedData found in mDataTable.
 * release fires an event and drops that entry.
 */
package com.valretix.room_toutiao.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竖屏滑动视频广告
 */
@IChannel(key = "Toutiao_V2", type = "Feed")
public class TTDrawFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_TTDrawFeed";

    /**
     * Assigned by PreloadTask from the SDK manager's controller before loadAd runs.
     */
    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    int mStatusCode = 0;

    /**
     * Maps each SDK ad object to the MGFeedData wrapper handed to callers, so interaction
     * callbacks report against that wrapper; release removes entries.
     */
    Map<Object, MGFeedData> mDataTable = new HashMap<>();

    final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        // 最多3条
        int maxAdCount = mParams.getAdCount();
        // Clamps the requested count to 0..3, e.g. 5 becomes 3, -2 becomes 0 and 2 stays 2.
        if (maxAdCount <= 0) {
            maxAdCount = 0;
        } else if (maxAdCount > 3) {
            maxAdCount = 3;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mParams.getImageAcceptedWidth(),
                        mParams.getImageAcceptedHeight())
                .setAdCount(maxAdCount)
                .build();

        // Needs mTTAdNative, which PreloadTask creates just before calling this method.
        mTTAdNative.loadDrawFeedAd(adSlot, new DrawFeedAdLoadListener(this));
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        // Builds a new manager instance on every call.
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload() {
        postTask(new PreloadTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, ViewGroup adLayout, List<View> downloadViewList,
                                           List<View> showDownloadViewList, Object adDataObj) {
        // adDataObj must be a TTDrawFeedAd, or the cast throws.
        TTDrawFeedAd mediaView = (TTDrawFeedAd) adDataObj;
        // Clears the layout so this ad's view is its only child.
        adLayout.removeAllViews();
        adLayout.addView(mediaView.getAdView());
        report(4100);
        // Null when the ad has no entry, for example after release; the listener then passes null
        // to callAdEvent.
        MGFeedData data = mDataTable.get(adDataObj);
        mediaView.registerViewForInteraction(adContainer, downloadViewList, showDownloadViewList, new DrawAdInteractionListener(data));
    }

    @Override
    public void release(Object adDataObj) {
        // A null argument is ignored, so no event fires and the table is untouched.
        if (null != adDataObj) {
            callAdEvent(16);
            mDataTable.remove(adDataObj);
        }
    }

    /**
     * Forwards the SDK's show callback as event 4 and both click callbacks as event 8 for the
     * wrapper captured at registration, skipping callbacks whose ad is null.
     */
    private class DrawAdInteractionListener implements TTNativeAd.AdInteractionListener {

        private MGFeedData feedData;

        public DrawAdInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        // 用于穿山甲绘制的模板广告View的展示
        @Override
        public void onAdShow(TTNativeAd ad) {
            if (ad != null) {
                LogUtil.d(TAG, "onAdShow : title : " + ad.getTitle() + ", desc : " + ad.getDescription());
                callAdEvent(4, feedData);
            }
        }

        // 用于穿山甲绘制的模板广告View上的点击事件监听
        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 2");
            if (ad != null) {
                callAdEvent(8, feedData);
            }
        }

        // 用于穿山甲原生广告View的点击事件监听
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 1");
            if (ad != null) {
                callAdEvent(8, feedData);
            }
        }
    }
}
