/*
 * Interstitial adapter that shows a native ad inside a template fragment. preload gets the SDK
 * controller and an ad-native client, then loadAd sets mStatusCode 1 and requests a native ad.
 * ToutiaoNativeAdLoadListener either fails the load with mStatusCode 4 or passes the ad's content
 * to createToutiaoFragment, which builds the bean and fragment and sets mStatusCode 2. show needs
 * both, reports 4100 and hands them to InterstitialNativeManager with a ToutiaoYSEventListener.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.commom.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.interstitial.TemplateFragment;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

/**
 * 今日头条插屏适配类
 */
@IChannel(key = "Toutiao_YS", type = "Interstitial")
public class Toutiao_YSInterstitial extends BaseInsertPlatform {
    static final String TAG = "ValretixAds_" + Toutiao_YSInterstitial.class.getSimpleName();
    private NativeCustomBean mNativeCustomBean;
    private TemplateFragment mToutiaoFragment;

    private InterstitialAdEventListener mYSActivityListener, mListener;
    TTNativeAd.AdInteractionListener mToutiaoListener;
    /**
     * Read by getStatusCode: 0 before the first preload, 1 while loading, 2 once the fragment
     * exists and 4 after a failure. Package callbacks also write it.
     */
    int mStatusCode = 0;

    private TTAdManager ttAdManager;
    private TTAdNative ttAdNative;
    /**
     * Starts true so the first impression reports event 4. InteractionListener2 clears it, and
     * ToutiaoYSEventListener sets it back on close.
     */
    boolean isFirstShow = true;


    /**
     * 创建托管的 Fragment
     */
    final void createToutiaoFragment(NativeAdBean bean, TTNativeAd nativeAd) {
        // The bean and fragment are replaced on each successful load, so show uses the most
        // recently loaded ad.
        mNativeCustomBean = new NativeCustomBean(mMediaBlockId, bean, "", "", "5", "");
        mToutiaoFragment = TemplateFragment.newInstance(mNativeCustomBean, new ToutiaoTemplateListener(this, nativeAd));
        if (null == mToutiaoListener) {
            mToutiaoListener = new InteractionListener2();
        }
        // mStatusCode is set before event 2, so a handler that checks status sees the ad ready.
        mStatusCode = 2;
        callAdEvent(2);
    }

    /**
     * 下载广告图
     */
    private void downloadImage(Context context, String uniqueKey, String downloadKey, NativeAdBean item, TTNativeAd toutiaoNtvAd) {
        NativeDownloadManager.getInstance().download(context, uniqueKey, item, new NativeDownloadCallback(this, downloadKey, toutiaoNtvAd));
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Loading until the load result sets 2 or 4. getStatusCode returns it whatever
        // uniqueKey is passed.
        mStatusCode = 1;
        // Requests the mThirdPartyBlockId slot with deep links allowed and an accepted image size
        // of 1080 by 1920.
        AdSlot slot = new AdSlot.Builder().setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setNativeAdType(2)
                .build();
        ttAdNative.loadNativeAd(slot, new ToutiaoNativeAdLoadListener(this));
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public int getStatusCode(String uniqueKey) {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao_YS";
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Toutiao-YS : " + mUniqueKey);
        ttAdManager = getPlatformSDKManager().getSDKController();
        ttAdNative = ttAdManager.createAdNative(getContext());
        loadAd();
    }

    @Override
    public void show() {
        // Both fields are set together by createToutiaoFragment, so before any successful load
        // show fails with 2006.
        if (null == mToutiaoFragment || null == mNativeCustomBean) {
            callShowFailedEvent(2006, "call show but ad are nor ready");
            return;
        }

        report(4100);
        // The event listener is created lazily once and reused for every later show.
        if (null == mYSActivityListener) {
            mYSActivityListener = new ToutiaoYSEventListener(this);
        }
        InterstitialNativeManager.getInstance().showToutiao(getContext(), mNativeCustomBean, mToutiaoFragment, mYSActivityListener);
    }

    private class InteractionListener2 implements TTNativeAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogUtil.i(TAG, "onAdClicked");
            callAdEvent(8);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.v(TAG, "onAdCreativeClick");
            callAdEvent(8);
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            LogUtil.i(TAG, "onAdShow");
            // Only the first impression since the last close reports event 4, even if the ad
            // reports a show again.
            if (isFirstShow) {
                callAdEvent(4);
                isFirstShow = false;
            }
        }
    }

}
