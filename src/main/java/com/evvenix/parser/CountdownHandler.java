package com.evvenix.parser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountdownHandler extends Handler {

    final CountDownTimer2 timer;

    CountdownHandler(CountDownTimer2 timerCountdown, Looper looper) {
        super(looper);
        this.timer = timerCountdown;
    }

    @Override
    public void handleMessage(Message msg) {

        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.finishTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.countDownInterval;

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }

}
