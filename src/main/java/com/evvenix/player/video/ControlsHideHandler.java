/*
 * Handler that calls the player's handleStateClick for any message it receives, unless a seek,
 * drag or hold touch is in progress at that moment.
 */
package com.evvenix.player.video;

import android.os.Handler;
import android.os.Message;

class ControlsHideHandler extends Handler {
    final StandardVideoLocalPlayer player;

    ControlsHideHandler(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A message that arrives while any of the three touch flags is set is dropped, not
        // deferred until the touch ends.
        if (!player.isTouchSeeking
                && !player.isTouchDragging
                && !player.isTouchHold) {
            player.handleStateClick();
        }
    }
}
