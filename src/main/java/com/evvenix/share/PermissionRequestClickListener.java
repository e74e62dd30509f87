/*
 * Dialog button listener that requests the permissions in platforms through RxPermissions on the
 * current activity. The Boolean result goes to a PermissionResultConsumer, which shares bean
 * through the owner when access is granted and then disposes the subscription.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.evvenix.share.entity.PlatformDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    final ShareHelper owner;
    /**
     * Passed as the permission list to RxPermissions.request.
     */
    final String[] platforms;
    final PlatformDetailBean bean;

    PermissionRequestClickListener(ShareHelper owner, String[] platforms, PlatformDetailBean bean) {
        this.owner = owner;
        this.platforms = platforms;
        this.bean = bean;
    }

    /**
     * Requires BaseActivity.currentActivity to be a FragmentActivity, or the cast throws on click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 主动申请权限
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) BaseActivity.currentActivity);
        // A fresh container is created per click; handing it to the consumer lets the subscription
        // dispose itself once the result arrives.
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(rxPermissions.request(platforms)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionResultConsumer(this, disposable)));
    }
}
