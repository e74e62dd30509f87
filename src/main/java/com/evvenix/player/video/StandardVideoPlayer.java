/*
 * Extends the local player with setters for the news, first-play and size fields, a quality list
 * and label, loading and error states, a pause with a toast on mobile network, and callback hooks
 * around the start icon and the normal controls.
 */
package com.evvenix.player.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.model.VideoQualityModel;

import java.util.List;

/**
 * 资讯、赛事页里的播放器：在本地播放器的界面上加清晰度列表、加载/出错显示和移动网络提醒
 */
public class StandardVideoPlayer extends StandardVideoLocalPlayer {
    private boolean isNews;
    private boolean firstPlay;
    private String videoSize;

    public StandardVideoPlayer(Context context) {
        super(context);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNews(boolean news) {
        this.isNews = news;
    }

    public void setFirstPlay(boolean firstPlay) {
        this.firstPlay = firstPlay;
    }

    /**
     * 录播视频的大小，移动网络提醒时显示
     */
    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoQualityModelList(List<VideoQualityModel> qualityModels) {
        this.qualityList = qualityModels;
    }

    public void setCurrentPlayQuality(String quality) {
        if (!TextUtils.isEmpty(quality)) {
            // The raw quality string is turned into a display label; an empty or null value leaves
            // the button text unchanged.
            qualityButton.setText(PlaySettings.qualityToLabel(quality));
        }
    }

    public void showLoading() {
        setStateAndUi(1);
    }

    public void showError() {
        setStateAndUi(7);
    }

    /**
     * 切到移动网络时暂停播放并提示，由用户决定是否继续
     */
    public void showMobileNetworkTip() {
        // Nothing happens unless currentState is 2 and PlaySettings.getUseNetwork(false) returns
        // false.
        if (currentState != 2 || PlaySettings.getUseNetwork(false)) {
            return;
        }
        pausePlayback();
        String tip = "正在使用移动网络";
        if (!TextUtils.isEmpty(videoSize)) {
            // The size is appended only when set, so with videoSize "20MB" the tip ends in
            // "，视频大小20MB".
            tip += "，视频大小" + videoSize;
        }
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 还没有播放地址时，由外部（onStart 回调）去取地址播放
     */
    @Override
    public void onClickStartIcon() {
        // With an empty url the callback's onStart is asked to supply one and super is skipped;
        // without a callback, super runs even when the url is empty.
        if (TextUtils.isEmpty(url) && videoAllCallBack != null) {
            videoAllCallBack.onStart();
            return;
        }
        super.onClickStartIcon();
    }

    @Override
    protected void showNormalControls() {
        super.showNormalControls();
        // The callback hears about the controls only after the parent class has changed them.
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared();
        }
    }

    @Override
    protected void hideNormalControls() {
        super.hideNormalControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onStop();
        }
    }
}
