/* Stand-in for the X5 game SDK's core task manager (not served): has no background tasks to start. */
package com.tencent.x5gamesdk.tbs.common.core;

public class CoreTaskManager {
    private static final CoreTaskManager instance = new CoreTaskManager();

    public static CoreTaskManager getInstance() { return instance; }

    public void start() {}
}
