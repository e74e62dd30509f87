/*
 * Posted by callPreloadFailedEvent. When run, it builds an AD_PRELOAD_FAILED event from the stored
 * platform, code and message, then sends it through the platform's package-private realCallEvent.
 * The bus therefore sees the failure when the task runs, not when it was posted.
 */
package com.valretix.platform.base;

import com.valretix.core.bus.AdEvent;

/**
 * @note posted by callPreloadFailedEvent(), sends the preload-failed event to the bus
 */
class PreloadFailedTask implements Runnable {
    private final BasicPlatform platform;
    private final int eventCode;
    private final String eventMsg;

    PreloadFailedTask(BasicPlatform platform, int eventCode, String eventMsg) {
        this.platform = platform;
        this.eventCode = eventCode;
        this.eventMsg = eventMsg;
    }

    @Override
    public void run() {

        AdEvent adEvent = AdEvent.obtain(platform, ReportPlatform.AD_PRELOAD_FAILED).setCode(eventCode).setMsg(eventMsg);
        platform.realCallEvent(adEvent);
    }
}
