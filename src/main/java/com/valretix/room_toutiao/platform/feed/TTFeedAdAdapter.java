/*
 * Adapter for the SDK's native feed ads. preload marks status 1 and posts a FeedAdInitTask; loadAd
 * requests up to three ads and passes results to a FeedAdListener. For display, each TTFeedAd gets
 * one cached FeedAdLayout holding its first image as a placeholder plus the SDK ad view.
 * registerViewForInteraction puts that layout into the host's layout and attaches a listener that
 * turns show and click callbacks into ad events. release drops both the cached layout and the data
 * entry for an ad.
 */
package com.valretix.room_toutiao.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.platform.feed.FeedAdLayout;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Toutiao", type = "Feed")
public class TTFeedAdAdapter extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_TTFeedAdAdapter";

    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    /**
     * One FeedAdLayout per ad object, reused across registrations and removed in release.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    int mStatusCode = 0;

    /**
     * Maps each ad object to its MGFeedData wrapper, used by interaction callbacks.
     */
    Map<Object, MGFeedData> mDataTable = new HashMap<>();

    final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        // 最多3条
        int maxAdCount = mParams.getAdCount();
        // Clamped to 0..3 like the other adapters, e.g. 4 becomes 3 and 0 stays 0.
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

        mTTAdNative.loadFeedAd(adSlot, new FeedAdListener(this));
    }

    /**
     * Prepares a layout for reuse: detaches it from any old parent, sets the placeholder image
     * from the ad's first image, and inserts the SDK ad view.
     */
    private void updateFeedAdLayout(TTFeedAd ad, FeedAdLayout mediaView) {
        if (null != mediaView.getParent()) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }

        // 穿山甲提供的默认背景图
        String imageUrl = "";
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && imageList.size() > 0) {
            imageUrl = imageList.get(0).getImageUrl();
        }

        mediaView.setHolderImageUrl(imageUrl);

        View adView = ad.getAdView();
        // Skipped when the SDK view is null or still attached to another parent.
        if (null != adView && adView.getParent() == null) {
            mediaView.updateAdView(adView);
        }
    }

    /**
     * Returns the cached layout, refreshed, for a known ad; creates and caches one for a new
     * TTFeedAd; returns null for any other object.
     */
    public View getMediaView(Object adDataObj) {
        if (mFeedAdViewTable.containsKey(adDataObj)) {
            FeedAdLayout mediaView = mFeedAdViewTable.get(adDataObj);
            updateFeedAdLayout((TTFeedAd) adDataObj, mediaView);
            return mediaView;
        } else {
            if (adDataObj instanceof TTFeedAd) {
                FeedAdLayout mediaView = new FeedAdLayout(getContext());
                updateFeedAdLayout((TTFeedAd) adDataObj, mediaView);
                mFeedAdViewTable.put(adDataObj, mediaView);
                return mediaView;
            } else {
                return null;
            }
        }
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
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
        LogUtil.d(TAG, "preload: " + mUniqueKey);
        // Status becomes 1 as soon as preload starts, before the init task runs.
        mStatusCode = 1;
        postTask(new FeedAdInitTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, ViewGroup adLayout, List<View> downloadViewList,
                                           List<View> showDownloadViewList, Object adData) {
        LogUtil.d(TAG, "[TouTiao] Register view, current item view is visible? " + isVisibleToUser(adContainer));
        // Any Throwable during registration is logged and swallowed, so it does not propagate to
        // the caller.
        try {
            // The layout is cleared first, so a non-TTFeedAd argument leaves it empty.
            adLayout.removeAllViews();
            if (adData instanceof TTFeedAd) {
                report(4100);
                View mediaView = getMediaView(adData);
                if (mediaView instanceof FeedAdLayout) {
                    adLayout.addView(mediaView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }

                // Null when no wrapper is stored for this ad; events then carry null data.
                MGFeedData data = mDataTable.get(adData);
                // 可以被点击的view, 也可以把convertView放进来意味item可被点击
                ((TTFeedAd) adData).registerViewForInteraction(adLayout, downloadViewList,
                        showDownloadViewList, new FeedAdInteractionListener(data));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }

        } catch (Throwable e) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
        }
    }

    @Override
    public void release(Object adDataObj) {
        // Null is ignored; no ad event fires here.
        if (null != adDataObj) {
            mFeedAdViewTable.remove(adDataObj);
            mDataTable.remove(adDataObj);
        }
    }

    /**
     * Turns the show callback into event 4 and both click callbacks into event 8 for the captured
     * wrapper, ignoring callbacks whose ad is null.
     */
    private class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {

        private MGFeedData feedData;

        public FeedAdInteractionListener(MGFeedData feedData) {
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
            if (ad != null) {
                LogUtil.d(TAG, "onAdCreativeClick: ");
                callAdEvent(8, feedData);
            }
        }

        // 用于穿山甲原生广告View的点击事件监听
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            if (ad != null) {
                LogUtil.d(TAG, "onAdClicked: ");
                callAdEvent(8, feedData);
            }
        }
    }
}
