package com.valretix.room_qys.platfom.interstitial;

class ShowInterstitialTask implements Runnable {

    final QYSInterstitial platform;

    ShowInterstitialTask(QYSInterstitial interstitial) {
        this.platform = interstitial;
    }

    @Override
    public void run() {
        // 4100 is reported before show() is called, whatever the outcome.
        platform.report(4100);
        platform.ad.show();
    }
}
