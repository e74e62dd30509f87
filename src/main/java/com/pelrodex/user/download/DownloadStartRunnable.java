/*
 * Deferred step of the confirm click; it runs startDownloadWithPermission with the arguments
 * captured by its DownloadConfirmListener and passes the tag as extra.
 */
package com.pelrodex.user.download;

class DownloadStartRunnable implements Runnable {
    final DownloadConfirmListener owner;

    DownloadStartRunnable(DownloadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final DownloadConfirmListener listener = owner;
        listener.manager.startDownloadWithPermission(listener.url, listener.name, listener.fallbackName, listener.callback, listener.tag);
    }
}
