/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Carries the deploy's failure code and message to the caller. */
package com.valretix.openapi.ad2;

class ExpressLoadFailedTask implements Runnable {
    final MGExpressAdImpl.ExpressCallbackProxy listener;
    final int code;
    final String message;

    ExpressLoadFailedTask(MGExpressAdImpl.ExpressCallbackProxy l, int c, String m) {
        this.listener = l;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoadFailed(code, message);
        }
    }
}
