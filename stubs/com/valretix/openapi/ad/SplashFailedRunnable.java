/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a splash failure, with its code and message, to the caller's callback. */
package com.valretix.openapi.ad;

class SplashFailedRunnable implements Runnable {
    final MGSplashImpl.SplashAdListener2 listener;
    final int code;
    final String message;

    SplashFailedRunnable(MGSplashImpl.SplashAdListener2 l, int c, String m) {
        this.listener = l;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onFailed(code, message);
        }
    }
}
