/*
 * Runs on the player's handler after a full audio focus loss and releases the video of the
 * listener's player.
 */
package com.evvenix.player;

/**
 * onAudioFocusChange 焦点丢失处理逻辑
 */
class FocusLossRunnable implements Runnable {
    final AudioFocusListener focusListener;

    FocusLossRunnable(AudioFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        focusListener.player.releaseVideo();
    }
}
