/*
 * Posted by HideTask to the UI thread; it slides out the task's view through hideView.
 */
package com.evvenix.player.control;

class HideViewRunnable implements Runnable {
    final ControlsVisibility.HideTask task;

    HideViewRunnable(ControlsVisibility.HideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ControlsVisibility.hideView(task.view);
    }
}
