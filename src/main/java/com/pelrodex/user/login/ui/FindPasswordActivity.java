/*
 * Runs a two-step phone flow: request an SMS code for a phone number, then submit the number with
 * the code. fromType picks which pair of UserNetHelper calls is used: the bind, rebind or
 * find-password variants. Clicks, text changes, the resend countdown and each network result go to
 * helper objects built around this activity. Requests run on the io scheduler, report on the main
 * thread, and are held in one CompositeDisposable that onDestroy disposes. A good code ends in a
 * profile update and broadcast for the two binding modes, or in ResetPasswordActivity for
 * recovery; that screen's OK result also closes this one.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * Trimmed code typed by the user. checkCodeInput stores it here, and sendVerificationCode and
     * the recovery branch of onVerifyResult read it back.
     */
    private String verificationCode;
    private TextView titleView;
    /**
     * Selects the flow. 1 and 2 are the bind and rebind calls and 3 is password recovery. The
     * value comes from the "intent_from" extra and defaults to 2 when the extra is absent.
     */
    private int fromType;
    private EditText phoneInput;
    private EditText codeInput;
    private View.OnClickListener clickListener;
    private TextWatcher textWatcher;
    private ImageView backImage;
    private CountDownTimer countDownTimer;
    TextView sendCodeButton;
    private TextView nextStepButton;
    private CompositeDisposable disposables;
    /**
     * Package-visible because other classes share it. It is first filled from the intent extra and
     * then overwritten by checkPhoneInput with the trimmed field text.
     */
    String phoneNumber;
    /**
     * Set while a code request is outstanding or counting down. It stops updateSendButtonState
     * from re-enabling the send button mid-countdown.
     */
    private boolean codeSent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_findpwd);
        hideActionBar();
        StatusBarHelper2.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));

        // The listeners must exist before initViews attaches them, and intent extras must be read
        // before initViews tests fromType and prefills the phone.
        initListeners();
        disposables = new CompositeDisposable();
        readIntentExtras();
        initViews();
    }

    private void initListeners() {
        clickListener = new FindPasswordClickListener(this);
        textWatcher = new FindPasswordTextWatcher(this);
        // Counts 60000 ms down in 1000 ms steps, which gives about sixty ticks before it finishes.
        countDownTimer = new FindPasswordCountdownTimer(this, 60000, 1000);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("intent_from", 2);
            phoneNumber = getIntent().getStringExtra("phone_number");
        }
    }

    private void initViews() {
        backImage = findViewById(R.id.backImage);
        titleView = findViewById(R.id.title);
        nextStepButton = findViewById(R.id.next_step);
        phoneInput = findViewById(R.id.phone_num);
        codeInput = findViewById(R.id.vertifi_code);
        sendCodeButton = findViewById(R.id.send_msg);
        // Both buttons start disabled. Only the text-change and result paths enable them.
        sendCodeButton.setEnabled(false);
        nextStepButton.setEnabled(false);

        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        nextStepButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);

        if (fromType == 1 || fromType == 2) {
            titleView.setText("绑定手机");
        }

        // This runs after the watcher is attached, so a prefilled number is seen like typed input.
        // A null extra leaves the field empty.
        phoneInput.setText(phoneNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending request subscriptions so their results no longer reach a destroyed
        // activity.
        disposables.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 1002 is the request code used to start ResetPasswordActivity. An OK from one of these
        // codes is passed up unchanged to whoever started this screen, and then this screen
        // closes.
        if (requestCode == 1002 || requestCode == 1003 || requestCode == 1004) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Checks network first and then the field, and has the side effect of storing the trimmed
     * number. It returns false with a toast or a field error when either check fails.
     */
    final boolean checkPhoneInput() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return false;
        }
        phoneNumber = phoneInput.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            phoneInput.setError("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Same pattern as checkPhoneInput, but for the code field. It stores the trimmed code in
     * verificationCode.
     */
    final boolean checkCodeInput() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return false;
        }
        verificationCode = codeInput.getText().toString().trim();
        if (verificationCode.length() == 0) {
            codeInput.setError("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Issues the "send me a code" call for the current fromType using phoneNumber, so
     * checkPhoneInput should have run first. A fromType outside 1 to 3 sends nothing.
     */
    final void requestVerificationCode() {
        if (fromType == 1) {
            disposables.add(UserNetHelper.INSTANCE
                    .getBindVerificationCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FindPasswordSendSuccessConsumer(this), new FindPasswordApiErrorConsumer(this)));
        } else if (fromType == 2) {
            disposables.add(UserNetHelper.INSTANCE
                    .getRebindVerificationCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendCodeSuccessConsumer(this), new SendCodeErrorConsumer(this)));
        } else if (fromType == 3) {
            disposables.add(UserNetHelper.INSTANCE
                    .getFindPasswordCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckSuccessConsumer(this), new CheckErrorConsumer(this)));
        }
    }

    /**
     * Submits phoneNumber together with verificationCode to the check call matching fromType. For
     * fromType 2, FindPasswordCodeConsumer turns the boolean result into onVerifyResult.
     */
    final void sendVerificationCode() {
        if (fromType == 1) {
            disposables.add(UserNetHelper.INSTANCE
                    .sendBindVerificationCode(phoneNumber, verificationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CodeVerifyResultConsumer(this), new VerifyErrorConsumer(this)));
        } else if (fromType == 2) {
            disposables.add(UserNetHelper.INSTANCE
                    .sendRebindVerificationCode(phoneNumber, verificationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FindPasswordCodeConsumer(this), new FindPasswordSendErrorConsumer(this)));
        } else if (fromType == 3) {
            disposables.add(UserNetHelper.INSTANCE
                    .sendFindPasswordCode(phoneNumber, verificationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FindPasswordCodeVerifyConsumer(this), new FindPasswordVerifyErrorConsumer(this)));
        }
    }

    /**
     * Builds a two-button dialog from DialogFactory and shows it here. What each button does lives
     * in the two listener objects.
     */
    final void showPhoneBoundDialog() {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("该手机号已绑定过掌游宝帐号，请选择");
        dialog.setLeftButtonMessage("找回原账号");
        dialog.setRightButtonMessage("重新绑定");
        dialog.setLeftClickListener(new FindPasswordPhoneChangeListener(this));
        dialog.setRightClickListener(new FindPasswordEmailChangeListener(this));
        dialog.showStyleDialog(this);
    }

    /**
     * Restores the idle send button and clears codeSent so typing can again toggle it.
     */
    final void resetSendButton() {
        sendCodeButton.setText(getString(R.string.user_get_code));
        sendCodeButton.setEnabled(true);
        codeSent = false;
    }

    /**
     * Enables the next button only when the code field holds non-blank text. setEnabled is called
     * only when the state actually changes.
     */
    final void updateNextButtonState() {
        Editable codeEditable = codeInput.getText();
        boolean hasCode = codeEditable != null && codeEditable.toString().trim().length() != 0;
        if (hasCode) {
            if (!nextStepButton.isEnabled()) {
                nextStepButton.setEnabled(true);
            }
        } else {
            if (nextStepButton.isEnabled()) {
                nextStepButton.setEnabled(false);
            }
        }
    }

    /**
     * While codeSent is set, this returns at once, so editing the phone during a countdown cannot
     * re-enable sending.
     */
    final void updateSendButtonState() {
        if (codeSent) {
            return;
        }
        Editable phoneEditable = phoneInput.getText();
        boolean hasPhone = phoneEditable != null && phoneEditable.toString().trim().length() != 0;
        if (hasPhone) {
            if (!sendCodeButton.isEnabled()) {
                sendCodeButton.setEnabled(true);
            }
        } else {
            if (sendCodeButton.isEnabled()) {
                sendCodeButton.setEnabled(false);
            }
        }
    }

    final void onSendCodeResult(boolean success, String message) {
        // The button is locked and codeSent set before branching. On failure, resetSendButton
        // undoes both after the timer is cancelled.
        sendCodeButton.setEnabled(false);
        codeSent = true;
        if (success) {
            ToastUtil.showToast(this, getString(R.string.user_code_sent));
            countDownTimer.start();
        } else {
            ToastUtil.showToast(this, message);
            countDownTimer.cancel();
            resetSendButton();
        }
    }

    /**
     * A failure only shows the message. Success is handled per fromType. For example, fromType 3
     * opens ResetPasswordActivity with the phone and code under request code 1002.
     */
    final void onVerifyResult(boolean success, String message) {
        if (!success) {
            ToastUtil.showToast(this, message);
            return;
        }

        if (fromType == 1) {
            ToastUtil.showToast(this, getResources().getString(R.string.user_bind_success));
            UserBean bean = UserManager.getInstance().getUser();
            // Stores the new phone on the current user and re-runs login with that bean, then
            // broadcasts "change_phone_success" before leaving.
            bean.setPhone(phoneNumber);
            UserManager.getInstance().login(bean);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("change_phone_success"));
            finish();
        } else if (fromType == 2) {
            // The rebind path makes the same user update and broadcast but stays open and shows a
            // confirmation dialog. Its button listener is given the dialog.
            AnzoUiDialog3Fragment dialog = new AnzoUiDialog3Fragment();
            UserBean bean = UserManager.getInstance().getUser();
            bean.setPhone(phoneNumber);
            UserManager.getInstance().login(bean);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("change_phone_success"));
            dialog.setContentMessage("已重新完成绑定，原账号已解绑！");
            dialog.setButtonMessage("知道了");
            dialog.setClickListener(new FindPasswordDialogConfirmListener(this, dialog));
            dialog.showStyleDialog(this);
        } else if (fromType == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNumber);
            bundle.putString("code", verificationCode);
            ActivityUtil.startActivityForResult(this, ResetPasswordActivity.class, bundle, 1002);
        }
    }
}
