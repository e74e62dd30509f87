/*
 * Click handler that toggles the player's lock unless currentState is 6 or 7, and then reports the
 * new lock state to the lock listener when one is set.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.listener.OnLockClickListener;

class PlayButtonClickListener implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    PlayButtonClickListener(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void onClick(View view) {
        if (player.currentState != 6 && player.currentState != 7) {
            player.toggleLock();
            OnLockClickListener listener = player.lockClickListener;
            if (listener != null)
                listener.onLockClick(view, player.isLocked);
        }
    }
}
