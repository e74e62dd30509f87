/*
 * Reacts to audio focus changes for a WQVideoPlayer. A transient loss pauses the shared media
 * player directly if it is playing. A full loss posts a FocusLossRunnable to the player's handler,
 * which releases the video. All other focus changes are ignored.
 */
package com.evvenix.player;

import android.media.AudioManager;

/**
 * 焦点监听
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final WQVideoPlayer player;

    AudioFocusListener(WQVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // 临时失去焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (WQVideoManager.getInstance().getMediaPlayer().isPlaying())
                    WQVideoManager.getInstance().getMediaPlayer().pause();
                break;

            // 失去焦点
            case AudioManager.AUDIOFOCUS_LOSS:
                player.handler.post(new FocusLossRunnable(this));
                break;
            default:
                break;
        }
    }

}
