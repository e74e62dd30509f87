/*
 * Mirrors player state onto the play switch: selected on play, cleared on pause, seek, error and
 * completion, while progress, size and reset events are ignored.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.player.listener.PlaybackListener;
import com.pelrodex.base.util.DateUtils;

/**
 * 播放键的状态跟随播放器：开播时选中并显示总时长，播完或出错时取消选中
 */
class PlayerStatusListener implements PlaybackListener {
    final VideoListPlayActivity activity;

    PlayerStatusListener(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
        activity.playSwitch.setSelected(true);
        // The first resource's length is a decimal string; "12.7" is parsed as 12.7 and cast down
        // to 12 before formatting.
        String length = activity.videos.get(activity.currentPosition).getResource_list().get(0).getVideo_length();
        activity.totalTimeView.setText(DateUtils.formatElapsedTime((long) Float.parseFloat(length)));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPause() {
        activity.playSwitch.setSelected(false);
    }

    @Override
    public void onSeek(int currentPosition, int total) {
        // A seek also clears the selection until the next onPlay.
        activity.playSwitch.setSelected(false);
    }

    @Override
    public void onError() {
        activity.playSwitch.setSelected(false);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCompletion() {
        activity.playSwitch.setSelected(false);
    }
}
