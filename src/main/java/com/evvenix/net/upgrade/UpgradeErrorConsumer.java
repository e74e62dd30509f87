/*
 * Handles a failed version check. Unless the activity is null or finishing, it signals onNoUpdate,
 * optionally shows a network toast, and then reports onResult(false); the throwable is not
 * inspected.
 */
package com.evvenix.net.upgrade;

import android.app.Activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

// 获取版本信息失败回调
class UpgradeErrorConsumer implements Consumer<Throwable> {

    final UpgradeManager manager;
    final Activity activity;
    final UpgradeManager.UpgradeCheckCallback callback;
    final boolean showError;

    UpgradeErrorConsumer(UpgradeManager manager, Activity activity,
                         UpgradeManager.UpgradeCheckCallback callback, boolean showError) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.showError = showError;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The order matches the success path: onNoUpdate comes before onResult.
        if (callback != null) {
            callback.onNoUpdate();
        }
        // Every failure shows the same disconnected-network message, whatever its cause.
        if (showError) {
            ToastUtil.showToast(activity, "网络已断开，请连接后重试");
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
