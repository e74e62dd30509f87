/*
 * Handles the result of one Kuaishou feed request for a batch of beans. On error it reports every
 * bean as failed and hands each to AdvertLoader.replaceFailedAd. On success it pairs ad i with
 * bean i, configures muted video that does not start on its own, and attaches a
 * KuaishouAdInteractionListener. It then stores the pair in the provider's views and registers the
 * bean with AdListManager.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.loader.AdvertReporter;

import app.ui.LogUtils;

import java.util.List;

class KuaishouFeedAdListener implements KsLoadManager.FeedAdListener {
    final AdvertXinxiliuKuaishou kuaishou;
    /**
     * Raw list of ADOneBean in request order; its order decides which bean each returned ad
     * belongs to.
     */
    final List beans;
    final Activity activity;

    KuaishouFeedAdListener(AdvertXinxiliuKuaishou k, List small, Activity a) {
        kuaishou = k;
        beans = small;
        activity = a;
    }

    @Override
    public void onError(int i, String s) {
        for(ADOneBean bean : (List<ADOneBean>)beans){
            AdvertReporter.reportLoadFail(bean, kuaishou.getName(), null);
            AdvertLoader.getInstance().replaceFailedAd(activity, bean);
        }

        LogUtils.writeLogToFile(kuaishou.getName() + "request news list ad error code = " + i + "  message = " + s);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        LogUtils.logInfo("头条广告请求完成时间:" + System.currentTimeMillis());
        // Load is reported only for beans that received an ad, e.g. 3 beans and 2 ads report the
        // first two.
        for(int i=0;list != null && i<list.size();i++){
            AdvertReporter.reportLoad((ADOneBean)beans.get(i), kuaishou.getName(), null);
        }
        if(list != null && !list.isEmpty()) {
            // A short result leaves the trailing beans with no ad and no failure report; only this
            // log records it.
            if(beans.size() != list.size()){
                LogUtils.logError("头条广告 : small.size() != list.size()");
            }

            for(int i=0;i<list.size();i++){
                ADOneBean adOneBean = (ADOneBean)beans.get(i);
                LogUtils.logInfo(kuaishou.getName() + "模板广告" + " - Ok - tag:" + adOneBean.tag + " - positionList:" + adOneBean.position_list + " - bannerList:" + adOneBean.position_banner);

                KsFeedAd k = list.get(i);
                // Video plays muted and does not start by itself on mobile data.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(false)
                        .build();
                k.setVideoPlayConfig(config);
                k.setAdInteractionListener(new KuaishouAdInteractionListener(this, adOneBean));

                AdvertXinxiliuKuaishou.ToutiaoViews toutiaoViews = new AdvertXinxiliuKuaishou.ToutiaoViews();
                toutiaoViews.advertOneBean = adOneBean;
                toutiaoViews.ttNativeExpressAd = k;
                // Stored in views, where AdvertXinxiliuKuaishou.showAd looks it up by this bean.
                kuaishou.views.add(toutiaoViews);
                AdListManager.getInstance().addAd(adOneBean);
                AdListManager.getInstance().notifyAd((ADOneBean)beans.get(0));
            }
        }else{
            // A null or empty result reports nothing for the batch and does not call
            // replaceFailedAd.
            Log.v("TouTiaoAdvert", "request news list ad empty");
        }
    }

}
