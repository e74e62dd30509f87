package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.listener.PlayerCallback;

/**
 * Forwards player events to the owning NewsVideoPlayer. Callbacks with empty bodies do nothing.
 */
class NewsVideoPlayerListener implements PlayerCallback {
    final NewsVideoPlayer player;

    NewsVideoPlayerListener(NewsVideoPlayer newsVideoPlayer) {
        player = newsVideoPlayer;
    }

    @Override
    public void onPlayClick() {
        // videoPlayer may be null here. Preparation is then skipped, but startPlayer still runs.
        if (player.videoPlayer != null)
            player.videoPlayer.preparePlay();
        player.startPlayer();
    }

    @Override
    public void onPrepared(String url, Object[] objects) {
    }

    // 显示主菜单
    @Override
    public void onShowControls() {
        if (player.topMenuView != null)
            player.topMenuView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartClicked(String url, Object[] objects) {
        player.videoPlayer.handleStartClick();
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onStartError(String url, Object[] objects) {
    }

    // 隐藏主菜单
    @Override
    public void onHideControls() {
        if (player.topMenuView != null)
            player.topMenuView.setVisibility(View.GONE);
    }

    @Override
    public void onStopClicked(String url, Object[] objects) {
    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onQuitFullscreen(String url, Object[] objects) {
        // The tab list hidden in fullscreen is shown again before the layout shrinks back to the
        // small size.
        if (player.videoTabList != null)
            player.videoTabList.setVisibility(View.VISIBLE);
        player.setSmallLayout();
        player.wqPlayer.exitFullscreen();
        player.wqPlayer.setFullscreen(false);
        player.videoPlayer.resetLayout();
    }

    @Override
    public void onStopFullscreenClicked(String url, Object[] objects) {
    }

    @Override
    public void onResumeClicked(String url, Object[] objects) {
    }

    @Override
    public void onResumeFullscreenClicked(String url, Object[] objects) {
    }

    @Override
    public void onSeekbarClicked(String url, Object[] objects) {
    }

    @Override
    public void onSeekbarFullscreenClicked(String url, Object[] objects) {
    }

    @Override
    public void onAutoComplete(String url, Object[] objects) {
        // A natural finish and a playback error both report onPlayEnd, so the status listener
        // cannot tell them apart.
        if (player.statusCallBack != null) {
            player.statusCallBack.onPlayEnd();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object[] objects) {
    }

    @Override
    public void onQuitSmallWidget(String url, Object[] objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object[] objects) {

    }

    @Override
    public void onSeekVolume(String url, Object[] objects) {

    }

    @Override
    public void onPlayError(String url, Object[] objects) {
        // As in onAutoComplete, an error is reported to the status listener as the end of
        // playback.
        if (player.statusCallBack != null) {
            player.statusCallBack.onPlayEnd();
        }
    }

    @Override
    public void onSeekPosition(String url, Object[] objects) {

    }

    @Override
    public void onSeekLight(String url, Object[] objects) {
    }

    @Override
    public void onBlankClicked(String url, Object[] objects) {
        // Inline and fullscreen blank taps go to separate status callbacks; nothing happens
        // without a listener.
        if (player.statusCallBack != null) {
            player.statusCallBack.onBlankClick();
        }
    }

    @Override
    public void onBlankFullscreenClicked(String url, Object[] objects) {
        if (player.statusCallBack != null) {
            player.statusCallBack.onFullscreenBlankClick();
        }
    }
}
