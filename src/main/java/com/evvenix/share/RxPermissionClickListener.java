/*
 * Positive-button handler of a permission prompt. On click it requests the stored permissions
 * through RxPermissions and passes the grant result to RxPermissionResultConsumer. That consumer
 * either resumes sharing with the stored bean or shows a denial toast.
 */
package com.evvenix.share;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.evvenix.share.entity.PlatformDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class RxPermissionClickListener implements DialogInterface.OnClickListener {
    final ShareHelper2 manager;
    final String[] permissions;
    final PlatformDetailBean bean;

    RxPermissionClickListener(ShareHelper2 manager, String[] permissions, PlatformDetailBean bean) {
        this.manager = manager;
        this.permissions = permissions;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The static current activity is cast to FragmentActivity because the RxPermissions
        // constructor takes one, so a non-fragment activity there throws ClassCastException.
        RxPermissions rxPermission = new RxPermissions((FragmentActivity) BaseActivity.currentActivity);
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        // request emits a single Boolean that is true only when every listed permission is
        // granted, and that value decides the consumer's branch.
        Disposable disposable = rxPermission.request(this.permissions).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new RxPermissionResultConsumer(this, compositeDisposable));
        compositeDisposable.add(disposable);
    }
}
