/*
 * Forwards each countdown tick to the splash as event 4102 together with the remaining
 * milliseconds. On finish it dismisses the ad through the shared listener, which also sets the
 * dismissed status.
 */
package com.valretix.room_baidu.platform.splash;

import com.valretix.core.helper.WorkCountDownTimer;

final class SplashCountDownListener implements WorkCountDownTimer.CountDownListener {
    final private BaiduSplash splash;

    SplashCountDownListener(BaiduSplash baiduSplash) {
        splash = baiduSplash;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        splash.callAdEvent(4102, Long.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        //同步调用onAdDismissed(),需要在这里来调用关闭方法
        if (null != splash.mBaiduSplashListener) {
            splash.mBaiduSplashListener.onAdDismissed();
        }
    }
}
