/* Stand-in for the X5 game SDK's running download registry (not served): no download runs here. */
package com.tencent.x5gamesdk.download.task;

public class TaskRegistry {
    DownloadTask findTask(int taskId) { return null; }
}
