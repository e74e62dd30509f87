/*
 * Builds a Baidu banner AdView for a slot inside the caller's container and relays its events
 * through BaiduBannerListener to the app's BannerAdListener. The constructor prepares upLogMap and
 * the listener, and loadAd creates the view, so getAdView returns null until loadAd has run with a
 * container. The listener reads upLogMap and the AdRequest2 through this delegate to send its
 * reports.
 */
package com.mob.ad.plugins.thirteen.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.mob.ad.plugins.thirteen.baidu.BaiduSdkInit;
import com.mob.adsdk.banner.BannerAdDelegate;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.utils.PublicMethodKeeper;

import java.util.HashMap;

/**
 * desc: 百度横幅代理
 */
public class BaiduBannerDelegate implements BannerAdDelegate, DelegateChain, PublicMethodKeeper {
    private Activity activity;
    private AdRequest2 sdkAdInfo;
    private DelegateChain nextChain;
    private ViewGroup container;
    private AdView adView;
    private MobADSize adSize;
    public BaiduBannerListener adListener;
    private AdCallbackHolder<BannerAdListener> listenerHolder;
    public HashMap<String, Object> upLogMap;

    public BaiduBannerDelegate(Activity activity, ViewGroup container, MobADSize size, AdRequest2 sdkAdInfo, BannerAdListener callback) {
        this.activity = activity;
        this.container = container;
        this.sdkAdInfo = sdkAdInfo;
        this.adSize = size;
        upLogMap = AdRequestManager.buildRequestParams(sdkAdInfo);
        upLogMap.put("sdk_ver", BaiduSdkInit.getAdxVer());
        // Errors from this class and from its listener both go through this one holder, which
        // wraps the app callback.
        listenerHolder = new AdCallbackHolder<>(this, callback);
        adListener = new BaiduBannerListener(this, listenerHolder);
    }

    /**
     * Empty body; the listener calls it on load failure, and it releases nothing.
     */
    @Override
    public void destroy() {

    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public DelegateChain getNext() {
        return nextChain;
    }

    @Override
    public AdRequest2 getSdkAdInfo() {
        return sdkAdInfo;
    }

    public View getAdView() {
        return adView;
    }


    @Override
    public void loadAd() {
        AdRequestManager.putStartTimestamp(upLogMap);
        // Without a container no view is built and error 227 is sent instead, with a message
        // saying a deprecated constructor was used.
        if (container != null) {
            adView = new AdView(activity, sdkAdInfo.adSlotId);
            adView.setListener(adListener);
            // Old views in the container are removed first, so each load leaves the new banner as
            // its only child.
            container.removeAllViews();
            container.addView(adView);
        } else {
            listenerHolder.notifyError(227, "使用了废弃的构造方法", 0);
        }
    }

    @Override
    public void setNext(DelegateChain next) {
        nextChain = next;
    }

}
