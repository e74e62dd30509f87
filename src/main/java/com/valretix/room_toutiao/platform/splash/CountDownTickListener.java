/*
 * Connects the splash's own countdown timer to ToutiaoSplash. Each tick sends the remaining
 * milliseconds as an ad event. When the timer finishes, the ad's time-over handling runs, but only
 * if show has already created the interaction listener.
 */
package com.valretix.room_toutiao.platform.splash;

import com.valretix.core.helper.WorkCountDownTimer;

class CountDownTickListener implements WorkCountDownTimer.CountDownListener {
    final ToutiaoSplash splash;

    CountDownTickListener(ToutiaoSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onFinish() {
        if (splash.mInteractionListener != null) {
            splash.mInteractionListener.onAdTimeOver();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 0x1006
        splash.callAdEvent(4102, Long.valueOf(millisUntilFinished));
    }
}
