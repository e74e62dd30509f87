/*
 * Receives the permission result for DownloadClickListener: on grant it passes the host's context
 * and URL to the shared ApkDownloadManager with a prefixed file name, otherwise it shows a toast.
 */
package com.evvenix.net.upgrade;

import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

/** 存储权限授权后下载新版APK，未授权则提示 */
class StoragePermissionConsumer implements Consumer<Boolean> {
    final DownloadClickListener host;

    StoragePermissionConsumer(DownloadClickListener host) {
        this.host = host;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            // The name is the app tag, two spaces, then the host's file name; for example, tag
            // "App" and name "2.1" give "App  2.1".
            String fileName = AppConstants.appTagPrimary + "  " + host.fileName;
            ApkDownloadManager.getInstance().download(host.context, host.url, fileName);
        } else {
            ToastUtil.showToast(host.context, "未授权存储权限");
        }
    }
}
