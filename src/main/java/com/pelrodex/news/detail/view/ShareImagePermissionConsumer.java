/*
 * Handles the permission answer that ImagePermissionClickListener requested. A true answer starts
 * downloadImageForShare with that listener's imageUrl. The click's CompositeDisposable is disposed
 * whether or not permission was granted, which ends the request after its first answer.
 */
package com.pelrodex.news.detail.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class ShareImagePermissionConsumer implements Consumer<Boolean> {
    final CompositeDisposable disposable;
    final ImagePermissionClickListener source;

    ShareImagePermissionConsumer(ImagePermissionClickListener source, CompositeDisposable disposable) {
        this.source = source;
        this.disposable = disposable;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            source.activity.downloadImageForShare(source.imageUrl);
        }
        disposable.dispose();
    }
}
