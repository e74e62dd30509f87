/* Stand-in for the Mob ad SDK (its class is not in the tree): told when a tracking request failed; it logs. */
package com.mob.adsdk.log;

import com.mob.adsdk.utils.MobAdLogger;

public class RetryTask {
    public void onError(Throwable throwable) {
        MobAdLogger.eNoPrint(throwable);
    }
}
