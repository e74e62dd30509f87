/*
 * Runnable that finishes the activity owning the given DownloadHandler, but only if that
 * activity's sourceMissing flag is set when it runs.
 */
package com.pelrodex.view.webview;

class FinishActivityTask implements Runnable{

    FinishActivityTask(WebViewActivity.DownloadHandler mDownloadHandler) {
        this.owner = mDownloadHandler;
    }

   final WebViewActivity.DownloadHandler owner;

    @Override
    public void run() {
        if (owner.activity.sourceMissing) {
            owner.activity.finish();
        }
    }
}
