/*
 * Callback for the lock button, giving the clicked view and the new lock state.
 */
package com.evvenix.player.listener;

import android.view.View;

public interface OnLockClickListener {
    void onLockClick(View view, boolean lock);
}
