/*
 * Wraps one express draw-feed ad for callers. The text, rating and image getters return fixed
 * values rather than ad fields. registerView reports through the owning adapter, then puts the
 * ad's express view, inside a full-size RelativeLayout built once, into the given container.
 * release removes the wrapper from the adapter's table and destroys the SDK ad.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGFeedAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTExpressDrawFeedData implements MGFeedData {

    private static final String TAG = "ValretixAds_TTExpressDrawFeedData";

    private TTNativeExpressAd ad;
    private TTExpressDrawFeed platform;
    /**
     * Held weakly; the wrapper layout is created from it on the first registerView.
     */
    private WeakReference<Context> context;
    /**
     * Built on the first registerView and reused, so the express view is added to it only once.
     */
    private RelativeLayout adContainerWrapper;
    private float width;
    private float height;

    public TTExpressDrawFeedData(TTExpressDrawFeed platform, TTNativeExpressAd ad, Context activityRef, float width, float height) {
        this.platform = platform;
        this.ad = ad;
        this.context = new WeakReference<>(activityRef);
        this.width = width;
        this.height = height;
    }

    @Override
    public String getActionText() {
        return "立即查看";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public double getRating() {
        return 5;
    }

    @Override
    public String getTitle() {
        return "";
    }
    
    @Override
    public void registerView(ViewGroup parentView, ViewGroup adContainer, List<View> clickViewList, List<View> downloadViewList,
                             MGFeedAd.FeedADInteractCallback callback) {
        LogUtil.d(TAG, "registerView: ");
        platform.register(ad, callback);
        // The first call builds the wrapper; later calls detach it from its previous parent,
        // because an Android View can have only one parent and addView throws
        // IllegalStateException otherwise.
        if (adContainerWrapper == null) {
            adContainerWrapper = new RelativeLayout(context.get());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainerWrapper.setLayoutParams(layoutParams);
            adContainerWrapper.addView(ad.getExpressAdView());
        } else if (adContainerWrapper.getParent() != null) {
            ((ViewGroup) adContainerWrapper.getParent()).removeView(adContainerWrapper);
        }
        // Clears the container so the wrapper is its only child.
        adContainer.removeAllViews();
        adContainer.addView(adContainerWrapper);
    }

    @Override
    public void release() {
        // Unregisters from the adapter's table first, then destroys the SDK ad.
        platform.releaseAd(ad);
        ad.destroy();
    }
}
