/*
 * Adapts the Kuaishou native-ad SDK to the feed adapter base class. preload posts a LoadFeedTask
 * that asks the SDK for up to three ads. The nested FeedLoadListener wraps each returned
 * KsNativeAd in a KuaiShouFeedData, records it in mDataTable and posts a NotifyFeedLoadedTask to
 * hand the list to the caller. When a wrapper's registerView routes back here,
 * registerViewForInteraction builds or reuses one FeedAdLayout per ad, places it in the container
 * and wires the SDK's click and show callbacks to event reports. release drops both table entries
 * for an ad.
 */
package com.valretix.room_kuaishou.platform.feed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.platform.feed.FeedAdLayout;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KuaiShouFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_KuaiShouFeed";
    /**
     * Context given to each new FeedAdLayout and to the SDK's getVideoView; LoadFeedTask also
     * reads it to initialize the SDK.
     */
    Context mContext;
    /**
     * Load state returned by getStatusCode: 0 before preload, 1 once preload is called, 2 when a
     * non-empty ad list arrives, 4 if that list yields no items; SDK errors and null results leave
     * it unchanged.
     */
    private int mStatusCode = 0;
    /**
     * Keyed by the ad object itself, so an ad reuses its FeedAdLayout on every later registration
     * until release removes it.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    /**
     * Maps each loaded ad to its KuaiShouFeedData so registration can give the interaction
     * listener the same wrapper the caller received.
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public boolean isSupported() {
        // Requires API level 16 (Jelly Bean) or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload() {
        // Set before the task is posted so getStatusCode reports the pending load even before
        // LoadFeedTask runs.
        mStatusCode = 1;
        postTask(new LoadFeedTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup mediaContainer, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, Object o) {
        LogUtil.d(TAG, "KuaiShowFeed Register view, current item view is visible? " + isVisibleToUser(mediaContainer));
        try {
            // Clears the container first so a layout from an earlier binding is not left beside
            // this ad's layout.
            adContainer.removeAllViews();
            // Only KsNativeAd objects are bound; anything else just logs a warning and leaves the
            // container empty.
            if ((o instanceof KsNativeAd)) {
                callAdEvent(4100);
                // Returns the cached FeedAdLayout or creates one, in both cases refreshed with the
                // ad's first image URL and video view.
                View mediaView = getMediaView(o);
                if (mediaView instanceof FeedAdLayout) {
                    adContainer.addView(mediaView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }
                // Null when the ad was released or not loaded by this adapter; the listener then
                // reports clicks with null data and skips the show event.
                MGFeedData data = mDataTable.get(o);
                // The SDK receives adContainer as the only clickable view; the clickViews and
                // creativeViews arguments are not passed on.
                List<View> clickViews1 = new ArrayList<>();
                clickViews1.add(adContainer);
                ((KsNativeAd) o).registerViewForInteraction(adContainer, clickViews1, new FeedInteractionListener(data));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + throwable);
        }
    }

    @Override
    public void release(Object o) {
        // A null argument does nothing; otherwise event 16 is reported and both tables forget the
        // ad, so a later registration builds a fresh layout.
        if (null != o) {
            callAdEvent(16);
            mFeedAdViewTable.remove(o);
            mDataTable.remove(o);
        }
    }

    /**
     * Package-visible because LoadFeedTask creates it with feed.new and NotifyFeedLoadedTask uses
     * getFeed to reach the adapter.
     */
    class FeedLoadListener implements KsLoadManager.NativeAdListener {

        // Gives tasks posted from this listener access to the enclosing adapter
        KuaiShouFeed getFeed() {
            return KuaiShouFeed.this;
        }

        @Override
        public void onError(int i, String s) {

            LogUtil.w(TAG, "onError:" + i + " " + s);
            // The SDK code and message are joined with a space, e.g. code 5 and message "busy"
            // give "5 busy".
            callAdEvent(1800, i + " " + s);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {

            // A null or empty list is reported as load failure 1005 instead of going through
            // onError.
            if (null != list && list.size() > 0) {
                LogUtil.d(TAG, "onNativeAdLoad: ");
                mStatusCode = 2;

                List<MGFeedData> items = new ArrayList<>();
                for (KsNativeAd ad : list) {
                    if (null != list) {
                        LogUtil.d(TAG, "Kuaishou feed Item Type : " + ad.getMaterialType());
                        // Each wrapper carries this adapter so its registerView and release calls
                        // come back to these tables.
                        KuaiShouFeedData data = new KuaiShouFeedData(KuaiShouFeed.this, ad);
                        // Stored before the loaded event is posted so registerViewForInteraction
                        // can already find the wrapper.
                        mDataTable.put(ad, data);
                        items.add(data);
                    }
                }

                if (items.size() == 0) {
                    LogUtil.d(TAG, "all ad can't be use ");
                    mStatusCode = 4;

                    callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                } else {
                    // The result reaches the caller through a posted task rather than directly
                    // from this SDK callback.
                    postTask(new NotifyFeedLoadedTask(this, items));
                }

            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                callLoadFailedEvent(1005, "load third party ad return null");
            }
        }
    }

    /**
     * Holds the wrapper for one ad and forwards the SDK's click callback as event 8 and its show
     * callback as event 4, both with that wrapper.
     */
    private class FeedInteractionListener implements KsNativeAd.AdInteractionListener {

        private MGFeedData data;

        public FeedInteractionListener(MGFeedData data) {
            this.data = data;
        }

        @Override
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                LogUtil.d(TAG, "onAdClicked: ");
                callAdEvent(8, data);
            }
        }

        @Override
        public void onAdShow(KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                LogUtil.d(TAG, "onAdShow : title : " + ksNativeAd.getActionDescription() + ", desc : " + ksNativeAd.getAdDescription());
                if (null != data) {
                    callAdEvent(4, data);
                }
            }
        }
    }

    private void updateFeedAdLayout(KsNativeAd ad, FeedAdLayout feedAdLayout) {

        // A View can have only one parent, so the layout is detached from any previous container
        // before addView is called on it again.
        if (feedAdLayout.getParent() != null) {
            ((ViewGroup) feedAdLayout.getParent()).removeView(feedAdLayout);
        }

        List<KsImage> imageList = ad.getImageList();
        // The first image's URL becomes the placeholder; an ad with a null or empty image list
        // gets an empty string.
        feedAdLayout.setHolderImageUrl((null != imageList && imageList.size() > 0) ? imageList.get(0).getImageUrl() : "");

        View videoView = ad.getVideoView(mContext, true);
        // updateAdView is skipped when the SDK returns no video view or one already attached to
        // another parent.
        if (videoView != null && videoView.getParent() == null) {
            feedAdLayout.updateAdView(videoView);
        }
    }

    /**
     * Cache lookup comes first and casts to KsNativeAd, which holds because only KsNativeAd keys
     * are ever stored; a non-ad object not in the cache returns null.
     */
    public View getMediaView(Object o) {

        if (mFeedAdViewTable.containsKey(o)) {
            FeedAdLayout adLayout = mFeedAdViewTable.get(o);
            updateFeedAdLayout((KsNativeAd) o, adLayout);
            return adLayout;
        } else if (o instanceof KsNativeAd) {
            FeedAdLayout adLayout = new FeedAdLayout(mContext);
            updateFeedAdLayout((KsNativeAd) o, adLayout);
            mFeedAdViewTable.put(o, adLayout);
            return adLayout;
        }

        return null;
    }
}
