/*
 * Turns the network client's callbacks for a platform request into PlatformListener calls. It
 * reads the listener from the owning Platform at the moment a response arrives, so it sees
 * whatever the last request call stored.
 */
package com.calsator.libs.platform;

import android.widget.Toast;

import com.calsator.libs.AppContext;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.utils.StringUtils;

class PlatformResponseHandler implements RequestCallback2 {

    final Platform platform;

    PlatformResponseHandler(Platform p) {
        platform = p;
    }

    @Override
    public void onError2(int errorCode, int netCode, String errorMessage) {
        // The failure toast appears even when no listener is set.
        Toast.makeText(AppContext.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

        if (platform.listener != null) {
            platform.listener.onFailed();
        }
    }

    @Override
    public void onSuccess(int netCode, String response) {
        // With no listener, the body is not parsed at all.
        if (platform.listener == null) {
            return;
        }

        Platform.PlatformBean m = Platform.parse(response);
        if (m == null) {
            platform.listener.onFailed();
        }
        else if (!StringUtils.isBlankOrNull(m.dstLink) && !StringUtils.isBlankOrNull(m.clickId)) {
            platform.listener.onSuccess(m.dstLink, m.clickId, m.fileName);
        }
        else {
            platform.listener.onFailed();
        }
    }

}
