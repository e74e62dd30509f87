/*
 * Deferred step posted by StateRelativeLayout.notifyStateChanged. It hands the layout's content
 * view and current state view to the state listener, and skips the call if the state was cleared
 * in the meantime.
 */
package com.pelrodex.user.view;

class StateSwitchRunnable implements Runnable {
    final StateRelativeLayout layout;

    StateSwitchRunnable(StateRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (this.layout.state == null) {
            return;
        }
        this.layout.state.onStateChanged(this.layout, this.layout.getContentView(), this.layout.targetView);
    }
}
