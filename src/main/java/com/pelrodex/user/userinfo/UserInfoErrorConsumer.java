/*
 * On a failed profile request it only disposes the request's CompositeDisposable; the stored user
 * stays unchanged and nothing is reported.
 */
package com.pelrodex.user.userinfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class UserInfoErrorConsumer implements Consumer<Throwable> {
    final UserInfoPresenter presenter;
    final CompositeDisposable disposable;

    UserInfoErrorConsumer(UserInfoPresenter presenter, CompositeDisposable disposable) {
        this.presenter = presenter;
        this.disposable = disposable;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        disposable.dispose();
    }
}
