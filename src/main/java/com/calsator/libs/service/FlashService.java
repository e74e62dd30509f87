/*
 * Static start packs a FlashBean and FlashReportEvent into an intent and starts this service from
 * the application context; onStartCommand unpacks them. verifyPlatform then either resolves
 * deep-link beans through Platform.requestFlash and FlashServiceCallback before calling
 * startAdvert, or calls startAdvert directly. startAdvert converts the bean and passes it to the
 * inherited showAdvert.
 */
package com.calsator.libs.service;

import android.content.ContextWrapper;
import android.content.Intent;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;

public class FlashService extends BaseFlashService {

    FlashBean flashBean;
    private FlashReportEvent reportEvent;
    private AdvertModel advertModel;

    /**
     * Package-private and final so FlashServiceCallback can call it once the platform parameters
     * are applied; it checks for null again because each start command reassigns flashBean.
     */
    final void startAdvert() {
        if (flashBean == null) {
            stopSelf();
            return;
        }
        advertModel = flashBean.toAdvertModel(reportEvent);
        showAdvert(advertModel);
    }

    /**
     * Both objects travel as Serializable extras under "bean" and "event", the keys onStartCommand
     * reads back.
     */
    public static void start(FlashBean flashBean, FlashReportEvent reportEvent) {
        ContextWrapper context = AppContext.get();
        Intent flashIntent = new Intent(context, FlashService.class);
        flashIntent.putExtra("bean", flashBean);
        flashIntent.putExtra("event", reportEvent);
        context.startService(flashIntent);
    }

    private void verifyPlatform() {
        if (flashBean == null) {
            stopSelf();
            return;
        }
        // Deep-link beans are shown only after the asynchronous request succeeds; on failure the
        // callback does nothing and the service is not stopped.
        if( Platform.isDeepLink(flashBean)) {
            Platform.requestFlash(flashBean, new FlashServiceCallback(this));
        } else {
            startAdvert();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flashBean = intent == null ? null : (FlashBean) intent.getSerializableExtra("bean");
        reportEvent = intent == null ? null : (FlashReportEvent) intent.getSerializableExtra("event");
        verifyPlatform();
        return super.onStartCommand(intent, flags, startId);
    }
}
