/*
 * Handles a successful version check. It stores the returned data on the manager, signals the
 * callback, and lets the manager show the upgrade UI when a channel or force package exists. A
 * forced upgrade with isForce set, or a missing package while showToast is set, ends without any
 * onResult call.
 */
package com.evvenix.net.upgrade;

import android.app.Activity;

import com.evvenix.net.Result;
import com.evvenix.net.update.entity.AppUpgradeApkBean;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

// 获取版本信息成功回调
class UpgradeCheckConsumer implements Consumer<Result<AppUpgradeApkBean>> {

    final UpgradeManager manager;
    final Activity activity;
    final UpgradeManager.UpgradeCheckCallback callback;
    final boolean showToast;
    final CompositeDisposable disposable;

    UpgradeCheckConsumer(UpgradeManager manager, Activity activity,
                         UpgradeManager.UpgradeCheckCallback callback, boolean showToast, CompositeDisposable disposable) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.showToast = showToast;
        this.disposable = disposable;
    }

    @Override
    public void accept(Result<AppUpgradeApkBean> apkBeanResult) throws Exception {
        // A null or finishing activity drops the result, so no UI is built for a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // onNoUpdate fires for every result that gets this far, before the data is inspected, so
        // it cannot by itself tell whether an update exists.
        if (callback != null) {
            callback.onNoUpdate();
        }
        manager.upgradeInfo = apkBeanResult.getData();
        // With showToast, a missing channel package or APK URL counts as no update even if a force
        // package exists.
        if (showToast && (manager.upgradeInfo == null || manager.upgradeInfo.getChannelPkg() == null ||
                manager.upgradeInfo.getChannelPkg().getApk_url() == null)) {
            ToastUtil.showToast(activity, "未检测到更新的版本！");
            return;
        }
        // Without showToast, a force package alone is enough to proceed.
        if (manager.upgradeInfo != null &&
                (manager.upgradeInfo.getChannelPkg() != null || manager.upgradeInfo.getForcePkg() != null)) {
            manager.handleUpgradeInfo(activity, showToast, disposable);
            if (manager.upgradeInfo.getForcePkg() != null) {
                // isForce is read only after handleUpgradeInfo has run.
                if (manager.isForce) {
                    return;
                }
            }
            if (callback != null) {
                // onResult is passed false on every path in this method.
                callback.onResult(false);
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }
}
