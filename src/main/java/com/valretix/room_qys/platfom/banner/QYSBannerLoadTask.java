package com.valretix.room_qys.platfom.banner;

import com.valretix.commom.utils.DensityUtil;
import com.calsator.libs.open.a_2;
import com.calsator.libs.open.d;

class QYSBannerLoadTask implements Runnable {
    final QYSBanner banner;

    QYSBannerLoadTask(QYSBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // mThirdPartyBlockId must hold at least two comma-separated ids; only the first two are
        // used.
        String[] ids = banner.mThirdPartyBlockId.split(",");
        a_2.a_3 adSizeBuilder = new a_2.a_3();
        // The banner size is kept in dp and converted to pixels here.
        adSizeBuilder.a(
                DensityUtil.dip2px(banner.getContext(), banner.mBannerWidth),
                DensityUtil.dip2px(banner.getContext(), banner.mBannerHeight));
        a_2 adSize = adSizeBuilder.a();
        banner.ad = new d(banner.getContext(),
                ids[0], ids[1],
                new QYSBannerAdListener(this), !banner.isShowCloseButton(), adSize);
        banner.ad.a();
    }
}
