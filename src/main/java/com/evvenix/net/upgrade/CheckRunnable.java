/*
 * Deferred task that makes the listener's manager start downloading the listener's file key under
 * its file name.
 */
package com.evvenix.net.upgrade;

class CheckRunnable implements Runnable {

    final NetworkCheckListener listener;

    CheckRunnable(NetworkCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.startDownload(listener.fileKey, listener.fileName);
    }
}
