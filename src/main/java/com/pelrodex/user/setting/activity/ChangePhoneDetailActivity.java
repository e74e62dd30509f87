/*
 * Collects a new phone number, a verification code and the account password, then requests the
 * code and submits the change through UserNetHelper with RxJava. Requests run on the io scheduler,
 * and results return on the main thread to consumer classes in this package that are given this
 * activity. When a launched activity returns RESULT_OK for request code 1003 or 1004, the screen
 * broadcasts "change_phone_success", which BindAccountActivity and ChangePhoneActivity listen for,
 * and then closes.
 */
package com.pelrodex.user.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能:修改手机
 **/
public class ChangePhoneDetailActivity extends BaseActivity {

	private ImageView backButton;

	EditText phoneEdit;
	private EditText authCodeEdit;
	private EditText passwordEdit;

	TextView sendCodeView;
	private TextView commitButton;
	/**
	 * Holds every request subscription so that onDestroy can cancel all of them at once.
	 */
	private CompositeDisposable disposables;

	/**
	 * Created in initViews, shown when the change is submitted, and closed through
	 * dismissBindDialog.
	 */
	private LoadingDialog bindDialog;

	CountDownTimer countDownTimer;

	private View.OnClickListener clickListener = v -> {

		if (v.getId() == R.id.iv_back) {

			this.finish();

		} else if (v.getId() == R.id.tv_send_code) {

			requestVerifyCode();

		} else if (v.getId() == R.id.tv_commit) {

			submitChangePhone();
		}
	};

	private void submitChangePhone() {

		// Returns before the loading dialog is shown, so no dialog is left open while offline.
		if (!NetworkUtil2.isNetworkAvailable(getApplicationContext())) {
			return;
		}

		bindDialog.show();

		// The password is trimmed and passed through StringUtils.md5 before sending. The phone and
		// code are sent trimmed.
		String pwd = StringUtils.md5((passwordEdit.getText().toString().trim()));
		disposables.add(UserNetHelper.INSTANCE.changePhone(phoneEdit.getText().toString().trim(),
				authCodeEdit.getText().toString().trim(), pwd).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ChangePhoneDetailCommitConsumer(this), new BindPhoneErrorConsumer(this)));

	}

	final void updateCommitState() {

		String phone = phoneEdit.getText().toString().trim();
		String code = authCodeEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();

		// Example: an 11-character phone, a 6-character code and any non-empty password enable the
		// button. A 10-character phone or a 5-character code disables it.
		commitButton.setEnabled(!TextUtils.isEmpty(phone) && phone.length() == 11
				&& !TextUtils.isEmpty(code) && code.length() == 6
				&& !TextUtils.isEmpty(pwd));
	}

	private void requestVerifyCode() {

		// Stays null only when the phone passes both checks, and that branch returns before the
		// toast, so showToast never receives null.
		String msg = null;
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			msg = "请输入新手机号";
		} else if (phoneEdit.getText().toString().trim().length() != 11) {
			msg = "请输入正确的新手机号";
		} else {
			if (NetworkUtil2.isNetworkAvailable(getApplicationContext())) {
				disposables.add(UserNetHelper.INSTANCE.getChangePhoneCode(phoneEdit.getText().toString().trim())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ChangePhoneDetailResultConsumer(this), new ChangePhoneDetailErrorConsumer(this)));
			}
			return;
		}
		ToastUtil.showToast(msg);
	}

	/**
	 * Checks both that the dialog exists and that it is showing, so callers need not check its
	 * state first.
	 */
	final void dismissBindDialog() {

		if (this.bindDialog != null && this.bindDialog.isShowing()) {
			this.bindDialog.dismiss();
		}
	}

	final void showAccountBoundDialog() {

		AnzoUiDialog1Fragment dialog1Fragment = DialogFactory.createDialog1();
		dialog1Fragment.setContentMessage("该手机号已绑定过示例应用帐号，请选择");
		dialog1Fragment.setLeftButtonMessage("找回原账号");
		dialog1Fragment.setRightButtonMessage("重新绑定");

		dialog1Fragment.setLeftClickListener(new ChangePhoneVerifyPasswordClickListener(this));
		dialog1Fragment.setRightClickListener(new ChangePhoneResetPasswordClickListener(this));

		dialog1Fragment.showStyleDialog(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_change_phone_detail);

		initViews();
		onCreateExtra();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels any request still in flight so that its consumers do not run against this
		// finished activity.
		disposables.dispose();
	}

	final void resetSendCode() {

		sendCodeView.setText(getString(R.string.user_get_vertify_code));
		sendCodeView.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result code and one of the two request codes must both match. Any other result
		// leaves the screen open.
		if (resultCode == RESULT_OK && (requestCode == 1003 ||
				requestCode == 1004)) {

			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("change_phone_success"));
			this.finish();
		}
	}

	private void onCreateExtra() {
	}

	private void initViews() {

		disposables = new CompositeDisposable();

		bindDialog = new LoadingDialog(this);

		backButton = findViewById(R.id.iv_back);

		phoneEdit = findViewById(R.id.et_phone_num);
		authCodeEdit = findViewById(R.id.et_auth_code);
		passwordEdit = findViewById(R.id.et_pwd);
		sendCodeView = findViewById(R.id.tv_send_code);
		commitButton = findViewById(R.id.tv_commit);

		// Starts disabled until updateCommitState sees valid input.
		commitButton.setEnabled(false);

		// Each field gets its own watcher instance, and both point at this activity.
		authCodeEdit.addTextChangedListener(new ChangePhoneTextWatcher(ChangePhoneDetailActivity.this));
		passwordEdit.addTextChangedListener(new ChangePhoneTextWatcher(ChangePhoneDetailActivity.this));

		backButton.setOnClickListener(clickListener);
		sendCodeView.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);

		// The arguments 60 * 1000 and 1000 come to 60 000 ms and 1 000 ms.
		countDownTimer = new ChangePhoneCountDownTimer(this, 60 * 1000, 1000);
	}
}
