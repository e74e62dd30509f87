/*
 * Clicking the dialog starts a runtime permission request through RxPermissions for the stored
 * permissions. The answer goes to a ShareImagePermissionConsumer, which reads this listener's
 * activity and imageUrl fields. The CompositeDisposable built on each click is owned by that
 * consumer, so one click's request is separate from the next.
 */
package com.pelrodex.news.detail.view;

import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog handler that requests the given permissions and, through ShareImagePermissionConsumer,
 * downloads imageUrl for sharing when the answer is true.
 */
class ImagePermissionClickListener implements DialogInterface.OnClickListener {

    final String[] permissions;
    final ImageDetailActivity activity;
    final String imageUrl;

    ImagePermissionClickListener(ImageDetailActivity activity, String[] permissions, String imageUrl) {
        this.activity = activity;
        this.permissions = permissions;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // A new disposable is made on each click and passed into the consumer, which disposes it
        // after the first answer, so each click's subscription ends on its own.
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(rxPermissions
                .request(permissions)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareImagePermissionConsumer(this, disposable)));
    }
}
