/*
 * Forwards one Kuaishou feed ad's click and show events to AdvertReporter under the provider name.
 * On dislike it removes the ad's bean from AdListManager and then calls notifyAd for it.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import com.kwad.sdk.api.KsFeedAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertReporter;

class KuaishouAdInteractionListener implements KsFeedAd.AdInteractionListener {
    /**
     * Kept to reach the owning AdvertXinxiliuKuaishou for its provider name.
     */
    final KuaishouFeedAdListener feedListener;
    final ADOneBean bean;

    KuaishouAdInteractionListener(KuaishouFeedAdListener listener, ADOneBean k) {
        feedListener = listener;
        bean = k;
    }

    @Override
    public void onAdClicked() {
        AdvertReporter.reportClick(bean, feedListener.kuaishou.getName(), null);
    }

    @Override
    public void onAdShow() {
        AdvertReporter.reportShow(bean, feedListener.kuaishou.getName(), null);
    }

    @Override
    public void onDislikeClicked() {
        // Removal comes before notifyAd, so the bean is already out of AdListManager when it is
        // notified.
        AdListManager.getInstance().removeAd(bean);
        AdListManager.getInstance().notifyAd(bean);
    }
}
