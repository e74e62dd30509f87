/*
 * Handles download TaskManager messages as a Handler.Callback, branching on the message code. Code
 * 1 renames a task's file to the new name in its section metadata, re-saves any cached bitmap
 * under that name and updates the task database. Code 2 keeps writing chunks for every registered
 * task until a pass writes none, retiring finished removable tasks. Code 3 registers a task, and
 * code 4 unregisters it, stops its worker and deletes its database row.
 */
package com.tencent.x5gamesdk.download.task;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.x5gamesdk.common.utils.StorageUtils;
import com.tencent.x5gamesdk.core.media.cache.BitmapCache;
import com.tencent.x5gamesdk.download.TaskDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class TaskMessageHandler
        implements Handler.Callback {
    final TaskManager manager;

    TaskMessageHandler(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean bool = true;
        int i = msg.what;
        if (i != 1) {
            if (i == 2) {
                // finishing stays true for the whole flush loop and is reset after it; bool starts
                // true, so the first pass always runs.
                this.manager.finishing = bool;

                // Keep looping while any task still wrote data in the last pass
                while (bool) {
                    ConcurrentHashMap tasks = this.manager.tasks;
                    if (tasks == null) {
                        break;
                    }
                    if (tasks.isEmpty()) {
                        break;
                    }
                    // A pass in which no task writes a chunk ends the loop; if some task writes in
                    // passes one and two but none does in pass three, the loop stops after three
                    // passes.
                    bool = false;
                    for (Map.Entry entry : (Set<Map.Entry>) this.manager.tasks.entrySet()) {
                        if ((entry != null) && (entry.getValue() != null)) {
                            DownloadTask task = (DownloadTask) entry.getValue();
                            if (task.writeNextChunk()) {
                                bool = true;
                            }
                            if (task.isFinished()) {
                                // Only tasks that are both finished and removable are scheduled to
                                // finish and dropped; ConcurrentHashMap's weakly consistent
                                // iterator allows removal during this loop.
                                if (task.isRemovable()) {
                                    task.scheduleFinish();
                                    this.manager.tasks.remove(Integer.valueOf(task.getTaskId()));
                                }
                            }
                        }
                    }
                }
                this.manager.finishing = false;
            } else if (i == 3) {
                DownloadTask task = (DownloadTask) msg.obj;
                // An id already present is ignored, so the first task registered under an id is
                // kept.
                if (!this.manager.tasks.containsKey(Integer.valueOf(task.getTaskId()))) {
                    this.manager.tasks.put(Integer.valueOf(task.getTaskId()), task);
                }
            } else if (i == 4) {
                DownloadTask task = (DownloadTask) msg.obj;
                this.manager.tasks.remove(Integer.valueOf(task.getTaskId()));
                task.quitWorker();
                TaskDatabase.deleteTask(task.getTaskId());
            }
        } else {
            DownloadTask task = (DownloadTask) msg.obj;
            String newName = task.sectionMeta.newName;
            if (!TextUtils.isEmpty(newName)) {
                String fileName = task.getFileName();
                // Renaming is skipped when the names differ only by letter case or point to the
                // same file.
                if ((fileName != null) && (!fileName.equalsIgnoreCase(newName)) && (!StorageUtils.isSameFile(fileName, newName))) {
                    // The bitmap is loaded under the old name before the rename, so it can be
                    // saved again under the new one.
                    Bitmap bitmap = BitmapCache.loadBitmap(task.getFileName(), task.getFolderPath());
                    task.renameFile(newName);
                    task.sectionMeta.commit();
                    if (bitmap != null) {
                        BitmapCache.saveBitmap(newName, task.getFolderPath(), bitmap);
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", Integer.valueOf(task.getTaskId()));
                    values.put("filename", newName);
                    values.put("download_operations", "");
                    // bool is still true here, because only code 2 changes it.
                    TaskDatabase.updateTask(values, bool);
                }
            }
        }
        // Returning false lets the Handler's own handleMessage also receive the message.
        return false;
    }
}
