/*
 * Receives the permission result: on grant it switches the manager's view to state 2 and then
 * starts the download; on refusal it shows a toast.
 */
package com.evvenix.net.upgrade;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

/** 存储权限授权后开始下载APK，未授权则提示 */
class PermissionRequestConsumer implements Consumer<Boolean> {
    final PermissionRequestClickListener listener;

    PermissionRequestConsumer(PermissionRequestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            // State 2 is the one UpgradeButtonClickListener treats as "cancel download", so the
            // next button click stops this download.
            listener.manager.setViewState(2);
            listener.manager.startDownload();
        } else {
            ToastUtil.showToast(listener.context, "未授权存储权限");
        }
    }
}
