/* Stand-in for the H5 game SDK's running statistics manager (not served): no statistics round is run, so listeners are not kept. */
package com.tencent.mtt.game.internal.gameplayer.runningstat;

public class RunningStatManager {
    private static final RunningStatManager instance = new RunningStatManager();

    public static RunningStatManager getInstance() {
        return instance;
    }

    public void addListener(Runnable listener) {
    }
}
