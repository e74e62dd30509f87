/*
 * Handles a fetched user profile: a non-null result with non-null data logs that user in through
 * UserManager and then disposes the request's CompositeDisposable.
 */
package com.pelrodex.user.userinfo;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class UserInfoConsumer implements Consumer<Result<UserBean>> {
    final UserInfoPresenter presenter;
    final CompositeDisposable disposable;

    UserInfoConsumer(UserInfoPresenter presenter, CompositeDisposable disposable) {
        this.presenter = presenter;
        this.disposable = disposable;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        if (result == null) {
            // A null result or null data returns early, without logging in or disposing.
            return;
        }
        UserBean userBean = result.getData();
        if (userBean == null) return;
        UserManager.getInstance().login(userBean);
        disposable.dispose();
    }
}
