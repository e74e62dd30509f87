/*
 * Handles the result of one batch native express ad request, where the ad beans passed in line up
 * by index with the ads the SDK returns. On failure every requested bean is reported as a load
 * failure and handed to the loader for replacement. On success each returned ad is reported as
 * loaded, given video, dislike and interaction listeners, and rendered against its matching bean.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.util.Log;

import app.ui.LogUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.loader.AdvertReporter;

import java.util.List;

class ToutiaoNativeAdListener implements TTAdNative.NativeExpressAdListener {

    /**
     * Raw list of ADOneBean where entry i belongs to returned ad i, so its order must match the
     * order of the request.
     */
    final List adBeans;
    final Activity activity;
    final AdvertXinxiliuToutiao owner;

    ToutiaoNativeAdListener(AdvertXinxiliuToutiao toutiao, List small, Activity activity) {
        this.owner = toutiao;
        this.adBeans = small;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        for (ADOneBean ad : (List<ADOneBean>) adBeans) {
            AdvertReporter.reportLoadFail(ad, owner.getName(),null);
            AdvertLoader.getInstance().replaceFailedAd(activity, ad);
        }
        LogUtils.writeLogToFile(owner.getName() + "TouTiaoAdvert request news list ad error code = " + code + "  message = " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

        LogUtils.logInfo("头条广告请求完成时间:" + System.currentTimeMillis());
        for (int j = 0; ads != null && j < ads.size(); j++) {
            AdvertReporter.reportLoad((ADOneBean) adBeans.get(j), owner.getName(),null);
        }
        if (ads == null || ads.isEmpty()) {
            Log.v("TouTiaoAdvert", "request news list ad empty");
            return;
        }
        // A count mismatch is only logged: with 3 beans and 2 ads, beans 0 and 1 are reported and
        // rendered, while bean 2 is neither reported nor replaced.
        if (adBeans.size() != ads.size()) {
            LogUtils.logError("头条广告 : small.size() != list.size()");
        }
        for (int index = 0; index < ads.size(); index++) {
            ADOneBean ad = (ADOneBean) adBeans.get(index);
            LogUtils.logInfo(owner.getName() + "模板广告 - Ok - tag:" + ad.tag + " - positionList:" + ad.position_list + " - bannerList:" + ad.position_banner);

            TTNativeExpressAd bannerView = ads.get(index);
            bannerView.setVideoAdListener(new ToutiaoVideoListener(this));
            bannerView.setDislikeCallback(activity, new DislikeListener(this, ad));
            bannerView.render();
            bannerView.setExpressInteractionListener(new ExpressInteractionListener(this, ad, bannerView));
            LogUtils.logInfo("头条广告处理完成时间:" + System.currentTimeMillis());
        }
    }
}
