/*
 * Consumes the permission result from PermissionRequestClickListener. On true it calls the owner's
 * shareWithCheck with the listener's bean, and on false it shows a toast. Either way it then
 * disposes the container it was given.
 */
package com.evvenix.share;

import android.widget.Toast;

import com.pelrodex.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer<Boolean> {

    final PermissionRequestClickListener permissionListener;
    final CompositeDisposable disposable;

    PermissionResultConsumer(PermissionRequestClickListener permissionListener, CompositeDisposable disposable) {
        this.permissionListener = permissionListener;
        this.disposable = disposable;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            permissionListener.owner.shareWithCheck(permissionListener.bean);
        } else {
            // 没有权限，提示无法进行分享
            Toast.makeText(BaseActivity.currentActivity, "未授予相关权限，无法进行分享操作", Toast.LENGTH_SHORT).show();
        }
        // Disposing after the first result ends the subscription made for this click.
        disposable.dispose();
    }
}
