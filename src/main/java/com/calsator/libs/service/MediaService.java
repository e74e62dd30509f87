/*
 * Started service that turns a FlashBean and FlashReportEvent, read from the "bean" and "event"
 * intent extras, into an AdvertModel and hands it to the inherited showAdvert. Each start command
 * overwrites the stored fields, so only the latest request is kept.
 */
package com.calsator.libs.service;

import android.content.Intent;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.report.FlashReportEvent;

public class MediaService extends BaseFlashService {

    private FlashBean flashBean;
    private AdvertModel advertModel;
    private FlashReportEvent reportEvent;

    private void startAdvert() {
        if (flashBean == null) {
            stopSelf();
            return;
        }
        advertModel = flashBean.toAdvertModel(reportEvent);
        showAdvert(advertModel);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives null fields; startAdvert then treats the missing bean as a request
        // to stop the service.
        flashBean = intent == null ? null : (FlashBean) intent.getSerializableExtra("bean");
        reportEvent = intent == null ? null : (FlashReportEvent) intent.getSerializableExtra("event");
        startAdvert();
        return super.onStartCommand(intent, flags, startId);
    }
}
