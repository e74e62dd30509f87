/*
 * Connects a loaded banner to the app's BannerAdListener and to reporting. BannerLayout calls
 * reportError on failures, notifyLoaded once the image is set, reportExposure when its visibility
 * poll passes, and notifyClicked or notifyClosed from its click handler. The params map is shared
 * state: view data and error fields are written into it, and the same map is sent with each
 * report. notifyLoaded must come before any exposure or click call, because those calls read
 * nativeAd.
 */
package com.mob.adsdk.msad.banner;

import android.view.View;

import com.mob.adsdk.banner.BannerAd;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.banner.BannerInteractionListener;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.service.NativeAdClickHandler;
import com.mob.adsdk.utils.ViewUtils;

import java.util.HashMap;

public final class BannerCallback {

    /**
     * This map is mutable and lives across calls, so the errcode and errmsg keys put by
     * reportError stay in it and go out with every later report.
     */
    private HashMap<String, Object> params;
    private BannerAdListener listener;
    private BannerNativeAd nativeAd;
    private String slotId;

    /**
     * 构造函数
     *
     * @param params   回调参数
     * @param listener 回调接口
     */
    public BannerCallback(HashMap<String, Object> params, BannerAdListener listener, String slotId) {
        this.params = params;
        this.listener = listener;
        this.slotId = slotId;
    }

    /**
     * 上报曝光
     */
    public final void reportExposure() {

        // Until notifyLoaded has stored nativeAd it is null, so a call made that early reports
        // nothing.
        if (nativeAd != null) {
            // 更新曝光参数
            ViewUtils.putViewParams(nativeAd.getAdView(), params);
            nativeAd.getAdView().getContext();

            // 发送曝光动态
            AdRequestManager.sendTrackingUrls(nativeAd.getAdSlot().adInfo.monitorUrls,
                    nativeAd.getAdSlot().reportData, null, 0L, params);

            // 通知接口曝光
            listener.onAdExposure();
        }
    }

    /**
     * 上报错误码
     *
     * @param errcode 错误码
     * @param errmsg  错误信息
     */
    public final void reportError(int errcode, String errmsg) {

        // 更新错误参数
        params.put("errcode", errcode);
        params.put("errmsg", errmsg);

        // 发送错误
        AdRequestManager.sendUrl(params, slotId);

        // 通知接口错误
        listener.onError(errcode, errmsg);
    }

    /**
     * 通知广告加载完成
     *
     * @param nativeAd 广告对象
     */
    public final void notifyLoaded(BannerNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The app gets a thin wrapper around nativeAd. An interaction listener set on the wrapper
        // is stored on nativeAd, which is where notifyClicked looks it up.
        listener.onLoaded(new BannerAd() {
            @Override
            public View getAdView() {
                return nativeAd.getAdView();
            }

            @Override
            public BannerInteractionListener getInteractionListener() {
                return nativeAd.getInteractionListener();
            }

            @Override
            public void setInteractionListener(BannerInteractionListener listener) {
                nativeAd.setInteractionListener(listener);
            }
        });
    }

    /**
     * 通知广告关闭
     */
    public final void notifyClosed() {

        listener.onAdClosed();
    }

    /**
     * 通知广告点击
     */
    public final void notifyClicked() {

        // This needs nativeAd to have been set by notifyLoaded. The view's parameters go into the
        // same shared params map that exposure uses.
        ViewUtils.putViewParams(nativeAd.getAdView(), params);

        if (nativeAd.getInteractionListener() != null) {
            nativeAd.getInteractionListener().onAdClicked();
        }

        NativeAdClickHandler.handleClick(nativeAd);
    }
}
