/*
 * Bridges feed (self-rendered) ads to the host's NativeAdListener. onAdsLoaded wraps each
 * NativeAdImpl in a MobAdDataAdapter for the host and remembers the last one in adData.
 * reportClick and reportExposure then use adData for click handling and exposure tracking.
 */
package com.mob.adsdk.msad.nativ;

import android.view.View;

import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.mob.adsdk.service.NativeAdClickHandler;
import com.mob.adsdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 桥接类
 */
public final class FeedAdAdapter {
    private HashMap<String, Object> extras;
    private NativeAdListener listener;
    private String slotId;

    /**
     * Set by onAdsLoaded to the last item iterated; reportClick and reportExposure need it set.
     */
    private NativeAdImpl adData;

    public FeedAdAdapter(HashMap<String, Object> arg, NativeAdListener l, String thisAdSlotId) {
        this.listener = l;
        this.extras = arg;
        this.slotId = thisAdSlotId;
    }


    /**
     * Reached from NativeAdImpl.onClick via VideoAdView.onAdClicked. Touch-derived view info goes
     * into the slot's reportParams before the host listener and NativeAdClickHandler run.
     */
    public final void reportClick() {
        if (adData.getAdSlot() != null) {

            //点击上报
            ViewUtils.putViewInfo(adData.getAdView(), adData.getAdSlot().reportParams);

        }

        if (adData.getInteractionListener() != null) {
            adData.getInteractionListener().onAdClicked();
        }

        NativeAdClickHandler.handleClick(adData);
    }

    public final void reportExposure(View view) {
        ViewUtils.putViewInfo(view, extras);
        view.getContext();
        // Exposure URLs go out with the slot's shared touch tracker, and the host is notified
        // afterwards.
        AdRequestManager.sendTrackingUrls(adData.getAdSlot().adInfo.exposureTracking, adData.getAdSlot().touchTracker, null, 0, extras);
        if (listener != null) {
            listener.onAdExposure();
        }
    }


    public final void onAdsLoaded(List<NativeAdImpl> adDataList) {
        if (listener == null) return;
        if (adDataList != null) {
            List<MobNativeAd> mobNativeAds = new ArrayList<MobNativeAd>();
            Iterator<NativeAdImpl> it_adData = adDataList.iterator();
            while (it_adData.hasNext()) {
                adData = it_adData.next();
                mobNativeAds.add(new MobAdDataAdapter(adData));
            }
            listener.onAdLoaded(mobNativeAds);
        }
    }
}
