/*
 * Runnable that hides the progress bar of the activity that the given ChromeClient belongs to,
 * reached through the client's activity field.
 */
package com.pelrodex.view.webview;

import android.view.View;

class ChromeClientResetTask implements Runnable {

    final WebViewActivity.ChromeClient chromeClient;

    ChromeClientResetTask(WebViewActivity.ChromeClient chromeClient1) {
        this.chromeClient = chromeClient1;
    }

    @Override
    public void run() {
        chromeClient.activity.progressBar.setVisibility(View.GONE);
    }
}
