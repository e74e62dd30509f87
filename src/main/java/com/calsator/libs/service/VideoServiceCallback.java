/*
 * PlatformListener that returns the result of Platform.requestVideo to VideoService. On success it
 * writes the app name and deep links into the service's current VideoBean through
 * Platform.applyVideoParams, then calls startAdvert. onFailed does nothing.
 */
package com.calsator.libs.service;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.platform.PlatformListener;

class VideoServiceCallback implements PlatformListener {

    final VideoService service;

    VideoServiceCallback(VideoService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String appName, String openDeeplink, String pkgDeepLink) {
        VideoBean videoBean = service.videoBean;
        Platform.applyVideoParams(videoBean, appName, openDeeplink, pkgDeepLink);
        service.videoBean = videoBean;
        service.startAdvert();
    }

    @Override
    public void onFailed() {

    }
}
