/*
 * Countdown that, on expiry, cancels a running AsyncTask and reports error 1006 "timeout" for the
 * request tag through the parser. It does both only when timeouts are enabled.
 */
package com.evvenix.parser;

import android.os.AsyncTask;

class TimeoutTimer extends CountDownTimer2 {
    final VideoParserManager parser;
    final boolean timeoutEnabled;
    final AsyncTask timeoutTask;
    final String requestTag;

    TimeoutTimer(VideoParserManager parser, long millisInFuture, long countDownInterval, final boolean timeoutEnabled, AsyncTask timeoutTask, String requestTag) {
        super(millisInFuture, countDownInterval);
        this.parser = parser;
        this.timeoutEnabled = timeoutEnabled;
        this.timeoutTask = timeoutTask;
        this.requestTag = requestTag;
    }


    /**
     * Ticks are ignored; only expiry matters here.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (timeoutEnabled) {
            // cancel(true) allows the task to be interrupted if it is running, and this happens
            // before the error is reported.
            timeoutTask.cancel(true);
            parser.notifyError(timeoutEnabled, requestTag, 1006, "timeout");
        }
    }

}
