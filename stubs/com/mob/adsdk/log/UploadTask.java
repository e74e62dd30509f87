/* Stand-in for the Mob ad SDK (its class is not in the tree): uploads a log off the main thread. */
package com.mob.adsdk.log;

import java.util.HashMap;

class UploadTask implements Runnable {
    final HashMap<String, Object> logParams;

    UploadTask(HashMap<String, Object> logParams) {
        this.logParams = logParams;
    }

    @Override
    public void run() {
        AdRequestManager.uploadContent(logParams);
    }
}
