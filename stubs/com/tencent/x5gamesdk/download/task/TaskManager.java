/* Stand-in for the X5 game SDK's download task manager (not served): the task table its message handler keeps. */
package com.tencent.x5gamesdk.download.task;

import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
    boolean finishing;
    final ConcurrentHashMap tasks = new ConcurrentHashMap();
}
