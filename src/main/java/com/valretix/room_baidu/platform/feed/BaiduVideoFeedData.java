/*
 * Adapts one Baidu NativeResponse to MGFeedData for BaiduVideoFeed. The getters read the response
 * directly, and the action text and rating are fixed. registerView and release hand the response
 * back to the adapter, which keys its view cache and data table by it. The interaction callback
 * passed to registerView is not forwarded.
 */
package com.valretix.room_baidu.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

public class BaiduVideoFeedData implements MGFeedData {

    private BaseFeedAdAdapter mAdAdapter;
    private NativeResponse ad;

    public BaiduVideoFeedData(BaseFeedAdAdapter adAdapter, NativeResponse nativeAD) {
        mAdAdapter = adAdapter;
        ad = nativeAD;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return ad.getImageUrl();
    }

    @Override
    public String getActionText() {
        return "立即查看";
    }

    @Override
    public double getRating() {
        return 5.0f;
    }

    @Override
    public void registerView(ViewGroup containerView, ViewGroup realExposureView, List<View> clickableViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback interactCallback) {
        // Passes the response as rawData; the adapter casts it back to NativeResponse to find or
        // create its view.
        mAdAdapter.registerViewForInteraction(containerView, realExposureView, clickableViews, creativeViews, ad);
    }

    @Override
    public void release() {
        // The adapter sends event 16 and drops its cached view and data entry for this response.
        mAdAdapter.release(ad);
    }
}
