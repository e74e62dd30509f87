/* Stand-in for the calsator ad SDK's platform callback of AdMediaVideoActivity (not in the tree): as the tree's NativePlatformCallback, applies the returned parameters and starts MediaService. */
package com.calsator.libs.ui.activity;

import com.calsator.libs.platform.Platform;
import com.calsator.libs.platform.PlatformListener;
import com.calsator.libs.service.MediaService;
import com.calsator.libs.utils.AccountLoginHolder;

class MediaPlatformCallback implements PlatformListener {
    final AdMediaVideoActivity activity;

    MediaPlatformCallback(AdMediaVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess(String appid, String posid, String otherjson) {
        Platform.applyFlashParams(activity.flashBean, appid, posid, otherjson);
        AccountLoginHolder.startAdService(activity.context, activity.flashBean, activity.reportEvent, MediaService.class);
    }
}
