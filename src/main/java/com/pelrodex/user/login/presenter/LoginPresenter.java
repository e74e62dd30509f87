/*
 * Drives phone/code login and third-party login for a LoginView. Each request runs on the io
 * scheduler, delivers on the main thread, and hands its result to a small consumer class that
 * reads the package-private view field and calls back into it. checkThirdLogin first asks whether
 * the third-party account is bound; its consumer then calls thirdLogin when it is. All
 * subscriptions go into one lazily created CompositeDisposable that destroy disposes.
 */
package com.pelrodex.user.login.presenter;

import com.pelrodex.base.mvp.AbstractPresenter;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends AbstractPresenter {

    /**
     * Set through setView; every consumer checks it for null before a callback, so with no view
     * the results are dropped.
     */
    LoginView view;

    private CompositeDisposable disposables;

    public LoginPresenter() {

    }

    /**
     * Package-private because CheckThirdLoginConsumer calls it after a positive bind check,
     * passing the same uid, token and platform.
     */
    final void thirdLogin(String uid, String token, String platform) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE.thirdLogin(uid, token, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThirdLoginSuccessConsumer(this), new ThirdLoginErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * Disposes every subscription added so far, so no pending consumer reaches the view
     * afterwards.
     */
    @Override
    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    public void login(String username, String code) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE.userLogin(username, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSuccessConsumer(this), new LoginApiErrorConsumer(this));
        disposables.add(disposable);
    }

    public void checkThirdLogin(String uid, String token, String platform) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE.checkThirdLogin(uid, token, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckThirdLoginConsumer(this, uid, token, platform),
                        new CheckThirdLoginErrorConsumer(this));
        disposables.add(disposable);
    }

}
