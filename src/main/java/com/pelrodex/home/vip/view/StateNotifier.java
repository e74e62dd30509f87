/*
 * Runnable posted by notifyStateChanged; it reads the layout's state when it runs, not when it was
 * posted, so two quick switches both end up applying the latest state.
 */
package com.pelrodex.home.vip.view;

class StateNotifier implements Runnable {
    final StateRelativeLayout layout;

    StateNotifier(StateRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.state == null) {
            return;
        }
        layout.state.onStateChanged(layout, layout.getContentView(), layout.targetView);
    }
}
