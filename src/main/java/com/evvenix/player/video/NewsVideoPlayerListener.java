/*
 * Bridges player callbacks to the news player's views and to its status listener. Start shows
 * loading and starts the player. Prepared and stop show and hide the top menu. A play state change
 * returns the player to the small inline layout. Completion, errors, touch starts and screen
 * changes are forwarded to statusCallBack when one is set. Every other callback has an empty body.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.listener.PlayerCallback;

class NewsVideoPlayerListener implements PlayerCallback {
    final NewsVideoPlayer player;

    NewsVideoPlayerListener(NewsVideoPlayer newsVideoPlayer) {
        player = newsVideoPlayer;
    }

    @Override
    public void onStart() {
        // videoPlayer is null-checked only for the loading indicator; startPlayer runs whether or
        // not it is set.
        if (player.videoPlayer != null)
            player.videoPlayer.showLoading();
        player.startPlayer();
    }

    @Override
    public void onPauseToggle(String url, Object[] objects) {
    }

    // 显示主菜单
    @Override
    public void onPrepared() {
        // The top menu is optional; when it is null, the prepared and stop callbacks do nothing.
        if (player.topMenuView != null)
            player.topMenuView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLockChanged(String url, Object[] objects) {
        // Here videoPlayer is used without a null check, so it must be set before a lock change
        // arrives.
        player.videoPlayer.onClickStartIcon();
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferStart(String url, Object[] objects) {
    }

    // 隐藏主菜单
    @Override
    public void onStop() {
        if (player.topMenuView != null)
            player.topMenuView.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackPaused(String url, Object[] objects) {
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onPlayStateChanged(String url, Object[] objects) {
        // A missing tab list is skipped, but setSmallLayout, wqPlayer and videoPlayer are used
        // unconditionally, so both players must be non-null.
        if (player.videoTabList != null)
            player.videoTabList.setVisibility(View.VISIBLE);
        player.setSmallLayout();
        // Fullscreen is exited and then the flag is cleared explicitly; the final requestLayout
        // has the inline player measured again after the size change.
        player.wqPlayer.exitFullscreen();
        player.wqPlayer.setFullscreen(false);
        player.videoPlayer.requestLayout();
    }

    @Override
    public void onHostResumed(String url, Object[] objects) {
    }

    @Override
    public void onPlaybackResumed(String url, Object[] objects) {
    }

    @Override
    public void onHostPaused(String url, Object[] objects) {
    }

    @Override
    public void onSeekBarChanged(String url, Object[] objects) {
    }

    @Override
    public void onProgressChanged(String url, Object[] objects) {
    }

    @Override
    public void onAutoComplete(String url, Object[] objects) {
        // A natural finish and a playback error both report onFailRetry, so the status listener
        // cannot tell them apart.
        if (player.statusCallBack != null) {
            player.statusCallBack.onFailRetry();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object[] objects) {
    }

    @Override
    public void onQualityChanged(String url, Object[] objects) {

    }

    @Override
    public void onSourceSwitched(String url, Object[] objects) {

    }

    @Override
    public void onWarning(String url, Object[] objects) {

    }

    @Override
    public void onPlayerError(String url, Object[] objects) {
        // With no status listener set, errors are silently ignored.
        if (player.statusCallBack != null) {
            player.statusCallBack.onFailRetry();
        }
    }

    @Override
    public void onDebug(String url, Object[] objects) {

    }

    @Override
    public void onInfo(String url, Object[] objects) {
    }

    @Override
    public void onTouchStart(String url, Object[] objects) {
        // Inline and fullscreen blank taps both report onFullscreenClick; nothing happens
        // without a listener.
        if (player.statusCallBack != null) {
            player.statusCallBack.onFullscreenClick();
        }
    }

    @Override
    public void onScreenChanged(String url, Object[] objects) {
        // Screen changes send the same onFullscreenClick as touch starts, so a listener cannot
        // tell which one triggered it.
        if (player.statusCallBack != null) {
            player.statusCallBack.onFullscreenClick();
        }
    }
}
