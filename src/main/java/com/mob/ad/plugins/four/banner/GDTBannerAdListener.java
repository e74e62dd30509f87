/*
 * Turns banner SDK callbacks into report requests and BannerAdListener events. Each event adds
 * data to the delegate's upLogMap and sends it to the matching url in the delegate's AdRequest2
 * (load, click or exposure). onADReceive creates the GDTBannerAd that the later click and exposure
 * handling depends on. On failure the delegate's view is destroyed, and the error goes through the
 * AdCallbackHolder rather than straight to the listener. Overlay and leave-application events are
 * only logged.
 */
package com.mob.ad.plugins.four.banner;

import android.view.ViewGroup;

import com.mob.ad.plugins.four.report.GdtAdInfoReporter;
import com.mob.ad.plugins.four.report.GdtErrorMapper;
import com.mob.ad.plugins.four.report.NativeTouchReader;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ViewUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT横幅广告监听
 */
public final class GDTBannerAdListener implements UnifiedBannerADListener {
    private BannerAdListener adListener;
    private GDTBannerAdDelegate delegate;
    private AdCallbackHolder<BannerAdListener> listenerHolder;

    /**
     * Set only in onADReceive, and only when adListener is non-null. Until then, clicks send no
     * report and reach no interaction listener, and exposures are reported without view info.
     */
    private GDTBannerAd bannerAd;

    public GDTBannerAdListener(GDTBannerAdDelegate adWrapper, AdCallbackHolder<BannerAdListener> adapterHolder) {
        this.delegate = adWrapper;
        this.listenerHolder = adapterHolder;
        this.adListener = adapterHolder.getListener();
    }

    @Override
    public final void onADClicked() {
        // 触摸采集
        if (null != bannerAd) {
            ViewUtils.putViewInfo(bannerAd.getAdView(), delegate.upLogMap);
            NativeTouchReader.getInstance().fillTouchInfo(bannerAd.getAdView(), delegate.upLogMap);
            AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().clickReportUrl);
        }
        if (bannerAd != null && bannerAd.getInteractionListener() != null) {
            bannerAd.getInteractionListener().onAdClicked();
        }
    }

    @Override
    public final void onADCloseOverlay() {
        MobAdLogger.d("onADCloseOverlay: ");
    }

    @Override
    public final void onADClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public final void onADExposure() {
        if (bannerAd != null) {
            ViewUtils.putViewInfo(bannerAd.getAdView(), delegate.upLogMap);
        }
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().exposureReportUrl);
        if (adListener != null) {
            adListener.onAdExposure();
        }
        // 上报广告信息
        if (null != bannerAd) {
            // The ad-info report runs after the caller's onAdExposure, using the same map that the
            // exposure url was just sent with.
            GdtAdInfoReporter.getInstance().reportAdInfo(delegate.upLogMap, bannerAd.getAdView(), 1);
        }
    }

    @Override
    public final void onADLeftApplication() {
        MobAdLogger.d("onADLeftApplication: ");
    }

    @Override
    public final void onADOpenOverlay() {
        MobAdLogger.d("onADOpenOverlay: ");
    }

    @Override
    public final void onADReceive() {
        // The load report is sent before the listener check, so it goes out even when no listener
        // is registered.
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (adListener != null) {
            bannerAd = new GDTBannerAd(delegate.getAdView());
            // The view is taken out of any current parent so the caller can attach it elsewhere;
            // Android throws IllegalStateException when a view that still has a parent is added to
            // another one.
            if (null != bannerAd.getAdView() && null != bannerAd.getAdView().getParent()) {
                ((ViewGroup) bannerAd.getAdView().getParent()).removeView(bannerAd.getAdView());
            }
            adListener.onLoaded(bannerAd);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (delegate != null) {
            delegate.destroy();
        }
        // Success and failure share loadReportUrl; a failed load is told apart by errcode, which
        // GdtErrorMapper derives from the SDK code and message, and by the raw errmsg.
        delegate.upLogMap.put("errcode", GdtErrorMapper.mapErrorCode(adError.getErrorCode(), adError.getErrorMsg()));
        delegate.upLogMap.put("errmsg", adError.getErrorMsg());

        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (listenerHolder != null) {
            listenerHolder.onError(adError.getErrorCode(), adError.getErrorMsg(), 0);
        }
    }
}
