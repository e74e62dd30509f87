/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a countdown on the main thread. */
package com.valretix.core.helper;

import android.os.CountDownTimer;

public class WorkCountDownTimer {
    private final CountDownTimer timer;

    public WorkCountDownTimer(long millisInFuture, long intervalMillis, final CountDownListener listener) {
        timer = new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void quit() {
        timer.cancel();
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
