/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the native ad cannot load without a media block id. */
package com.valretix.openapi.ad2;

class NativeBlockIdNullTask implements Runnable {
    final MGNativeImpl ad;

    NativeBlockIdNullTask(MGNativeImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(4008, "media block id is null");
        }
    }
}
