/*
 * Receives the Baidu AdView callbacks for one BaiduBannerDelegate, sends the matching report URL
 * with the delegate's upLogMap, and forwards the event to the app's BannerAdListener. A BDBannerAd
 * wrapping the delegate's view is made in onAdReady and kept, so later clicks can reach the
 * interaction listener set on it. Load failure goes through the callback holder with code -1.
 */
package com.mob.ad.plugins.thirteen.banner;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.utils.ViewUtils;

import org.json.JSONObject;

public final class BaiduBannerListener implements AdViewListener {

    private BannerAdListener listener;
    private BDBannerAd bannerAd;
    private BaiduBannerDelegate delegate;
    private AdCallbackHolder callbackHolder;

    public BaiduBannerListener(BaiduBannerDelegate delegate, AdCallbackHolder<BannerAdListener> callbackHolder) {
        this.callbackHolder = callbackHolder;
        this.delegate = delegate;
        listener = callbackHolder.getListener();
    }

    @Override
    public final void onAdClick(JSONObject info) {
        // The view's info is recorded into upLogMap before the click report, so the report carries
        // it.
        ViewUtils.recordViewInfo(delegate.getAdView(), delegate.upLogMap);
        //上报点击链接
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().clickReportUrl);
        // Clicks reach the app only through the BDBannerAd's interaction listener, which can exist
        // only after onAdReady has run with an app listener present.
        if (bannerAd != null && bannerAd.getInteractionListener() != null) {
            bannerAd.getInteractionListener().onAdClicked();
        }

    }

    @Override
    public final void onAdClose(JSONObject info) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailed(String reason) {
        if (delegate != null) {
            // The delegate's destroy runs before errcode -1 and the reason are written and the
            // failure is reported.
            delegate.destroy();
        }

        delegate.upLogMap.put("errcode", -1);
        delegate.upLogMap.put("errmsg", reason);
        //加载广告错误
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (callbackHolder != null) {
            callbackHolder.notifyError(-1, reason, 0);
        }

    }

    @Override
    public final void onAdReady(AdView view) {
        //加载广告成功
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (listener != null) {
            // The BDBannerAd is built only when an app listener is present, so without one later
            // clicks are reported but not forwarded.
            bannerAd = new BDBannerAd(delegate.getAdView());
            listener.onLoaded(bannerAd);
        }

    }

    @Override
    public final void onAdShow(JSONObject info) {
        // As with clicks, view info goes into upLogMap before the show report is sent.
        ViewUtils.recordViewInfo(delegate.getAdView(), delegate.upLogMap);
        //上报展示链接
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().showReportUrl);
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    /**
     * Banner switches trigger no report and no callback.
     */
    @Override
    public final void onAdSwitch() {
    }
}
