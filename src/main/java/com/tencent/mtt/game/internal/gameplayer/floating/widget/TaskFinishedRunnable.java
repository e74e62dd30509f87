/*
 * Logs that the layout task has finished and invokes the task's callback, if one was given.
 * LayoutTask posts it to the controller's handler after filling in the menu info.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import com.tencent.mtt.game.base.d.GameLogHelper;

class TaskFinishedRunnable implements Runnable {

    final LayoutTask task;

    TaskFinishedRunnable(LayoutTask layoutTask) {
        this.task = layoutTask;
    }

    @Override
    public void run() {
        GameLogHelper.logEvent(GameMenuController.TAG, "AsyncTask onTaskFinished");
        if (this.task.callback != null) {
            this.task.callback.onAction();
        }
    }
}
