/*
 * Callback for the player's back, fullscreen and retry-after-failure controls.
 */
package com.evvenix.player.listener;

public interface PlayerControlListener {

    void onBackPressed();

    void onFullscreenClick();

    void onFailRetry();
}
