/*
 * Phone-verification step of log-off. The account's phone number is shown masked; the user
 * requests an SMS code, types it, and verifyAccount sends the number and code for checking. Text
 * changes refresh the next and get-code buttons, and isCounting together with the countdown timer
 * keeps the get-code button from being re-enabled mid-countdown until resetCodeButton clears the
 * flag. Requests are collected in disposables and disposed in onDestroy.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class LogOffPhoneActivity extends BaseActivity {
  /**
   * These four fields are package-visible, unlike the rest, so same-package listener classes can
   * reach them.
   */
  EditText codeEdit;
  TextView getCodeButton;
  CountDownTimer countDownTimer;
  /**
   * While true, updateGetCodeButtonState leaves the get-code button alone; resetCodeButton sets it
   * back to false.
   */
  boolean isCounting;
  private String phoneNumber;
  private String code;

  private TextView phoneText;

  private CompositeDisposable disposables;
  private View.OnClickListener clickListener;
  private TextView nextButton;
  private TextWatcher textWatcher;

  private void initListeners() {
    clickListener = new LogOffPhoneClickListener(this);
    textWatcher = new LogOffPhoneTextWatcher(this);
    // The timer is built with 60000L and 1000L along with this activity.
    countDownTimer = new LogOffPhoneCountDownTimer(this, 60000L, 1000L);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_activity_log_off_phone);
    initListeners();
    disposables = new CompositeDisposable();

    getCodeButton = findViewById(R.id.get_code);
    phoneText = findViewById(R.id.phone_edit);
    codeEdit = findViewById(R.id.code_edit);
    nextButton = findViewById(R.id.log_off_next);
    getCodeButton.setOnClickListener(clickListener);
    nextButton.setOnClickListener(clickListener);
    // Both fields share one watcher, so an edit to either field triggers the same button refresh.
    phoneText.addTextChangedListener(textWatcher);
    codeEdit.addTextChangedListener(textWatcher);

    findViewById(R.id.title_close).setOnClickListener(clickListener);

    // Runs last, after phoneText is bound, because it writes the masked number into that view.
    loadPhoneNumber();

  }

  private void loadPhoneNumber() {
    phoneNumber = UserManager.getInstance().getPhone();
    // With no stored phone the field stays empty and phoneNumber is left as read, and that value
    // is what the code requests later send.
    if (TextUtils.isEmpty(phoneNumber)) {
      return;
    }

    try {
      // Keeps the first three and chars 7–10, so 12345678901 shows as 123****8901. A number
      // shorter than 11 chars throws here; the exception is only logged and the view stays blank.
      String phoneStart = phoneNumber.substring(0, 3);
      String phoneEnd = phoneNumber.substring(7, 11);
      phoneText.setText(phoneStart + "****" + phoneEnd);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final boolean validateCode() {
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      return false;
    }

    // Stores the trimmed code in the field. Whitespace-only input trims to length 0 and is treated
    // as empty.
    code = codeEdit.getText().toString().trim();
    // 检查码
    if (code.length() == 0) {
      codeEdit.setError("请输入验证码");
      return false;
    }

    return true;
  }

  /*验证验证码是否正确*/
  final void verifyAccount() {
    // Reads the code again from the edit text rather than from the stored field. Network and
    // empty-code checks are left to validateCode.
    this.disposables.add(UserNetHelper.INSTANCE
        .checkAccountSafe(phoneNumber, codeEdit.getText().toString().trim())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LogOffPhoneAccountSafeConsumer(this), new LogOffPhoneToastErrorConsumer(this)));
  }

  /*检查网络状态*/
  final boolean isNetworkAvailable() {
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      return false;
    }
    return true;
  }

  /*更新下一步按钮状态*/
  final void updateNextButtonState() {
    Editable text = codeEdit.getText();
    // Whitespace-only text counts as empty. The enabled state is changed only when it differs from
    // the current one.
    if (text == null || text.toString().trim().length() == 0) {
      if (nextButton.isEnabled()) {
        nextButton.setEnabled(false);
      }
    } else {
      if (!nextButton.isEnabled()) {
        nextButton.setEnabled(true);
      }
    }
  }

  /*更新验证码按钮状态*/
  final void updateGetCodeButtonState() {
    // During a countdown this returns early, so typing cannot re-enable the button. Otherwise it
    // only ever enables, never disables.
    if (isCounting) {
      return;
    }
    if (!getCodeButton.isEnabled()) {
      getCodeButton.setEnabled(true);
    }
  }

  /*请求验证码*/
  final void requestCode() {
    // Offline, it returns silently with no request and no countdown change.
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      return;
    }

    disposables.add(UserNetHelper.INSTANCE
        .getLogOffCode(phoneNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LogOffPhoneResultConsumer(this), new LogOffPhoneSilentErrorConsumer(this)));
  }

  /*重置验证码按钮状态*/
  final void resetCodeButton() {
    getCodeButton.setText(getString(R.string.user_get_code));
    // Clearing isCounting lets later text changes manage the button again.
    getCodeButton.setEnabled(true);
    isCounting = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing after super.onDestroy drops pending code and verification requests, so their
    // consumers do not touch a destroyed screen.
    disposables.dispose();
  }
}
