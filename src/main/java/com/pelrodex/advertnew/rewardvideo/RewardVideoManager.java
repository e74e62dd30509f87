/*
 * Entry point for rewarded video ads. showRewardDialog asks the user to confirm, and the dialog's
 * right button calls loadRewardVideo, which requests an ad through the SDK's native loader.
 * RewardLoadListener stores the loaded ad in rewardAd and shows it. RewardInteractionListener then
 * reports a verified reward or a video error through RewardCallback. One shared instance is
 * created eagerly, and its constructor builds the loader from the application context.
 */
package com.pelrodex.advertnew.rewardvideo;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advertnew.adcontroller.xinxiliu.AdvertXinxiliuToutiao;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;

public class RewardVideoManager {
    private static RewardVideoManager INSTANCE = new RewardVideoManager();

    private TTAdNative adNative;

    /**
     * The most recently loaded ad, written by RewardLoadListener on each successful load. A later
     * load replaces it.
     */
    TTRewardVideoAd rewardAd;

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public RewardVideoManager() {
        // The returned instance is discarded, so only the effect of obtaining it matters. That
        // happens before the ad loader is created.
        AdvertXinxiliuToutiao.getInstance();
        adNative = TTAdSdk.getAdManager().createAdNative(BaseApplication.appContext);
    }

    /**
     * Builds the ad slot for the reward position and starts an asynchronous load; nothing is shown
     * until RewardLoadListener receives the ad. The method is package-private, so outside this
     * package it is reached only through the dialog's confirm button.
     */
    final void loadRewardVideo(Activity activity, RewardCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdvertGlobal.TOUTIAO_POS_ID_JILI)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(2)//设置横竖屏
                .setMediaExtra("media_extra") //用户扩展字段
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new RewardLoadListener(this, callback, activity));
    }

    public void showRewardDialog(Activity activity, RewardCallback callback) {
        AnzoUiDialog1Fragment dialog1Fragment = DialogFactory.createDialog1();
        dialog1Fragment.setContentMessage("观看视频可能会有声音，请注意设置音量；如未出现关闭按钮前就中断观看，将无法完成任务，视频时长约20-30秒");
        dialog1Fragment.setLeftButtonMessage("以后再说");
        dialog1Fragment.setRightButtonMessage("去看视频");
        dialog1Fragment.setLeftClickListener(new DismissClickListener(this, dialog1Fragment));
        dialog1Fragment.setRightClickListener(new RewardConfirmClickListener(this, dialog1Fragment, activity, callback));

        // The cast requires activity to be a FragmentActivity. Any other Activity throws
        // ClassCastException here, before the dialog is shown.
        dialog1Fragment.showStyleDialog((FragmentActivity) activity);
    }

    /**
     * Result hooks supplied by the caller. onRewardVerified fires only when the SDK reports a
     * positive verification, and onVideoError fires on a playback error.
     */
    public interface RewardCallback {
        void onRewardVerified();

        void onVideoError();
    }
}
