/*
 * Handles the load result for one bean's native ad. A failure asks AdvertLoader to replace the
 * bean, then logs and reports it. A success stores the first returned ad with the bean in the
 * controller's adItems and registers the bean with AdListManager.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.util.Log;

import com.valretix.ads.api.NativeData;
import com.valretix.openapi.MGNativeAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.loader.AdvertReporter;

import app.ui.LogUtils;

import java.util.List;

class ValretixNativeLoadListener  implements MGNativeAd.NativeAdLoadCallback {
    final LedouNativeAdController holder;
    final ADOneBean bean;
    final Activity activity;

    ValretixNativeLoadListener(LedouNativeAdController holder, ADOneBean bean, Activity activity) {
        this.holder = holder;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(int i, String s) {
        // Replacement is requested before the failure is logged and reported.
        AdvertLoader.getInstance().replaceFailedAd(activity, bean);
        LogUtils.writeLogToFile("广告加载失败 : 信息流自渲染" + holder.getSdkName() + " s:"+ s + " i:"+ i);
        AdvertReporter.reportLoadFail(
                bean, holder.getSdkName(), null);
    }

    @Override
    public void onLoaded(List<NativeData> list) {
        Log.i("nativeAdTest", "原生自渲染广告 loaded : "+ holder.getSdkName());
        // Only the first NativeData is used, since this listener serves a single bean. An empty
        // list records nothing: no item, no failure report and no replacement.
        if(list.size() > 0){
            LedouNativeAdController.LedouAdItem item = new LedouNativeAdController.LedouAdItem();
            item.bean = bean;
            item.nativeData = list.get(0);

            // Added to adItems before addAd and notifyAd, so the item is already stored when the
            // bean is announced.
            holder.adItems.add(item);
            AdListManager.getInstance().addAd(bean);
            AdListManager.getInstance().notifyAd(bean);
        }
    }
}
