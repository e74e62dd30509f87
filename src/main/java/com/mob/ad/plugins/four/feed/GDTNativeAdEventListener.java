/*
 * Turns SDK events for a bound native ad into report requests and callbacks. All its state comes
 * through the adapter: the container for view info, the wrapper's upLogMap and report urls, and
 * the API listener for errors and exposure. Clicks go to the AdInteractionListener given at bind
 * time. Click and exposure reports add the current ecpm before sending. An error after binding is
 * sent to loadReportUrl with errcode and errmsg, the same way a failed load is.
 */
package com.mob.ad.plugins.four.feed;

import com.mob.ad.plugins.four.report.GdtAdInfoReporter;
import com.mob.ad.plugins.four.report.GdtErrorMapper;
import com.mob.ad.plugins.four.report.NativeTouchReader;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.mob.adsdk.utils.ViewUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * 信息流广告 监听器
 */
public final class GDTNativeAdEventListener implements NativeADEventListener {
    private GDTNativeAdDataAdapter adapter;
    private AdInteractionListener listener;

    /**
     * @param adapter  广告适配器
     * @param listener 事件回调
     */
    public GDTNativeAdEventListener(GDTNativeAdDataAdapter adapter, AdInteractionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }


    /**
     * 广告点击回调
     */
    @Override
    public final void onADClicked() {
        ViewUtils.putViewInfo(adapter.adContainer, adapter.getAdWrapper().upLogMap);
        adapter.getAdWrapper().upLogMap.put("ecpm", adapter.getECPM());
        // 触摸采集
        NativeTouchReader.getInstance().fillTouchInfo(adapter.getNativeUnifiedADData(), adapter.getAdWrapper().upLogMap);

        AdRequestManager.sendUrl(adapter.getAdWrapper().upLogMap, adapter.getAdWrapper().getSdkAdInfo().clickReportUrl);

        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * 广告错误回调
     *
     * @param adError 广告错误
     */
    @Override
    public final void onADError(AdError adError) {
        adapter.getAdWrapper().upLogMap.put("errcode", GdtErrorMapper.mapErrorCode(adError.getErrorCode(), adError.getErrorMsg()));
        adapter.getAdWrapper().upLogMap.put("errmsg", adError.getErrorMsg());
        // The errcode and errmsg written above stay in the shared map for any report the wrapper
        // sends later.
        AdRequestManager.sendUrl(adapter.getAdWrapper().upLogMap, adapter.getAdWrapper().getSdkAdInfo().loadReportUrl);
        if (adapter.getApiAdListener() != null) {
            adapter.getApiAdListener().onAdError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADExposed() {
        ViewUtils.putViewInfo(adapter.adContainer, adapter.getAdWrapper().upLogMap);
        adapter.getAdWrapper().upLogMap.put("ecpm", adapter.getECPM());
        AdRequestManager.sendUrl(adapter.getAdWrapper().upLogMap, adapter.getAdWrapper().getSdkAdInfo().exposureReportUrl);
        if (adapter.getApiAdListener() != null) {
            adapter.getApiAdListener().onAdExposure();
        }
        // 上报广告信息
        GdtAdInfoReporter.getInstance().reportAdInfo(adapter.getAdWrapper().upLogMap, adapter.getNativeUnifiedADData(), 9);
    }

    @Override
    public final void onADStatusChanged() {
    }
}
