/*
 * Sets a new password for the phone and code handed over by FindPasswordActivity in the "phone"
 * and "code" extras. validateInputs reads and checks both fields and stores the password.
 * submitReset then sends the phone, the code and the MD5 of that stored password through
 * UserNetHelper, with the subscription kept until onDestroy. ResetPasswordSubmitListener calls the
 * two in that order.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重新设置密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private String phoneNumber;
    private String verificationCode;
    private CompositeDisposable disposables;
    /**
     * Starts empty and is filled only by validateInputs, so submitReset hashes whatever that last
     * call stored.
     */
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reset_password);
        disposables = new CompositeDisposable();

        // Without extras, phoneNumber and verificationCode stay null and are sent that way.
        if (getIntent() != null && getIntent().getExtras() != null) {
            phoneNumber = getIntent().getExtras().getString("phone");
            verificationCode = getIntent().getExtras().getString("code");
        }

        findViewById(R.id.submitBtn).setOnClickListener(new ResetPasswordSubmitListener(this));
        passwordInput = findViewById(R.id.password_new);
        passwordConfirmInput = findViewById(R.id.password_new_again);
        findViewById(R.id.backImage).setOnClickListener(new ResetPasswordBackListener(this));
    }

    final void submitReset() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            // Without a network, only a toast is shown and no request is made.
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        disposables.add(UserNetHelper.INSTANCE
                .resetPassword(phoneNumber, verificationCode, StringUtils.md5(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPasswordResultConsumer(this), new ResetPasswordErrorConsumer(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * 当且仅当输入的密码为6-20位，字母或数字组成，才是有效密码
     */
    private boolean isValidPassword(String strPassword) {
        // Empty or null input is rejected before the regex runs.
        if (TextUtils.isEmpty(strPassword)) {
            return false;
        }
        // matches() needs the whole string to fit. For example, "abc12" fails at five characters,
        // "abc123" passes, and any symbol or space fails.
        Pattern p = Pattern.compile("[a-zA-Z0-9]{6,20}", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strPassword);
        return m.matches();
    }

    final boolean validateInputs() {
        password = passwordInput.getText().toString();
        String confirmPassword = passwordConfirmInput.getText().toString();
        boolean isValid = true;

        // The checks do not return early, so both fields can get an error from a single tap.
        if (!isValidPassword(password)) {
            passwordInput.setError("请输入6~20位密码，数字或字母");
            isValid = false;
        }

        // The comparison is exact, with no trimming, so a trailing space in one field counts as a
        // mismatch.
        if (!password.equals(confirmPassword)) {
            passwordConfirmInput.setError("两次输入的密码不同");
            isValid = false;
        }

        return isValid;
    }
}
