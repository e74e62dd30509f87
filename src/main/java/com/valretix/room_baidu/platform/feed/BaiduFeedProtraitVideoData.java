/*
 * Adapts one Baidu NativeResponse to the MGFeedData interface. Title, description, icon and image
 * URL are read from the response on each call, so they follow the response. The action text and
 * rating are constants that are the same for every ad.
 */
package com.valretix.room_baidu.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaiduFeedProtraitVideoData implements MGFeedData {

    private final static String TAG = "ValretixAds_BaiduFeedProtraitVideoD";
    private NativeResponse nativeAd;
    private FeedPortraitVideoView adView;
    private BaseFeedAdAdapter mAdAdapter;
    /**
     * A weak reference, so this data object doesn't keep the context from being collected.
     */
    private WeakReference<Context> mContext;

    public BaiduFeedProtraitVideoData(Context context, BaseFeedAdAdapter adAdapter, NativeResponse nativeAd) {
        mAdAdapter = adAdapter;
        this.nativeAd = nativeAd;
        mContext = new WeakReference<>(context);
    }

    @Override
    public String getTitle() {
        // Requires a non-null response from the constructor; every getter delegates to it.
        return nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getImageUrl();
    }

    @Override
    public String getActionText() {
        // Fixed label returned for every ad, whatever the response contains.
        return "立即查看";
    }

    @Override
    public double getRating() {
        // The float literal widens to the double 5.0, so every ad reports the same rating.
        return 5.0f;
    }

    @Override
    public void registerView(ViewGroup containerView, ViewGroup realExposureView, List<View> clickableViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback interactCallback) {

    }

    @Override
    public void release() {

    }
}
