/*
 * Configures and starts a native feed ad request with the SDK and keeps it in the delegate chain.
 * The constructor builds upLogMap, the report-parameter map shared by the load listener, the event
 * listener and the adapter. It then creates NativeUnifiedAD with a GDTNativeAdLoadListener and
 * applies the download, video policy and duration settings from AdRequest2. loadAd writes the
 * start time and requests one ad. The result arrives in the load listener, which wraps it in a
 * GDTNativeAdDataAdapter that uses this wrapper's logo layout params and map.
 */
package com.mob.ad.plugins.four.feed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mob.ad.plugins.four.report.GdtSdkManager;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.nativ.feeds.NativeAdDelegate;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.mob.adsdk.utils.PublicMethodKeeper;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;

/**
 * 信息流 广告业务逻辑控制类
 */
public class GDTNativeAdWrapper implements DelegateChain, NativeAdDelegate, PublicMethodKeeper {
    // 上下文
    private Activity activity;
    /**
     * 广告信息
     */
    private AdRequest2 sdkAdInfo;

    private NativeUnifiedAD nativeUnifiedAD;

    // 委托链子委托
    private DelegateChain next;
    /**
     * Public so the listeners can add ecpm, view, touch and error fields before each report.
     */
    public HashMap<String, Object> upLogMap;

    public FrameLayout.LayoutParams getLogoLayoutParams() {
        return logoLayoutParams;
    }

    /**
     * Stored as given and passed to the SDK by every bindAdToView on adapters created from this
     * wrapper.
     */
    private FrameLayout.LayoutParams logoLayoutParams;

    public GDTNativeAdWrapper(Activity activity, AdRequest2 sdkAdInfo, NativeAdListener listener, FrameLayout.LayoutParams logoParams) {
        this.activity = activity;
        this.sdkAdInfo = sdkAdInfo;
        this.logoLayoutParams = logoParams;

        upLogMap = AdRequestManager.buildRequestParams(sdkAdInfo);
        upLogMap.put("sdk_ver", GdtSdkManager.getAdxVer());

        // Same branching as the banner delegate: the app id is passed only when the SDK has not
        // been initialised yet.
        if (GdtSdkManager.hasInit()) {
            nativeUnifiedAD = new NativeUnifiedAD(activity, sdkAdInfo.posId, new GDTNativeAdLoadListener(this, new AdCallbackHolder<>(this, listener)));
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(activity, sdkAdInfo.appId, sdkAdInfo.posId, new GDTNativeAdLoadListener(this, new AdCallbackHolder<>(this, listener)));
        }

        if (sdkAdInfo.downloadConfirm != 0) {
            // 下载应用时不弹二次确认
            nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        }

        // 设置视频播放策略
        nativeUnifiedAD.setVideoPlayPolicy(sdkAdInfo.videoPlayPolicy);
        // 设置广告视频素材能够播放的最大时长
        nativeUnifiedAD.setMaxVideoDuration(sdkAdInfo.maxVideoDuration);
        // 设置视频广告容器的渲染方式
        nativeUnifiedAD.setVideoADContainerRender(1);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public DelegateChain getNext() {
        return next;
    }

    @Override
    public AdRequest2 getSdkAdInfo() {
        return sdkAdInfo;
    }

    @Override
    public void loadAd() {
        AdRequestManager.putStartTimestamp(upLogMap);
        // 开始加载广告，每次请求一条
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public void setNext(DelegateChain next) {
        this.next = next;
    }
}
