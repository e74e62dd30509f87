/*
 * Handles the single grant result from RxPermissionClickListener: true forwards the listener's
 * bean to manager.handleShare, and false shows a denial toast on the current activity.
 */
package com.evvenix.share;

import android.widget.Toast;

import com.pelrodex.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class RxPermissionResultConsumer implements Consumer<Boolean> {
    final RxPermissionClickListener source;
    final CompositeDisposable disposable;

    RxPermissionResultConsumer(RxPermissionClickListener source, CompositeDisposable disposable) {
        this.source = source;
        this.disposable = disposable;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            source.manager.handleShare(source.bean);
        } else {
            Toast.makeText(BaseActivity.currentActivity, "未授予相关权限，无法进行分享操作", Toast.LENGTH_SHORT).show();
        }
        // Disposed in both branches so the permission subscription ends once its one result has
        // been handled.
        disposable.dispose();
    }
}
