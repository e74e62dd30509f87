/*
 * Holds one interstitial's ad slot together with the container view that InterstitialLayout
 * attaches in showAd. It also holds the interaction listener the app sets through the wrapper from
 * InterstitialCallback.notifyLoaded. It is the NativeAd that NativeAdClickHandler receives on
 * clicks.
 */
package com.mob.adsdk.msad.interstitial;

import android.view.View;

import com.mob.adsdk.interstitial.InteractionListener;
import com.mob.adsdk.msad.NativeAd;
import com.mob.adsdk.service.AdSlot2;

public final class InterstitialNativeAd implements NativeAd {

    private AdSlot2 adSlot;

    /**
     * Null until showAd calls setAdView, so exposure and click reports need the ad to have been
     * shown.
     */
    private View adView;

    private InteractionListener interactionListener;

    /**
     * 构造函数
     *
     * @param slotBean 广告请求对象
     */
    public InterstitialNativeAd(AdSlot2 slotBean) {
        this.adSlot = slotBean;
    }

    /**
     * 获取交互回调接口
     *
     * @return 交互接口回调
     */
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * 设置广告View
     *
     * @param adView 广告view
     */
    public final void setAdView(View adView) {
        this.adView = adView;
    }

    /**
     * 设置广告交互回调
     *
     * @param interactionListener 交互回调
     */
    public final void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * 获取广告请求数据
     *
     * @return 广告请求数据
     */
    @Override
    public final AdSlot2 getAdSlot() {
        return adSlot;
    }

    /**
     * 获取广告View
     *
     * @return 广告view
     */
    @Override
    public final View getAdView() {
        return adView;
    }

    /**
     * 获取交互类型
     *
     * @return 交互类型
     */
    @Override
    public final int getInteractionType() {
        // Read from the slot on every call, so it always reflects the slot's current targetType.
        return adSlot.adInfo.targetType;
    }
}
