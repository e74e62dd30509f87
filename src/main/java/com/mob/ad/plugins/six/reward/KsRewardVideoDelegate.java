/*
 * Requests one Kuaishou reward video for an ad slot and hands the SDK's callbacks to a
 * KsRewardVideoListener, which reports each stage and forwards it to the app listener. The
 * constructor builds that listener, fetches the SDK's request manager and prepares upLogMap, the
 * report parameter map that the listener reads and writes through the public field. loadAd must
 * come after construction and is the only method that starts a request. setNext and getNext only
 * store and return the next delegate of the chain.
 */
package com.mob.ad.plugins.six.reward;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.protocol.model.AdScene;
import com.mob.ad.plugins.six.kuaishou.KsSdkInfo;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.reward.RewardOption;
import com.mob.adsdk.reward.RewardVideoAdDelegate;
import com.mob.adsdk.reward.RewardVideoAdListener;
import com.mob.adsdk.utils.PublicMethodKeeper;

import java.util.HashMap;

/**
 * desc: 快手激励视频广告
 */
public class KsRewardVideoDelegate implements DelegateChain, RewardVideoAdDelegate, PublicMethodKeeper {
    private DelegateChain nextChain;
    private Activity activity;
    private AdRequest2 sdkAdInfo;
    private IAdRequestManager adManager;
    private RewardOption option;
    private IAdRequestManager.RewardVideoAdListener adListener;
    public HashMap<String, Object> upLogMap;

    public KsRewardVideoDelegate(Activity activity, RewardOption option, AdRequest2 sdkAdInfo, RewardVideoAdListener listener) {
        this.activity = activity;
        this.sdkAdInfo = sdkAdInfo;
        this.option = option;
        // The listener gets this delegate, to reach upLogMap and the report URLs, and a holder
        // wrapping the app callback, through which errors are sent with notifyError.
        adListener = new KsRewardVideoListener(this, new AdCallbackHolder<>(this, listener));
        adManager = KsAdSDK.getAdManager();
        // upLogMap is shared with the listener, which adds errcode and errmsg to it before error
        // reports; sdk_ver is added once here.
        upLogMap = AdRequestManager.buildRequestParams(sdkAdInfo);
        upLogMap.put("sdk_ver", KsSdkInfo.getAdxVer());
    }


    @Override
    public Activity getActivity() {
        return activity;
    }


    @Override
    public DelegateChain getNext() {
        return nextChain;
    }

    public RewardOption getOption() {
        return option;
    }

    @Override
    public AdRequest2 getSdkAdInfo() {
        return sdkAdInfo;
    }

    @Override
    public void loadAd() {
        // The start time is stamped into upLogMap on each load, before the request, so the
        // listener's later reports carry it.
        AdRequestManager.putStartTimestamp(upLogMap);
        // adSlotId must be a decimal number, or Long.valueOf throws NumberFormatException, which
        // loadAd does not catch; for example "123" gives scene id 123.
        long sid = Long.valueOf(sdkAdInfo.adSlotId);
        AdScene adScene = new AdScene(sid);
        // Only one ad is asked for, and the listener uses just the first item of the result list.
        adScene.adNum = 1;
        adManager.loadRewardVideoAd(adScene, adListener);
    }


    @Override
    public void setNext(DelegateChain next) {
        nextChain = next;
    }


}
