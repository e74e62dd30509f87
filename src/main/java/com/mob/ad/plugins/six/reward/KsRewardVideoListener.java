/*
 * Receives both the Kuaishou load callback and the loaded ad's interaction callbacks, sends a
 * report URL from the delegate's AdRequest2 at each stage, and relays the event to the app's
 * RewardVideoAdListener. On a successful load this same object is set as the interaction listener
 * of the first returned ad, so the play, reward, click and close events of that ad also arrive
 * here. Errors write errcode and errmsg into the delegate's shared upLogMap, send the load report,
 * and then go through the callback holder instead of straight to the app listener.
 */
package com.mob.ad.plugins.six.reward;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.mob.adsdk.base.AdCallbackHolder;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.reward.RewardVideoAdListener;
import com.mob.adsdk.utils.MobAdLogger;

import java.util.List;

public final class KsRewardVideoListener implements KsRewardVideoAd.RewardAdInteractionListener, IAdRequestManager.RewardVideoAdListener {
    private RewardVideoAdListener rewardListener;
    private AdCallbackHolder callbackHolder;
    private KsRewardVideoDelegate delegate;

    public KsRewardVideoListener(KsRewardVideoDelegate delegate, AdCallbackHolder<RewardVideoAdListener> callbackHolder) {
        this.callbackHolder = callbackHolder;
        // The app listener is read once from the holder here and called directly by the event
        // methods below.
        rewardListener = callbackHolder.getListener();
        this.delegate = delegate;
    }

    @Override
    public void onAdClicked() {
        //发送自定义点击链接
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().clickReportUrl);
        rewardListener.onAdClick();
    }

    @Override
    public void onError(int code, String message) {
        // The same keys are overwritten on each error, so the map holds only the latest code and
        // message.
        delegate.upLogMap.put("errcode", code);
        delegate.upLogMap.put("errmsg", message);
        //加载广告异常
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (callbackHolder != null) {
            callbackHolder.notifyError(code, message, 0);
        }
    }

    @Override
    public void onPageDismiss() {
        //广告页面关闭
        rewardListener.onAdClosed();
    }

    @Override
    public void onRewardVerify() {
        MobAdLogger.i("KSRewardVideoAdListenerIml onRewardVerify");
        //展示
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().showReportUrl);
        rewardListener.onAdExpose();
        rewardListener.onReward(true, 0, "");
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        MobAdLogger.i("KSRewardVideoAdListenerIml onRewardVideoAdLoad " + (list == null ? 0 : list.size()));
        // Any non-empty list counts as success and ads after the first are ignored; a null or
        // empty list falls through to the no-ad branch with code 204.
        if (list != null && list.size() > 0) {
            KsRewardVideoAd adWrapper = list.get(0);
            // Registering this object on the ad routes its play, reward, click and dismiss
            // callbacks into the methods of this same listener.
            adWrapper.setRewardAdInteractionListener(this);
            final  KSRewardVideo video = new KSRewardVideo(adWrapper,delegate);
            rewardListener.onAdLoad(video);
            //加载广告成功
            AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
            // onVideoCached is sent straight after onAdLoad, with no separate cache callback in
            // between.
            rewardListener.onVideoCached();
            return;
        }
        delegate.upLogMap.put("errcode", 204);
        delegate.upLogMap.put("errmsg", "没有广告");
        //加载广告异常
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (callbackHolder != null) {
            callbackHolder.notifyError(204, "没有广告", 0);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        //视频结束回调
        rewardListener.onVideoComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        delegate.upLogMap.put("errcode", code);
        // The extra value is stored as an int under errmsg, while the error passed on carries the
        // text "extra=" plus it; code 1 with extra 2 gives the message "extra=2".
        delegate.upLogMap.put("errmsg", extra);
        //加载广告异常
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReportUrl);
        if (callbackHolder != null) {
            callbackHolder.notifyError(code, "extra=" + extra, 0);
        }
    }

    @Override
    public void onVideoPlayStart() {
        //开始播放回调
        rewardListener.onAdShow();
    }


}
