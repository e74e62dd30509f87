/* Stand-in for the X5 game SDK's download task table (not served): download tasks are not stored here. */
package com.tencent.x5gamesdk.download;

import android.content.ContentValues;

import com.tencent.x5gamesdk.download.task.DownloadTask;

public class TaskDatabase {
    public static DownloadDb.DbAccessor dbAccessor;

    public static byte queryStatus(int taskId) { return 0; }
    public static void update(ContentValues values) {}
    public static void updateTask(ContentValues values, boolean notify) {}
    public static void updateTask(DownloadTask task, boolean notify) {}
    public static void updateDownloadedSize(int taskId, long downloadedSize) {}
    public static void saveTaskProgress(DownloadTask task) {}
    public static void deleteTask(int taskId) {}
}
