/*
 * Relays one express ad's interaction events to AdvertReporter and, once the ad has rendered,
 * registers it for display. Clicks and shows are reported under the name taken from the owner's
 * own owner. A render failure is logged and reported as a load failure. A render success wraps the
 * bean and the ad in a ToutiaoViews entry and appends it to that outer owner's views list. It then
 * adds the bean to AdListManager.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertReporter;

class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ToutiaoNativeAdListener owner;
    final ADOneBean adBean;
    final TTNativeExpressAd ad;
    ExpressInteractionListener(ToutiaoNativeAdListener owner,ADOneBean adBean,TTNativeExpressAd ad){this.owner=owner;this.adBean=adBean;this.ad=ad;}
    @Override
    public void onAdClicked(View view, int i) {
        AdvertReporter.reportClick(adBean,owner.owner.getName(),null);
    }

    @Override
    public void onAdShow(View view, int i) {
        AdvertReporter.reportShow(adBean,owner.owner.getName(),null);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        Log.e("ExpressView", "render fail:");
        AdvertReporter.reportLoadFail(adBean, owner.owner.getName(), null);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdvertXinxiliuToutiao.ToutiaoViews toutiaoViews = new AdvertXinxiliuToutiao.ToutiaoViews();
        toutiaoViews.advertOneBean = adBean;
        toutiaoViews.ttNativeExpressAd = ad;
        owner.owner.views.add(toutiaoViews);
        AdListManager.getInstance().addAd(adBean);
        // The notification uses the first bean in the owner's adBeans list, not this ad's bean, so
        // one notify call covers whichever ad finished rendering.
        AdListManager.getInstance().notifyAd((ADOneBean) owner.adBeans.get(0));
    }
}
