/*
 * When the lock button toggles, it disables the controller's sensor while locked and enables it
 * again on unlock. It does nothing if the activity has no controller yet.
 */
package com.evvenix.player.activity;

import android.view.View;

import com.evvenix.player.listener.OnLockClickListener;

class LockClickListener implements OnLockClickListener {
    final VideoPlayerLocal activity;

    LockClickListener(VideoPlayerLocal activity) {
        this.activity = activity;
    }

    @Override
    public void onLockClick(View view, boolean lock) {
        if (activity.controller != null) {
            activity.controller.setSensorEnabled(!lock);
        }
    }
}
