/*
 * When the platform lookup succeeds, merges the returned app id, position id and extra JSON into
 * the banner view's current FlashBean, then starts BannerService with that bean, the view's
 * context and its report event. A failed lookup does nothing.
 */
package com.calsator.libs.widget;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.platform.PlatformListener;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.service.BannerService;
import com.calsator.libs.utils.AccountLoginHolder;

class BannerPlatformCallback implements PlatformListener {
    final BannerAdView view;

    BannerPlatformCallback(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onSuccess(String appid, String posid, String otherjson) {
        FlashBean bean = view.flashBean;
        Platform.applyFlashParams(bean, appid, posid, otherjson);
        view.flashBean = bean;

        AccountLoginHolder.startAdService(view.context, view.flashBean, view.reportEvent, BannerService.class);
    }
}
