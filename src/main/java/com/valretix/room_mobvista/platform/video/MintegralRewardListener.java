/*
 * Turns Mintegral reward-video callbacks into numeric ad events on the owning MintegralVideo: load
 * success, show, click, close, and load or show failures with their own codes. End card and video
 * completion are only logged, and onLoadSuccess does nothing.
 */
package com.valretix.room_mobvista.platform.video;

import com.mintegral.msdk.out.RewardVideoListener;
import com.valretix.commom.utils.LogUtil;

class MintegralRewardListener implements RewardVideoListener {

    final MintegralVideo video;

    MintegralRewardListener(MintegralVideo video) {
        this.video = video;
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmout) {

        LogUtil.d(MintegralVideo.TAG, "onAdClose: " + isCompleteView);
        // On close, three events fire in order: 32 with whether the video was fully watched, then
        // 16, then 8193.
        video.callAdEvent(32, Boolean.valueOf(isCompleteView));
        video.callAdEvent(16);
        video.callAdEvent(8193);
    }

    @Override
    public void onAdShow() {
        LogUtil.d(MintegralVideo.TAG, "onAdShow");
        video.callAdEvent(4);
    }

    @Override
    public void onEndcardShow(String s) {
        LogUtil.d(MintegralVideo.TAG, "onEndcardShow: " + s);
    }

    @Override
    public void onLoadSuccess(String s) {

    }

    @Override
    public void onShowFail(String s) {
        LogUtil.d(MintegralVideo.TAG, "onShowFail: " + s);
        // SDK show failures are mapped to code 2600 with the SDK message.
        video.callShowFailedEvent(2600, s);
    }

    @Override
    public void onVideoAdClicked(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoAdClicked: " + s);
        video.callAdEvent(8);
    }

    @Override
    public void onVideoComplete(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoComplete: " + s);
    }

    @Override
    public void onVideoLoadFail(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadFail:" + s);
        // SDK load failures are mapped to code 1800 with the SDK message.
        video.callLoadFailedEvent(1800, s);
    }

    @Override
    public void onVideoLoadSuccess(String s) {
        LogUtil.d(MintegralVideo.TAG, "onVideoLoadSuccess");
        // The loaded event 2 is raised here, not in onLoadSuccess.
        video.callAdEvent(2);
    }

}
