/*
 * On the UI thread, reports event 4100, clears the container and shows the loaded ad in it;
 * banner.ad must already be set by a load.
 */
package com.valretix.room_qys.platfom.banner;

import android.view.ViewGroup;

class QYSBannerShowTask implements Runnable {

    final QYSBanner banner;
    final ViewGroup container;

    QYSBannerShowTask(QYSBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        banner.report(4100);
        container.removeAllViews();
        banner.ad.show(container);
    }
}
