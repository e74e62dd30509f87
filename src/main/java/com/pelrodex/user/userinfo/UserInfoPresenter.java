/*
 * Fetches the current user's profile for the id in UserSession off the main thread. It hands the
 * result to UserInfoConsumer or UserInfoErrorConsumer on the main thread.
 */
package com.pelrodex.user.userinfo;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.mvp.AbstractPresenter;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends AbstractPresenter {

    @Override
    public void destroy() {

    }

    public void loadUserInfo() {
        // Each call gets its own CompositeDisposable, which the consumers dispose when the request
        // ends.
        CompositeDisposable mDisposables = new CompositeDisposable();
        mDisposables.add(UserNetHelper.INSTANCE.getMyUserInfo(UserSession.getInstance().getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoConsumer(UserInfoPresenter.this, mDisposables), new UserInfoErrorConsumer(UserInfoPresenter.this, mDisposables)));
    }
}
