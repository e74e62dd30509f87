/*
 * Handles audio focus changes for the video views. A permanent loss releases every video through
 * QYVideoView. A transient loss clicks the current view's start button, but only when its
 * currentState is 5. Gain and ducking are ignored.
 */
package com.calsator.libs.video;

import android.media.AudioManager;
import android.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                QYVideoView.releaseAllVideos();
                Log.d(QYVideoView.TAG, "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    QYVideoView player = QYVideoView.currentVideoView;
                    // performClick runs the same handler a user tap would. An
                    // IllegalStateException it throws is caught and printed, so a focus change
                    // cannot crash the app.
                    if (player != null && player.currentState == 5) {
                        player.startButton.performClick();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Log.d(QYVideoView.TAG, "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }
}
