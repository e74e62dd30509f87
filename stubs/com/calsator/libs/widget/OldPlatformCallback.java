/* Stand-in for the calsator ad SDK's platform callback for NativeAdViewOld (not in the tree): as the tree's NativePlatformCallback, applies the returned parameters and starts MediaService. */
package com.calsator.libs.widget;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.platform.PlatformListener;
import com.calsator.libs.service.MediaService;
import com.calsator.libs.utils.AccountLoginHolder;

class OldPlatformCallback implements PlatformListener {
    final NativeAdViewOld view;

    OldPlatformCallback(NativeAdViewOld view) {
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
        AccountLoginHolder.startAdService(view.context, view.flashBean, view.reportEvent, MediaService.class);
    }
}
