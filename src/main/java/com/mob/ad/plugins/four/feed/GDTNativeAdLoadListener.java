/*
 * Receives the load result for a GDTNativeAdWrapper request. On success it wraps only the first
 * returned ad in a GDTNativeAdDataAdapter and gives the caller a list of at most one. On failure
 * it writes the mapped error code and message into the wrapper's upLogMap and sends the error
 * through the AdCallbackHolder. Both outcomes send the map to loadReportUrl.
 */
package com.mob.ad.plugins.four.feed;

import com.mob.ad.plugins.four.report.GdtErrorMapper;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT 信息流加载监听器
 */
public final class GDTNativeAdLoadListener implements NativeADUnifiedListener {

    private GDTNativeAdWrapper wrapper;
    private NativeAdListener listener;
    private AdCallbackHolder adapterHolder;


    public GDTNativeAdLoadListener(GDTNativeAdWrapper wrapper, AdCallbackHolder<NativeAdListener> adapterHolder) {
        this.wrapper = wrapper;
        this.adapterHolder = adapterHolder;
        this.listener = adapterHolder.getListener();
    }

    /**
     * 广告加载成功回调
     *
     * @param nativeADUnifiedAds 原生广告数据接口列表
     */
    @Override
    public final void onADLoaded(List<NativeUnifiedADData> nativeADUnifiedAds) {
        if (listener != null) {
            List<MobNativeAd> lst = new ArrayList<>();
            // A null or empty result still reaches the listener as an empty list, and no ecpm is
            // recorded. If three ads arrive, the caller still gets one.
            if (nativeADUnifiedAds != null && nativeADUnifiedAds.size() > 0) {
                // 只取第一条广告
                NativeUnifiedADData adData = nativeADUnifiedAds.get(0);

                GDTNativeAdDataAdapter adapter = new GDTNativeAdDataAdapter(wrapper, adData, listener);
                lst.add(adapter);

                wrapper.upLogMap.put("ecpm", adData.getECPM());
            }
            listener.onAdLoaded(lst);
        }
        // Sent after ecpm is stored and regardless of whether a listener exists, so the load
        // report carries the ecpm of the first ad.
        AdRequestManager.sendUrl(wrapper.upLogMap, wrapper.getSdkAdInfo().loadReportUrl);
    }

    /**
     * 广告加载失败回调
     *
     * @param adError 广告错误信息
     */
    @Override
    public final void onNoAD(AdError adError) {
        wrapper.upLogMap.put("errcode",  GdtErrorMapper.mapErrorCode(adError.getErrorCode(), adError.getErrorMsg()));
        wrapper.upLogMap.put("errmsg", adError.getErrorMsg());
        AdRequestManager.sendUrl(wrapper.upLogMap, wrapper.getSdkAdInfo().loadReportUrl);

        if (adapterHolder != null) {
            adapterHolder.onError(adError.getErrorCode(), adError.getErrorMsg(), 0);
        }
    }
}
