/*
 * Exposes one draw-feed SDK ad through MGFeedData: the text, rating and image getters read
 * straight from the ad, while registerView and release hand the ad back to its owning TTDrawFeed.
 */
package com.valretix.room_toutiao.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * 竖屏滑动视频广告
 */
public class TTDrawFeedData implements MGFeedData {

    private TTDrawFeed platform;
    private TTDrawFeedAd ad;

    public TTDrawFeedData(TTDrawFeed platform, TTDrawFeedAd ad) {
        this.platform = platform;
        this.ad = ad;
    }

    @Override
    public String getActionText() {
        return ad.getButtonText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIcon().getImageUrl();
    }

    /**
     * Uses the first image when the list has any, else falls back to the icon's URL.
     */
    @Override
    public String getImageUrl() {
        TTImage image;
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            image = ad.getImageList().get(0);
        } else {
            image = ad.getIcon();
        }
        return image.getImageUrl();
    }

    @Override
    public double getRating() {
        return ad.getAppScore();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public void registerView(ViewGroup parentView, ViewGroup adContainer, List<View> clickViewList, List<View> downloadViewList,
                             MGFeedAd.FeedADInteractCallback callback) {
        // Argument positions shift: parentView becomes the adapter's container, adContainer its
        // layout and clickViewList its download-view list.
        platform.registerViewForInteraction(parentView, adContainer, clickViewList, downloadViewList, ad);
    }

    @Override
    public void release() {
        platform.release(ad);
    }
}
