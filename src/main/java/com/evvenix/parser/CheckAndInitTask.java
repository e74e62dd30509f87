/*
 * Retries the script load: if no parse is in progress it runs the updater's loadScript now,
 * otherwise it schedules one DelayedRetryTask three seconds later.
 */
package com.evvenix.parser;

import android.os.Handler;

class CheckAndInitTask implements Runnable {

    final DownloadListener2 owner;

    CheckAndInitTask(DownloadListener2 downloadListener2) {
        this.owner = downloadListener2;
    }

    @Override
    public void run() {
        if (!VideoParserManager.getInstance().isParsing()) {
            owner.owner.loadScript();
        } else {
            new Handler().postDelayed(new DelayedRetryTask(this), 3000);
        }
    }
}
