/*
 * Runs the resource package state machine on its looper, with each message code driving one
 * GameResPackage step. The steps go from starting or continuing a download, through unzip, to
 * cache ready, task completion or error. Every code is appended to the owner's statusLog, which
 * the completion case attaches to a quality statistic and then resets.
 */
package com.tencent.mtt.game.internal.h5game.resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;

class StatusHandler extends Handler {
    final GameResPackage owner;

    StatusHandler(GameResPackage resourcePackage, Looper looper) {
        super(looper);
        this.owner = resourcePackage;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("H5GameResPackage", "status change: " + msg.what);
        GameResPackage gameResPackage = this.owner;
        StringBuilder sb = new StringBuilder();
        sb.append(gameResPackage.statusLog);
        // Codes are joined with no separator, so after 0, 2 and 3 the log ends in "023".
        sb.append(msg.what);
        gameResPackage.statusLog = sb.toString();
        switch (msg.what) {
            case 0:
                // Rebuilds the task when there is none, the step is negative, or the step no
                // longer matches the task's index.
                if (this.owner.task == null || this.owner.step < 0 || this.owner.step != this.owner.task.index) {
                    this.owner.initTask();
                }
                // A positive expectedStep that has already been reached skips the download and
                // goes straight to cache ready.
                if (this.owner.expectedStep > 0 && this.owner.expectedStep == this.owner.step) {
                    this.owner.setStatus(4);
                    return;
                } else {
                    this.owner.startDownload();
                    return;
                }
            case 1:
                // A non-positive maxStep, or a step at or past it, counts as done.
                if (this.owner.maxStep <= 0 || this.owner.maxStep <= this.owner.step) {
                    this.owner.setStatus(4);
                    return;
                } else {
                    this.owner.continueDownload();
                    return;
                }
            case 2:
                this.owner.startUnzip();
                break;
            case 3:
                this.owner.finishUnzip();
                this.owner.nextStep();
                break;
            case 4:
                for (ResourceListener listener : this.owner.listeners) {
                    // Listeners get the task index as the result value.
                    listener.onGameCacheReady(this.owner.task.index);
                }
                this.owner.onCacheReady();
                break;
            case 5:
                GameStatEventInfo statEventInfo = GameStatEventInfo.createSuccessStatEvent(13);
                statEventInfo.expand = this.owner.statusLog;
                this.owner.statusLog = "";
                GamePlayerStatistics.getInstance().statGameQuality(statEventInfo);
                for (ResourceListener listener2 : this.owner.listeners) {
                    listener2.onTaskFinished(this.owner.task.index);
                }
                this.owner.finishTask();
                return;
            case 1000:
                // The error code travels in arg1, and listeners hear it before the task is
                // finished.
                int error = msg.arg1;
                for (ResourceListener listener3 : this.owner.listeners) {
                    listener3.onError(error);
                }
                this.owner.finishTask();
                return;
            default:
                return;
        }
    }
}
