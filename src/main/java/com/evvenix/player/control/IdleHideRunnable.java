/*
 * Posted by IdleHideTask to the UI thread; it hands the task's view to hideViewIfIdle.
 */
package com.evvenix.player.control;

class IdleHideRunnable implements Runnable {
    final ControlsVisibility.IdleHideTask task;

    IdleHideRunnable(ControlsVisibility.IdleHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ControlsVisibility.hideViewIfIdle(task.view);
    }
}
