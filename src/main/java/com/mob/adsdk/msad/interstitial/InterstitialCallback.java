/*
 * Connects an interstitial ad to the app's InterstitialAdListener and to reporting, and checks the
 * listener for null before each notification. InterstitialLayout calls reportError on failures,
 * notifyLoaded when the dialog is shown, reportExposure from its visibility check, notifyClicked
 * on a click and notifyClosed when the dialog is dismissed. The shared params map is sent with
 * error and exposure reports. Click data goes instead into the slot's clickParams.
 */
package com.mob.adsdk.msad.interstitial;

import com.mob.adsdk.interstitial.InteractionListener;
import com.mob.adsdk.interstitial.InterstitialAd;
import com.mob.adsdk.interstitial.InterstitialAdListener;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.service.NativeAdClickHandler;
import com.mob.adsdk.utils.ViewUtils;

import java.util.HashMap;

public final class InterstitialCallback {

    /**
     * Public and mutable. reportError leaves its errcode and errmsg keys in the map, so they go
     * out with later reports too.
     */
    public HashMap<String, Object> params;
    private InterstitialAdListener listener;
    private InterstitialNativeAd nativeAd;
    private String slotId;

    /**
     * 构造函数
     *
     * @param params   回调参数
     * @param listener 回调接口
     */
    public InterstitialCallback(HashMap<String, Object> params, InterstitialAdListener listener, String slotId) {
        this.params = params;
        this.listener = listener;
        this.slotId = slotId;
    }

    /**
     * 上报曝光
     */
    public final void reportExposure() {

        // View parameters are added only once notifyLoaded has stored nativeAd.
        if (nativeAd != null) {
            // 更新曝光参数
            ViewUtils.putViewParams(nativeAd.getAdView(), params);
        }

        nativeAd.getAdView().getContext();

        // 发送曝光动态
        AdRequestManager.sendTrackingUrls(nativeAd.getAdSlot().adInfo.monitorUrls,
                nativeAd.getAdSlot().reportData, null, 0L, params);

        if (listener != null) {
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
        if (listener != null) {
            listener.onAdError(errcode, errmsg);
        }
    }

    /**
     * 通知广告加载完成
     *
     * @param nativeAd 广告对象
     */
    public final void notifyLoaded(InterstitialNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (listener != null) {
            listener.onAdLoaded(new InterstitialAd() {
                @Override
                public int getECPM() {
                    // Returns the constant -1 for every ad.
                    return -1;
                }

                @Override
                public InteractionListener getInteractionListener() {
                    return nativeAd.getInteractionListener();
                }

                @Override
                public void setInteractionListener(InteractionListener listener) {
                    nativeAd.setInteractionListener(listener);
                }
            });
        }
    }

    /**
     * 通知广告关闭
     */
    public final void notifyClosed() {

        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * 通知广告点击
     */
    public final void notifyClicked() {

        // Unlike exposure, click view data goes into the slot's clickParams, the same map
        // InterstitialLayout has just filled with touch data.
        ViewUtils.putViewParams(nativeAd.getAdView(), nativeAd.getAdSlot().clickParams);

        // The app's onAdClicked fires before NativeAdClickHandler runs, and only if a listener was
        // set on the wrapper.
        if (nativeAd.getInteractionListener() != null) {
            nativeAd.getInteractionListener().onAdClicked();
        }

        NativeAdClickHandler.handleClick(nativeAd);
    }
}
