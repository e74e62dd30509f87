/*
 * Video counterpart of FlashService: start sends a VideoBean and VideoReportEvent, and
 * onStartCommand restores them. verifyPlatform tests Platform.isInstallable, not a deep-link
 * check, to choose between Platform.requestVideo with VideoServiceCallback and calling startAdvert
 * directly. startAdvert builds the model with toVideoAdvertModel before calling showAdvert.
 */
package com.calsator.libs.service;

import android.content.ContextWrapper;
import android.content.Intent;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.VideoReportEvent;

public class VideoService extends BaseFlashService {

    VideoBean videoBean;
    private VideoReportEvent videoReportEvent;
    private AdvertModel advertModel;

    private void verifyPlatform() {
        if (videoBean == null) {
            stopSelf();
            return;
        }
        // Installable beans wait for requestVideo; if it fails the callback does nothing, so no ad
        // appears and the service keeps running.
        if (Platform.isInstallable(videoBean)) {
            Platform.requestVideo(videoBean, new VideoServiceCallback(this));
        } else {
            startAdvert();
        }
    }

    /**
     * Uses the same "bean" and "event" extra keys as FlashService, read back by onStartCommand.
     */
    public static void start(VideoBean videoBean, VideoReportEvent videoReportEvent) {
        ContextWrapper context = AppContext.get();
        Intent videoIntent = new Intent(context, VideoService.class);
        videoIntent.putExtra("bean", videoBean);
        videoIntent.putExtra("event", videoReportEvent);
        context.startService(videoIntent);
    }

    /**
     * Package-private and final so VideoServiceCallback can call it after applying parameters; it
     * checks for null again because each start command reassigns videoBean.
     */
    final void startAdvert() {
        if (videoBean == null) {
            stopSelf();
            return;
        }
        advertModel = videoBean.toVideoAdvertModel(videoReportEvent);
        showAdvert(advertModel);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoBean = intent != null ? (VideoBean) intent.getSerializableExtra("bean") : null;
        videoReportEvent = intent != null ? (VideoReportEvent) intent.getSerializableExtra("event") : null;
        verifyPlatform();
        return super.onStartCommand(intent, flags, startId);
    }
}
