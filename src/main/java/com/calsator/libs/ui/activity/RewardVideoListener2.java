package com.calsator.libs.ui.activity;

import android.view.View;

import com.calsator.libs.utils.Logger;
import com.calsator.libs.video.VideoListener2;

/**
 * Drives the reward video's countdown and reporting for VideoActivity. Each progress callback
 * updates the countdown label and stores length minus currentProgress. Later start, pause and
 * completion callbacks write that stored value into the advertBean as beginTime or endTime before
 * each report. A start sets playState to 1, and a completion sets it to 2 and increments
 * playCount, so a start after more than one completed play is also reported as a replay.
 */
class RewardVideoListener2 implements VideoListener2 {

    private int remainingTime;
    final VideoActivity activity;

    RewardVideoListener2(VideoActivity activity) {
        this.activity = activity;
        remainingTime = 0;
    }

    @Override
    public void onVideoLoadSuccess() {
        Logger.log(VideoActivity.TAG, "reward-onVideoloadSuccess");
        activity.onVideoLoaded(activity.advertBean);
        activity.postCallback(7);
    }

    @Override
    public void onVideoSize(int width, int height) {
        Logger.log(VideoActivity.TAG, "reward-onVideoSize:" + width + "-" + height);
    }

    @Override
    public void onVideoProgress(int progress, int currentProgress, int length) {
        Logger.log(VideoActivity.TAG, "reward-onProgress:" + progress + "=" + currentProgress + "=" + length);
        // The countdown is hidden once progress reaches 100 or currentProgress is no longer
        // positive.
        if (progress == 100 || currentProgress <= 0) {
            activity.countdownView.setVisibility(View.GONE);
        } else {
            activity.countdownView.setVisibility(View.VISIBLE);
        }
        activity.countdownView.setText(currentProgress + "s");
        // For example, length 30 and currentProgress 12 store 18, which becomes endTime "18" on
        // pause or completion.
        remainingTime = length - currentProgress;
        activity.reportEvent.reportProgress(activity.advertBean, progress);
    }

    @Override
    public void onClick() {
        Logger.log(VideoActivity.TAG, "reward-onClick");
    }

    @Override
    public void onCompletion() {
        Logger.log(VideoActivity.TAG, "reward-onCompletion");
        activity.advertBean.endTime = (remainingTime + "");
        activity.advertBean.playLastFrame = 1;
        activity.postCallback(6);
        activity.playState = 2;
        activity.playCount++;
        activity.reportEvent.reportComplete(activity.advertBean);
        activity.onPlayEnd();
    }

    @Override
    public void onError(String msg) {
        Logger.log(VideoActivity.TAG, "reward-onError:" + msg);
        // On an error, play is ended first and the error is reported afterwards.
        activity.onPlayEnd();
        activity.reportEvent.reportError(activity.advertBean);
    }

    @Override
    public void onPause() {
        Logger.log(VideoActivity.TAG, "reward-onPause");
        activity.advertBean.endTime = (remainingTime + "");
        // playLastFrame is 1 only when the stored value, as a string, equals videoDuration.
        activity.advertBean.playLastFrame = activity.advertBean.endTime.equals(activity.advertBean.videoDuration) ? 1 : 0;
        activity.advertBean.playStatus = 2;
        activity.reportEvent.reportPause(activity.advertBean);
    }

    @Override
    public void onStart() {
        Logger.log(VideoActivity.TAG, "reward-onStart");
        activity.advertBean.beginTime = remainingTime;
        // playFirstFrame is 1 when the stored value is 1 or less, which includes the initial 0
        // before any progress arrives.
        if (remainingTime > 1) {
            activity.advertBean.playFirstFrame = (0);
        } else {
            activity.advertBean.playFirstFrame = (1);
        }
        activity.reportEvent.reportStart(activity.advertBean);
        activity.reportEvent.reportPlay(activity.advertBean);
        if (activity.playCount > 1) {
            activity.advertBean.playStatus = (3);
            activity.reportEvent.reportReplay(activity.advertBean);
        }
        activity.playState = 1;
    }
}
