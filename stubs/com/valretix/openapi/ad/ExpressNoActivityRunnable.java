/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the express ad cannot load without an activity. */
package com.valretix.openapi.ad;

class ExpressNoActivityRunnable implements Runnable {
    final MGExpressAdImpl ad;

    ExpressNoActivityRunnable(MGExpressAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(2009, "activity is null or have been destroy");
        }
    }
}
