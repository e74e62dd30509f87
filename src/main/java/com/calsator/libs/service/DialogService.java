/*
 * Started service that reads the "bean" and "event" extras and then checks the bean. If
 * Platform.isDeepLink holds, Platform.requestFlash resolves it first and the ad is shown only when
 * DialogServiceCallback reports success. Otherwise startAdvert shows it at once. flashBean is
 * package-private so the callback can read and replace it.
 */
package com.calsator.libs.service;

import android.content.Intent;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;

public class DialogService extends BaseFlashService {

    FlashBean flashBean;
    private FlashReportEvent reportEvent;
    private AdvertModel advertModel;


    /**
     * Package-private and final so DialogServiceCallback can call it after the platform request;
     * it checks for null again because each start command reassigns flashBean.
     */
    final void startAdvert() {
        if (flashBean == null) {
            stopSelf();
            return;
        }
        advertModel = flashBean.toAdvertModel(reportEvent);
        showAdvert(advertModel);
    }

    private void verifyPlatform() {
        if (flashBean == null) {
            stopSelf();
            return;
        }
        // On platform failure the callback does nothing, so no ad appears and this path does not
        // stop the service.
        if( Platform.isDeepLink(flashBean)) {
            Platform.requestFlash(flashBean, new DialogServiceCallback(this));
        } else {
            startAdvert();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flashBean = intent != null ? (FlashBean) intent.getSerializableExtra("bean") : null;
        reportEvent = intent != null ? (FlashReportEvent) intent.getSerializableExtra("event") : null;
        verifyPlatform();
        return super.onStartCommand(intent, flags, startId);
    }
}
