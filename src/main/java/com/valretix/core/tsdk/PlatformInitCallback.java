/*
 * Wraps the caller's InitCallback so the manager's status and failure details are recorded before
 * the caller is told. On error it stores the code and message, which init replays to callers that
 * arrive after the failure. On success it marks the manager ready, so later init calls return at
 * once.
 */
package com.valretix.core.tsdk;

import android.util.Log;

import com.valretix.commom.utils.LogUtil;

class PlatformInitCallback implements InitCallback {
    final BasePlatformSDKManager manager;
    final InitCallback callback;

    PlatformInitCallback(BasePlatformSDKManager manager, InitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        manager.status = BasePlatformSDKManager.FAILURE;
        manager.initFailedCode = code;
        manager.initFailedMsg = message;
        LogUtil.d(manager.TAG, "sdk init failed , code is " + code + " msg " + message);
        Log.d("tag_valretix", "init failed: code=" + manager.initFailedCode + " , message=" + manager.initFailedMsg);
        callback.onError(code, message);
    }

    @Override
    public void onSuccess() {
        manager.status = BasePlatformSDKManager.READY;
        callback.onSuccess();
    }
}
