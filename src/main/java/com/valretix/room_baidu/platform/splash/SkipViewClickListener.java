/*
 * Handles a tap on the splash skip view by sending it down the same onAdDismissed path the SDK
 * uses. It reaches the splash through the setup runnable that created it.
 */
package com.valretix.room_baidu.platform.splash;

import android.view.View;

import com.valretix.commom.utils.LogUtil;

final class SkipViewClickListener implements View.OnClickListener {
    final private SkipViewSetupRunnable myHost;

    SkipViewClickListener(SkipViewSetupRunnable host) {
        myHost = host;
    }

    @Override
    public void onClick(View v) {
        //可添加跳过点击统计
        LogUtil.d(BaiduSplash.TAG, "Splash skip view is on clicked.");
        if (null != myHost.splash.mBaiduSplashListener) {
            myHost.splash.mBaiduSplashListener.onAdDismissed();
        }
    }
}
