/*
 * Receives load, exposure and error callbacks for one bean's feed request. It keeps the
 * controller's adItems and AdListManager in step with those callbacks and reports each event under
 * the controller's SDK name.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;

import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.loader.AdvertReporter;

import java.util.List;

import app.ui.LogUtils;

class MobAdLoadListener implements NativeAdListener {

    ADOneBean bean;
    MobNativeAdController controller;
    Activity activity;

    MobAdLoadListener(MobNativeAdController controller, ADOneBean bean,
                             Activity activity) {
        this.controller = controller;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onAdExposure() {
        AdvertReporter.reportShow(bean, controller.getSdkName(), null);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdError(int i, String s) {
        // The failed bean goes to replaceFailedAd before the failure is logged and reported.
        AdvertLoader.getInstance().replaceFailedAd(activity, bean);
        LogUtils.writeLogToFile("广告加载失败 : 信息流自渲染" + controller
                .getSdkName() + " s:" + s + " i:" + i);
        AdvertReporter.reportLoadFail(bean, controller.getSdkName(), null);
    }

    @Override
    public void onAdLoaded(List<MobNativeAd> mobNativeAds) {
        // Load is reported on every callback, but an item is stored only when exactly one ad came
        // back. Null, empty or longer lists leave nothing for showAd to find.
        AdvertReporter.reportLoad(bean, controller.getSdkName(), null);

        if (mobNativeAds != null && mobNativeAds.size() == 1) {
            MobNativeAd mobNativeAd = mobNativeAds.get(0);
            LogUtils.logInfo(controller.getSdkName() + "自渲染广告 Ok - tag:"
                    + bean.tag + " - positionList:" + bean.position_list + " - bannerList:"+ bean.position_banner
            );
            MobNativeAdController.MobAdItem addItem = new MobNativeAdController.MobAdItem();
            addItem.bean = bean;
            addItem.mobAd = mobNativeAd;
            // The item is added before AdListManager receives the bean, so showAd can already find
            // it once the bean is announced.
            controller.adItems.add(addItem);
            AdListManager.getInstance().addAd(bean);
            AdListManager.getInstance().notifyAd(bean);
        }
    }
}
