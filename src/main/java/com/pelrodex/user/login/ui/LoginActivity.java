/*
 * Runs the sign-in screen. It offers account-and-password login and third-party sign-in, and both
 * go through the presenter. A third-party user with no bound account is sent on to
 * RegisterActivity. onCreate builds the listener objects first and then hands them to the
 * third-party manager, the presenter and the views, so initListeners has to run before those
 * calls. A password attempt trims both fields, hashes the password with MD5 and calls
 * presenter.login. A third-party attempt authorizes with the platform, stores the returned
 * identity in fields and calls presenter.checkThirdLogin. Either a presenter success or a
 * RESULT_OK from RegisterActivity leads to onLoginSuccess, RESULT_OK with the launching intent,
 * and finish.
 */
package com.pelrodex.user.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.push.receiver.PushManager;
import com.evvenix.share.ThirdLoginListener;
import com.evvenix.share.ThirdLoginManager;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.base.util.ToastUtil;
import app.device.Analytics;
import app.device.PreferenceStore;
import com.pelrodex.router.event.LoginEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.presenter.LoginPresenter;
import com.pelrodex.user.login.presenter.LoginView;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：帐号 + 密码，微信、qq、微博等第三方登陆
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {

    /**
     * Bound in initViews, which also attaches the watcher and click listener that read these
     * views; they are null before that call.
     */
    EditText accountInput, passwordInput;
    TextView loginButton;

    /**
     * Built once in initListeners and shared: one click listener serves every button and one
     * watcher serves both input fields.
     */
    private View.OnClickListener clickListener;
    private TextWatcher textWatcher;
    private ThirdLoginManager thirdLoginManager;
    private ThirdLoginListener thirdLoginListener;
    /**
     * Presenter callback, installed with presenter.setView in onCreate once initListeners has
     * created it.
     */
    private LoginView loginListener;
    /**
     * Created in onCreate and disposed in onDestroy, which disposes everything added to it.
     */
    private CompositeDisposable disposables;
    /**
     * When set, the registration success dialog leaves out the coin shop button.
     */
    static boolean hideShopEntry;

    /**
     * Third-party identity from the last completed authorization. All four stay null until
     * onComplete fills them, and each new authorization overwrites them.
     */
    String thirdToken;
    String openId;
    String thirdName;
    String avatarUrl;

    /**
     * Tells BaseActivity which presenter type backs the presenter field used throughout this
     * class.
     */
    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        hideActionBar();
        StatusBarHelper2.setStatusBarColor(this, getResources().getColor(R.color.b_2));
        checkIntent();
        initListeners();
        // Registered here and unregistered in onDestroy. EventBus rejects a subscriber with no
        // @Subscribe method, and loginEvent below satisfies that.
        EventBus.getDefault().register(this);
        disposables = new CompositeDisposable();
        // initListeners has already created thirdLoginListener, so setListener receives a real
        // listener rather than null.
        thirdLoginManager = new ThirdLoginManager(this);
        thirdLoginManager.setListener(thirdLoginListener);
        presenter.setView(loginListener);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    private void checkIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
    }

    /**
     * Checks connectivity before starting the platform's authorization. With no network it shows
     * the shared error toast and starts nothing. Otherwise the result arrives later through
     * thirdLoginListener.
     */
    void loginThirdParty(String partyName) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return;
        }

        thirdLoginManager.login(partyName);
    }

    private void initViews() {
        accountInput = findViewById(R.id.accountInput);
        passwordInput = findViewById(R.id.passwordInput);
        loginButton = findViewById(R.id.login_tv);

        TextView agreement = findViewById(R.id.user_agreement);
        // This movement method lets taps on the text reach the spans' onClick handlers.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString text = new SpannableString(getResources().getString(R.string.user_agreement_privacy));
        int agreementColor = getResources().getColor(R.color.t_5);
        // Opens the agreement URL in WebViewActivity with a locked title and logs an analytics
        // event. The privacy span below does the same without the event.
        NoUnderlineSpan agreementSpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Analytics.onEvent(LoginActivity.this,
                        "m_w_login_agreement_and_policy");
                Bundle arg = new Bundle();
                arg.putString("url", LoginActivity.this.getResources().getString(R.string.user_agreement_url));
                arg.putString("title", "用户协议");
                arg.putBoolean("IS_LOCK_TITLE", true);
                ActivityUtil.startActivity(LoginActivity.this, WebViewActivity.class, arg);
            }
        };
        NoUnderlineSpan privacySpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Bundle arg = new Bundle();
                arg.putString("url", LoginActivity.this.getResources().getString(R.string.user_privacy_url));
                arg.putString("title", "隐私政策");
                arg.putBoolean("IS_LOCK_TITLE", true);
                ActivityUtil.startActivity(LoginActivity.this, WebViewActivity.class, arg);
            }
        };
        // Offsets are half-open character ranges into the agreement_privacy string: [12,16) for
        // the agreement link and [17,21) for the privacy link, four characters each. Changing that
        // string's text means moving these numbers and the matching color spans.
        text.setSpan(agreementSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(privacySpan, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(agreementColor), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(agreementColor), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(text);

        // 监听输入框内容
        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        // 默认不能点击登陆按钮
        loginButton.setEnabled(false);
        // All seven buttons share clickListener, which dispatches on the view id.
        loginButton.setOnClickListener(clickListener);
        findViewById(R.id.login_find_password).setOnClickListener(clickListener);
        findViewById(R.id.login_qq).setOnClickListener(clickListener);
        findViewById(R.id.login_sina).setOnClickListener(clickListener);
        findViewById(R.id.login_wechat).setOnClickListener(clickListener);
        findViewById(R.id.registerAccount).setOnClickListener(clickListener);
        findViewById(R.id.login_back).setOnClickListener(clickListener);
    }

    /**
     * 尝试登陆
     */
    void doLogin() {
        // Checks run in order (network, empty account, empty password) and stop at the first
        // failure. Values are trimmed, so "  abc " is sent as "abc" and a field of only spaces
        // counts as empty.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return;
        }

        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            accountInput.setError("请输入帐号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError("请输入密码");
            return;
        }
        // Only the MD5 digest of the trimmed password reaches the presenter. The toast appears as
        // soon as the request is handed off, before any result.
        password = StringUtils.md5(password);
        presenter.login(account, password);
        ToastUtil.showToast(this, "正在登录...");
    }

    void thirdPartyLogin() {
        // Sends the stored open id, token and name. Replies come back through loginListener, where
        // onNotBound reuses these same fields.
        presenter.checkThirdLogin(openId, thirdToken, thirdName);
    }

    /**
     * Shared completion step for a direct login and for a successful register flow. It marks the
     * agreement as accepted in preferences and sets the push alias from UserManager's current
     * user, so getUser() must return a user here or the call throws. It then clears all WebView
     * storage and posts a successful LoginEvent.
     */
    void onLoginSuccess() {
        // 登陆成功，表示已经处理了用户协议
        PreferenceStore.putBoolean("preference_base",
                "accepted_agreement", true);
        PushManager.setPushAlias(UserManager.getInstance().getUser().getUser_id());
        WebStorage.getInstance().deleteAllData();
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setSuccess(true);
        EventBus.getDefault().post(loginEvent);
    }

    private void initListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared in an if-chain; an id not listed here does nothing.
                int id = v.getId();
                if (id == R.id.login_back) {
                    // Hides the keyboard before finishing so it is not left open over the previous
                    // screen.
                    KeyboardUtil.hideKeyboard(accountInput);
                    ActivityUtil.finishActivity(LoginActivity.this);
                } else if (id == R.id.login_find_password) {//忘记密码
                    Analytics.onEvent(LoginActivity.this,
                            "m_w_login_forget_password");
                    Bundle arg = new Bundle();
                    arg.putInt("intent_from",
                            3);
                    ActivityUtil.startActivity(LoginActivity.this, FindPasswordActivity.class, arg);

                } else if (id == R.id.login_qq) {
                    Analytics.onEvent(LoginActivity.this,
                            "login_qq");
                    loginThirdParty("QQ");
                } else if (id == R.id.login_sina) {
                    Analytics.onEvent(LoginActivity.this,
                            "m_w_login_weibo");
                    loginThirdParty("微博");
                } else if (id == R.id.login_wechat) {
                    Analytics.onEvent(LoginActivity.this,
                            "m_w_login_wechat");
                    loginThirdParty("微信");
                } else if (id == R.id.login_tv) {
                    Analytics.onEvent(LoginActivity.this,
                            "m_w_login_login");
                    KeyboardUtil.hideKeyboard(accountInput);
                    doLogin();
                } else if (id == R.id.registerAccount) {
                    Analytics.onEvent(LoginActivity.this,
                    "m_w_login_register");
                    // Plain registration with no extras. Its RESULT_OK comes back to
                    // onActivityResult under request code 1001.
                    ActivityUtil.startActivityForResult(LoginActivity.this, RegisterActivity.class, 1001);
                }
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on edits to either field and reads both. The button is enabled only when
                // the trimmed account and the trimmed password are both non-empty. For example,
                // account "bob" with password "   " leaves it disabled.
                Editable accountEditable = accountInput.getText();
                Editable passwordEditable = passwordInput.getText();
                if (accountEditable != null && passwordEditable != null) {
                    String account = accountEditable.toString().trim();
                    String password = passwordEditable.toString().trim();
                    if (account.length() != 0 && password.length() != 0) {
                        loginButton.setEnabled(true);
                    } else {
                        if (loginButton.isEnabled()) {
                            loginButton.setEnabled(false);
                        }
                    }
                } else {
                    if (loginButton.isEnabled()) {
                        loginButton.setEnabled(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        thirdLoginListener = new ThirdLoginListener() {
            @Override
            public void onStart(String platformName) {
                ToastUtil.showToast(LoginActivity.this, "正在授权...");
            }

            @Override
            public void onCancel(String platformName, int action) {

            }

            @Override
            public void onComplete(String platformName, int action, ThirdLoginBean thirdLoginBean) {
                // A null result stops here with no toast and no login attempt.
                if (thirdLoginBean == null) {
                    return;
                }

                // These are kept in fields because onNotBound forwards them later.
                // That includes the avatar, which thirdPartyLogin does not send.
                thirdToken = thirdLoginBean.getThird_token();
                thirdName = thirdLoginBean.getThird_name();
                openId = thirdLoginBean.getOpenid();
                avatarUrl = thirdLoginBean.getAvatar();
                thirdPartyLogin();
            }

            @Override
            public void onError(String platformName, int action, Throwable throwable) {

            }

            @Override
            public ShareContent getShareContent(String platformName) {
                return null;
            }
        };

        loginListener = new LoginView() {
            @Override
            public void onNotBound() {
                // 新用户则跳转注册页面
                Bundle arg = new Bundle();
                // Passes the stored identity to RegisterActivity, which enters third-party mode
                // only when open id, token and name are all non-empty. The avatar goes under
                // register_third_header and travels on in the extras that RegisterActivity
                // forwards to FillInfoActivity.
                arg.putString("third_open_id", openId);
                arg.putString("third_token", thirdToken);
                arg.putString("third_name", thirdName);
                arg.putString("register_third_header", avatarUrl);
                ActivityUtil.startActivityForResult(LoginActivity.this, RegisterActivity.class, arg, 1001);
            }

            @Override
            public void onLoginError(int nCode, String errMsg) {
                ToastUtil.showToast(LoginActivity.this, errMsg);
            }

            @Override
            public void onLoginResult(boolean isSuccess) {
                // On success it returns the intent that started this activity with RESULT_OK and
                // then finishes. On failure the screen stays open for another try.
                if (isSuccess) {
                    ToastUtil.showToast(LoginActivity.this, "登录成功");
                    onLoginSuccess();
                    setResult(RESULT_OK, getIntent());
                    ActivityUtil.finishActivity(LoginActivity.this);
                } else {
                    ToastUtil.showToast(LoginActivity.this, "登录失败，请稍后重试");
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code for both RegisterActivity launches, plain registration and
        // unbound third-party. Any other code, or a result that is not OK, leaves this screen
        // open.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    onLoginSuccess();
                    setResult(RESULT_OK, getIntent());
                    ActivityUtil.finishActivity(LoginActivity.this);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 监听登录事情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {

    }
}
