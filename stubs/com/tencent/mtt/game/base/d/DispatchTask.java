/* Stand-in for the H5 game SDK's statistics upload task (not served): nothing is sent. */
package com.tencent.mtt.game.base.d;

import java.util.List;

public class DispatchTask implements Runnable {
    public DispatchTask(String event, List params, boolean important) {}

    @Override
    public void run() {}
}
