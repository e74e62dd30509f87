/*
 * Builds and loads the QYS banner on the UI thread from the size and block ids prepared by
 * QYSBanner.load, and stores the ad back on the banner.
 */
package com.valretix.room_qys.platfom.banner;

import com.valretix.commom.utils.DensityUtil;
import com.calsator.libs.open.AdSize2;
import com.calsator.libs.open.BannerAd2;

class QYSBannerLoadTask implements Runnable {
    final QYSBanner banner;

    QYSBannerLoadTask(QYSBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // The block id needs at least two comma-separated parts, e.g. "a,b" gives ids[0]="a" and
        // ids[1]="b"; with fewer, indexing ids[1] throws.
        String[] ids = banner.mThirdPartyBlockId.split(",");
        AdSize2.AdSizeBuilder adSizeBuilder = new AdSize2.AdSizeBuilder();
        // Width and height are converted with dip2px before the AdSize2 is built.
        adSizeBuilder.setSize(
                DensityUtil.dip2px(banner.getContext(), banner.mBannerWidth),
                DensityUtil.dip2px(banner.getContext(), banner.mBannerHeight));
        AdSize2 adSize = adSizeBuilder.build();
        banner.ad = new BannerAd2(banner.getContext(),
                ids[0], ids[1],
                new QYSBannerAdListener(this), !banner.isShowCloseButton(), adSize);
        banner.ad.load();
    }
}
