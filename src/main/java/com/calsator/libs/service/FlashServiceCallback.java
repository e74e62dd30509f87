/*
 * PlatformListener that returns the result of Platform.requestFlash to FlashService. On success it
 * writes the returned app name and deep links into the service's current FlashBean through
 * Platform.applyFlashParams, then calls startAdvert. onFailed does nothing.
 */
package com.calsator.libs.service;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.platform.PlatformListener;

class FlashServiceCallback implements PlatformListener {

    final FlashService service;

    FlashServiceCallback(FlashService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String appName, String openDeeplink, String pkgDeepLink) {
        FlashBean flashBean = service.flashBean;
        Platform.applyFlashParams(flashBean, appName, openDeeplink, pkgDeepLink);
        service.flashBean = flashBean;
        service.startAdvert();
    }

    @Override
    public void onFailed() {

    }
}
