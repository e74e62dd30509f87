/*
 * Drives phone verification, registration and third-party binding for a RegisterView. Every
 * request runs on the io scheduler, delivers on the main thread, and goes to a consumer class that
 * writes into this presenter's package-private fields (view, registeredInfo, loggedUser,
 * agreementAccepted) before calling the view. Third-party credentials come from setThirdInfo and
 * are used by thirdRegisterBind and thirdLogin; a successful bind chains into thirdLogin, whose
 * consumer logs the user into UserManager. Subscriptions share one CompositeDisposable, created on
 * demand and dropped by destroy so later requests get a fresh one.
 */
package com.pelrodex.user.login.presenter;

import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.login.entity.UserRegisteredBean;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.pelrodex.base.mvp.AbstractPresenter;

public class RegisterPresenter extends AbstractPresenter {

    /**
     * Read by the consumers, which skip or guard their callbacks when it is null.
     */
    RegisterView view;

    private CompositeDisposable disposables;

    //登录已注册用户
    UserBean loggedUser;

    /**
     * Nulls the set after disposing, so the next request builds a new CompositeDisposable rather
     * than adding to a disposed one.
     */
    @Override
    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    public void setView(RegisterView view) {
        this.view = view;
    }

    /**
     * Account summary for the phone from the last code reply; ThirdRegisterCheckConsumer treats
     * null as no existing account.
     */
    UserRegisteredBean registeredInfo;

    /**
     * Third-party flow, step one: requests a code, and SendVerCodeConsumer records whether the
     * phone already has an account.
     */
    public void fetchThirdVerificationCode(String phone) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // Reset first, so if the reply fails or never sets it, the later check sees null.
        registeredInfo = null;
        Disposable disposable = UserNetHelper.INSTANCE.getThirdVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendVerCodeConsumer(this), new SendVerCodeErrorConsumer(this));
        disposables.add(disposable);
    }

    public void loginWithCode(String phone, String code) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // Cleared so getLoggedUser returns null until a reply carrying data arrives.
        loggedUser = null;
        Disposable disposable = UserNetHelper.INSTANCE.loginWithCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginWithCodeConsumer(this), new LoginWithCodeErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * Third-party uid, token and platform from setThirdInfo; each is null until that call.
     */
    private String thirdUid;
    private String thirdToken;
    private String thirdPlatform;

    public void setThirdInfo(String uid, String token, String platform) {
        this.thirdUid = uid;
        this.thirdToken = token;
        this.thirdPlatform = platform;
    }

    public UserRegisteredBean getRegisteredInfo() {
        return registeredInfo;
    }

    /**
     * Normal-flow code request; VerCodeConsumer fills agreementAccepted and registeredInfo from
     * the reply.
     */
    public void requestVerCode(String phone) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // Both reset, so a failed request leaves false and null instead of the previous phone's
        // values.
        agreementAccepted = false;
        registeredInfo = null;
        Disposable disposable = UserNetHelper.INSTANCE.getVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerCodeConsumer(this), new VerCodeErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * 注册操作
     *
     * @param phone 手机号
     * @param code 验证码
     */
    public void register(String phone, String code) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE.register(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterConsumer(this), new RegisterErrorConsumer(this));
        disposables.add(disposable);
    }

    public UserBean getLoggedUser() {
        return loggedUser;
    }

    /**
     * Third-party flow, step two: verifies the code; ThirdRegisterCheckConsumer then uses
     * registeredInfo from step one to choose onNoAccount or onLoginSuccess.
     */
    public void sendThirdVerificationCode(String phone, String code) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE.sendThirdVerificationCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThirdRegisterCheckConsumer(this), new SendThirdCodeErrorConsumer(this));
        disposables.add(disposable);

    }

    /**
     * Binds the stored third-party identity to the phone; the request is refused only when uid,
     * token and platform are all empty, so one set value is enough to send it. On true data
     * ThirdRegisterBindConsumer calls thirdLogin.
     */
    public void thirdRegisterBind(String phone, String verCode) {
        //防御
        if (TextUtils.isEmpty(thirdUid) && TextUtils.isEmpty(thirdToken)
                && TextUtils.isEmpty(thirdPlatform)) {
            if (view != null) {
                view.onOperationResult(false);
            }
            return;
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE
                .thirdRegisterBind(phone, verCode, thirdUid, thirdToken, thirdPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThirdRegisterBindConsumer(this), new ThirdRegisterBindErrorConsumer(this));
        disposables.add(disposable);

    }

    /**
     * Written only by VerCodeConsumer from the reply's canlogin flag, and reset to false by
     * requestVerCode.
     */
    boolean agreementAccepted;

    public boolean isAgreementAccepted() {
        return agreementAccepted;
    }

    /**
     * Logs in with the stored third-party identity under the same all-empty guard as
     * thirdRegisterBind; ThirdLoginAgreementConsumer then records the agreement in preferences and
     * logs the user into UserManager.
     */
    public void thirdLogin() {
        if (TextUtils.isEmpty(thirdUid) && TextUtils.isEmpty(thirdToken)
                && TextUtils.isEmpty(thirdPlatform)) {
            if (view != null) {
                view.onOperationResult(false);
            }
            return;
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        Disposable disposable = UserNetHelper.INSTANCE
                .thirdLogin(thirdUid, thirdToken, thirdPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThirdLoginAgreementConsumer(this), new ThirdLoginAgreementErrorConsumer(this));
        disposables.add(disposable);
    }
}
