/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out task of the express close
 * listener: tells the platform the ad was closed. */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.platform.base.ReportPlatform;

class CloseTask implements Runnable {
    final ExpressCloseListener listener;

    CloseTask(ExpressCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.callEventToPlatform(ReportPlatform.AD_CLOSE, -1, "", listener.adInstance);
    }
}
