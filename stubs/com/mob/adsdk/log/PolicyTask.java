/* Stand-in for the Mob ad SDK (its class is not in the tree): fetches the SDK's policy off the main thread. */
package com.mob.adsdk.log;

import java.util.HashMap;

class PolicyTask implements Runnable {
    final boolean startWithNotify;

    PolicyTask(boolean startWithNotify) {
        this.startWithNotify = startWithNotify;
    }

    @Override
    public void run() {
        AdRequestManager.requestConfig(new HashMap<String, Object>());
    }
}
