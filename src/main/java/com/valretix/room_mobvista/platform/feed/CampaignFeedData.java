/*
 * Wraps one SDK Campaign as the framework's feed item and reads display fields from it. View
 * registration and release go back to the adapter, with the campaign as the key into its data
 * table.
 */
package com.valretix.room_mobvista.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

class CampaignFeedData implements MGFeedData {

    private Campaign campaign;
    private BaseFeedAdAdapter adapter;

    public CampaignFeedData(BaseFeedAdAdapter adapter, Campaign campaign) {
        this.adapter = adapter;
        this.campaign = campaign;
    }

    /**
     * A null campaign yields empty strings, and 0 for the rating, rather than throwing.
     */
    @Override
    public String getActionText() {
        return campaign == null ? "" : campaign.getAdCall();
    }

    @Override
    public String getDescription() {
        return campaign == null ? "" : campaign.getAppDesc();
    }

    @Override
    public String getIconUrl() {
        return campaign == null ? "" : campaign.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return campaign == null ? "" : campaign.getImageUrl();
    }

    @Override
    public double getRating() {
        return campaign == null ? 0 : campaign.getRating();
    }

    @Override
    public String getTitle() {
        return campaign == null ? "" : campaign.getAppName();
    }

    /**
     * The callback argument is not used; interaction events come from the adapter's own listeners.
     */
    @Override
    public void registerView(ViewGroup nativeAdView, ViewGroup mediaPlayer, List<View> clickableViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
        if (null != adapter) {
            adapter.registerViewForInteraction(nativeAdView, mediaPlayer, clickableViews, creativeViews, campaign);
        }
    }

    /**
     * Removes this item's table entry, so later click lookups for the campaign return null.
     */
    @Override
    public void release() {
        if (null != adapter) {
            adapter.release(campaign);
        }
    }
}
