/*
 * Runs phone-and-code registration, and binds a phone to a third-party identity passed in by
 * LoginActivity. onCreate builds the listeners, installs the presenter view, reads the third-party
 * extras and then binds the views. parseIntent sets isThirdLogin, which chooses the presenter
 * calls for both sending and submitting a code. Sending a code starts a 60-second countdown that
 * blocks resending. Submitting requires the agreement toggle; the presenter then answers through
 * registerListener by showing a dialog, opening FillInfoActivity, or finishing. Finishing with
 * RESULT_OK is what LoginActivity treats as a completed login.
 */
package com.pelrodex.user.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.entity.UserRegisteredBean;
import com.pelrodex.user.login.presenter.RegisterPresenter;
import com.pelrodex.user.login.presenter.RegisterView;
import com.pelrodex.user.view.RegisteredDialog;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

/**
 * 注册：手机号 + 验证码
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    /**
     * Bound in initViews. Both fields feed textWatcher, which enables and disables the two
     * buttons.
     */
    EditText phoneInput, codeInput;
    TextView sendCodeButton, nextStepButton;

    private View.OnClickListener clickListener;
    /**
     * Created in initListeners. It runs for 60 seconds and ticks once a second.
     */
    private CountDownTimer countDownTimer;
    private TextWatcher textWatcher;
    private RegisterView registerListener;
    /**
     * Set by checkPhone and checkCode from the trimmed inputs. The dialog confirm and goToFillInfo
     * read them later, so they hold the last validated values rather than what the fields show
     * now.
     */
    private String phone, code;

    /**
     * While true, updateSendCodeButton leaves the send button alone, so typing cannot re-enable it
     * mid-countdown. resetSendCodeButton clears it.
     */
    private boolean isCounting;//用来记录是否在60s倒计时中。
    /**
     * Flipped by each tap on the agree view and false at start, so the user must tap once before
     * checkCode lets a submit through.
     */
    private boolean agreed;

    /**
     * 判断是第三方登录还是注册
     */
    private boolean isThirdLogin;

    /**
     * Raw Class return that tells BaseActivity the presenter type.
     */
    @Override
    protected Class getPresenterClass() {
        return RegisterPresenter.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_register);
        hideActionBar();
        StatusBarHelper2.setStatusBarColor(this, getResources().getColor(R.color.b_2));
        // initListeners must run before setView and initViews. Those calls hand out
        // registerListener, clickListener and textWatcher, and would get null otherwise.
        // parseIntent must finish before any click, because the click handlers branch on
        // isThirdLogin.
        initListeners();
        presenter.setView(registerListener);
        parseIntent();
        initViews();
    }

    /**
     * setThirdInfo is called with whatever extras exist, nulls included. isThirdLogin becomes true
     * only when open id, token and name are all non-empty, so a plain launch from LoginActivity's
     * register button stays in normal mode. A null intent skips setThirdInfo entirely.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String openId = intent.getStringExtra("third_open_id");
        String thirdToken = intent.getStringExtra("third_token");
        String thirdName = intent.getStringExtra("third_name");
        presenter.setThirdInfo(openId, thirdToken, thirdName);
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(thirdToken) && !TextUtils.isEmpty(thirdName)) {
            isThirdLogin = true;
        }
    }

    /**
     * Used in third-party mode. Confirming calls presenter.thirdRegisterBind with the last
     * validated phone and code. Cancelling clears both inputs; through textWatcher that disables
     * the next button and, unless counting, the send button.
     */
    private void showRegisteredDialog(final UserRegisteredBean registeredBean) {
        final RegisteredDialog dialog = new RegisteredDialog(this);
        dialog.showRegistered(registeredBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.thirdRegisterBind(phone, code);
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                codeInput.setText("");
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        nextStepButton = findViewById(R.id.next_step);
        phoneInput = findViewById(R.id.phone_num);
        codeInput = findViewById(R.id.vertifi_code);
        sendCodeButton = findViewById(R.id.send_msg);
        // Both buttons start disabled; textWatcher enables each one once its field holds non-blank
        // text.
        sendCodeButton.setEnabled(false);
        nextStepButton.setEnabled(false);

        TextView agreement = findViewById(R.id.show_agreement);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString text = new SpannableString(getResources().getString(R.string.user_register_agreement));
        int agreementColor = getResources().getColor(R.color.t_5);
        NoUnderlineSpan agreementSpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Bundle arg = new Bundle();
                arg.putString("url", RegisterActivity.this.getResources().getString(R.string.user_agreement_url));
                arg.putString("title", "用户协议");
                arg.putBoolean("IS_LOCK_TITLE", true);
                ActivityUtil.startActivity(RegisterActivity.this, WebViewActivity.class, arg);
            }
        };
        NoUnderlineSpan privacySpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Bundle arg = new Bundle();
                arg.putString("url", RegisterActivity.this.getResources().getString(R.string.user_privacy_url));
                arg.putString("title", "隐私政策");
                arg.putBoolean("IS_LOCK_TITLE", true);
                ActivityUtil.startActivity(RegisterActivity.this, WebViewActivity.class, arg);
            }
        };
        // Half-open ranges [0,6) and [7,13) of the register_agreement string, six characters each.
        // They must match that string's text.
        text.setSpan(agreementSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(privacySpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(agreementColor), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(agreementColor), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(text);

        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        nextStepButton.setOnClickListener(clickListener);
        findViewById(R.id.backImage).setOnClickListener(clickListener);
        findViewById(R.id.agree).setOnClickListener(clickListener);
    }

    /**
     * Used outside third-party mode. Confirming logs the presenter's logged user into UserManager,
     * returns RESULT_OK and finishes.
     */
    private void showBindDialog(final UserRegisteredBean registeredBean) {
        final RegisteredDialog dialog = new RegisteredDialog(this);
        dialog.showRegistered(registeredBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().login(presenter.getLoggedUser());
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                codeInput.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the network, then stores the trimmed phone. Only emptiness is checked, so any
     * non-blank text passes. It returns false after showing the toast or field error.
     */
    private boolean checkPhone() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return false;
        }

        phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            phoneInput.setError("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: agreement, network, code. A failure shows a message and returns false.
     * On success, code holds the trimmed value.
     */
    private boolean checkCode() {
        if (!agreed) {
            ToastUtil.showToast(this, getResources().getString(R.string.user_register_agree_choice));
            return false;
        }
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return false;
        }

        code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            codeInput.setError("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Enables the send button only for non-blank phone text and never while counting. setEnabled
     * is called only when the state would change.
     */
    private void updateSendCodeButton() {
        if (isCounting) {
            return;
        }
        Editable inputEditable = phoneInput.getText();
        if (inputEditable != null) {
            String number = inputEditable.toString().trim();
            if (number.length() == 0) {
                if (sendCodeButton.isEnabled()) {
                    sendCodeButton.setEnabled(false);
                }
            } else {
                if (!sendCodeButton.isEnabled()) {
                    sendCodeButton.setEnabled(true);
                }
            }
        } else {
            if (sendCodeButton.isEnabled()) {
                sendCodeButton.setEnabled(false);
            }
        }
    }

    /**
     * Looks only at the code field, so the next button can be enabled while the phone is empty;
     * checkPhone catches that on click.
     */
    private void updateNextButton() {
        Editable inputEditable = codeInput.getText();
        if (inputEditable != null) {
            String code = inputEditable.toString().trim();
            if (code.length() == 0) {
                if (nextStepButton.isEnabled()) {
                    nextStepButton.setEnabled(false);
                }
            } else {
                if (!nextStepButton.isEnabled()) {
                    nextStepButton.setEnabled(true);
                }
            }
        } else {
            if (nextStepButton.isEnabled()) {
                nextStepButton.setEnabled(false);
            }
        }
    }

    /**
     * Ends the countdown state: restores the label, enables the button and clears isCounting, even
     * if the phone field is now empty. The next edit runs updateSendCodeButton again.
     */
    void resetSendCodeButton() {
        sendCodeButton.setText(getString(R.string.user_get_code));
        sendCodeButton.setEnabled(true);
        isCounting = false;
    }

    /**
     * 跳转注册信息页面
     */
    private void goToFillInfo() {
        // Reuses the incoming extras so third-party values, including register_third_header from
        // LoginActivity, reach FillInfoActivity. getExtras returns null when there are none, hence
        // the fresh Bundle. Phone and code are added on top.
        Intent intent = getIntent();
        Bundle args = null;
        if (intent != null) {
            args = intent.getExtras();
        }
        if (args == null) {
            args = new Bundle();
        }
        args.putString("register_phone", phone);
        args.putString("register_code", code);
        // Request code 1001 comes back to onActivityResult below, which passes RESULT_OK up to the
        // caller.
        ActivityUtil.startActivityForResult(this, FillInfoActivity.class, args, 1001);
    }

    private void initListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.send_msg) {//请求验证码
                    // checkPhone also stores phone, which the presenter call below uses.
                    if (!checkPhone()) {
                        return;
                    }
                    if (!NetworkUtil2.isNetworkAvailable(RegisterActivity.this)) {
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.base_network_error));
                        return;
                    }
                    // Third-party mode requests the bind code; otherwise a normal code is
                    // requested. The countdown starts as soon as the request is handed off,
                    // without waiting for a reply, and onVerCodeResult cancels it on failure.
                    if (isThirdLogin) {
                        presenter.fetchThirdVerificationCode(phone);
                    } else {
                        presenter.requestVerCode(phone);
                    }

                    countDownTimer.start();
                    isCounting = true;
                    sendCodeButton.setEnabled(false);
                    codeInput.requestFocus();
                    ToastUtil.showToast(RegisterActivity.this, "正在获取验证码...");
                } else if (id == R.id.next_step) {//注册账号
                    // checkCode runs first, so the agreement message takes priority over a phone
                    // error. Because of short-circuit evaluation, checkPhone runs only once the
                    // code passes, and both store their values for the branch below.
                    if (!checkCode() || !checkPhone()) {
                        return;
                    }
                    if (!NetworkUtil2.isNetworkAvailable(RegisterActivity.this)) {
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.base_network_error));
                        return;
                    }
                    // Third-party users have the bind code checked. Everyone else logs in with the
                    // code when the code reply said the phone can log in; otherwise the code is
                    // verified, and onNoAccount then opens FillInfoActivity.
                    if (isThirdLogin) {
                        presenter.sendThirdVerificationCode(phone, code);
                        ToastUtil.showToast(RegisterActivity.this, "正在注册...");
                    } else if (presenter.isAgreementAccepted()) {
                        presenter.loginWithCode(phone, code);
                        ToastUtil.showToast(RegisterActivity.this, "正在注册...");
                    } else {
                        presenter.register(phone, code);
                        ToastUtil.showToast(RegisterActivity.this, "正在注册...");
                    }

                } else if (id == R.id.backImage) {
                    ActivityUtil.finishActivity(RegisterActivity.this);
                } else if (id == R.id.agree) {
                    // Toggles from the view's selected state, so agreed and the view's selection
                    // always match.
                    agreed = !v.isSelected();
                    v.setSelected(agreed);
                }
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs for edits in either field and updates both buttons every time.
            @Override
            public void afterTextChanged(Editable s) {
                updateSendCodeButton();
                updateNextButton();

            }

        };

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left using integer division, which truncates. For example,
                // 59500 ms shows 59, and 999 ms shows 0 just before onFinish.
                sendCodeButton.setText(getString(R.string.user_resend_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the timer runs out on its own, the button returns to its get-code state.
                resetSendCodeButton();
            }
        };

        registerListener = new RegisterView() {
            @Override
            public void onOperationResult(boolean isSuccess) {
                String toast;
                // The same toast text is used in both modes; only a success finishes the screen.
                if (isSuccess) {
                    toast = "登录成功";
                } else {
                    toast = "登录失败";
                }
                ToastUtil.showToast(RegisterActivity.this, toast);
                if (isSuccess) {
                    // The bound account is logged in: LoginActivity completes on RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onLoginSuccess() {
                // Which dialog appears depends on isThirdLogin. In the third-party case,
                // confirming binds the third-party account; otherwise confirming accepts the presenter's user
                // and finishes.
                if (isThirdLogin) {
                    showRegisteredDialog(presenter.getRegisteredInfo());
                } else {
                    showBindDialog(presenter.getRegisteredInfo());
                }

            }

            @Override
            public void onError(String toast) {
                // A null or empty message falls back to a generic code-error toast.
                if (TextUtils.isEmpty(toast)) {
                    ToastUtil.showToast(RegisterActivity.this, "验证码错误");
                } else {
                    ToastUtil.showToast(RegisterActivity.this, toast);
                }
            }

            @Override
            public void onVerCodeResult(boolean isGet, String errMsg) {
                if (isGet) {
                    ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.user_code_sent));
                } else {
                    ToastUtil.showToast(RegisterActivity.this, errMsg);
                    // A failed request stops the countdown at once, so the user can ask again
                    // without waiting the full 60 seconds.
                    countDownTimer.cancel();
                    resetSendCodeButton();
                }
            }

            @Override
            public void onNoAccount() {
                // Opens FillInfoActivity with the last validated phone and code.
                goToFillInfo();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FillInfoActivity's RESULT_OK under 1001 is passed up as RESULT_OK, so LoginActivity runs
        // its success path. Any other result keeps this screen open.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    ActivityUtil.finishActivity(RegisterActivity.this);
                }
                break;
            default:
                break;
        }


    }
}
