/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the express ad cannot load without a media block id. */
package com.valretix.openapi.ad2;

class ExpressBlockIdNullTask implements Runnable {
    final MGExpressAdImpl ad;

    ExpressBlockIdNullTask(MGExpressAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(4008, "media block id is null");
        }
    }
}
