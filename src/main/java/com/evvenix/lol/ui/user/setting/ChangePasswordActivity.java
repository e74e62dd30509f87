/*
 * Changes the account password. The new password is checked locally for length and confirmation,
 * then the user id, token, and the old and new passwords, each passed through ImageLoader.encode,
 * are posted to the change-password endpoint. validateInput fills the oldPwd and newPwd fields
 * that submitChange reads, so submitChange relies on validateInput having run first, as the submit
 * click does. A loading dialog covers the request. Response code "200" closes the screen and "702"
 * reports a wrong old password. One toggle switches all three fields between visible and masked
 * text together.
 */
package com.evvenix.lol.ui.user.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.module.user.account.GetVertifyCodeActivity;

import org.apache.http.Header;

public class ChangePasswordActivity extends BaseActivity {
	/**
	 * Created in the request's onStart, so it is null until a submission begins; onSuccess and
	 * onFailure dismiss it.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Filled by validateInput from the edit texts; submitChange sends these values instead of
	 * reading the fields again.
	 */
	private String oldPwd = "";
	private String newPwd = "";
	private EditText oldPassword, newPassword, confirmPassword;
	private ImageView showPasswordCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_password);
		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("修改密码");
		LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
		// Tapping the background layout hides the soft keyboard.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
			}
		});

		findViewById(R.id.banner_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.submitBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submits only when validation passes; otherwise the errors stay shown on the
				// fields.
				if (validateInput()) {
					submitChange();
				}
			}
		});
		oldPassword = (EditText) findViewById(R.id.password_old);
		newPassword = (EditText) findViewById(R.id.password_new);
		confirmPassword = (EditText) findViewById(R.id.password_new_again);

		showPasswordCheck = (ImageView) findViewById(R.id.show_password_check);
		showPasswordCheck.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				togglePasswordVisibility();
			}
		});

		findViewById(R.id.show_password_layout).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				togglePasswordVisibility();
			}
		});

		findViewById(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ActivityNavigator.startActivity(ChangePasswordActivity.this,
						GetVertifyCodeActivity.class);
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window of the view that currently has focus.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void togglePasswordVisibility() {
		// The visible state is read from oldPassword alone. All three fields are always switched
		// together, so its input type stands for all three.
		if (oldPassword.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
			oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Changing the input type can move the cursor, so each setSelection puts it back at
			// the end of the existing text.
			oldPassword.setSelection(oldPassword.getText().length());
			newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPassword.setSelection(newPassword.getText().length());
			confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			confirmPassword.setSelection(confirmPassword.getText().length());
			showPasswordCheck.setImageResource(R.drawable.icon_check);
		}
		else {
			// The masked branch sets TYPE_CLASS_TEXT with the password variation, which differs
			// from the visible variation alone, so the check at the top alternates on each toggle.
			oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			oldPassword.setSelection(oldPassword.getText().length());
			newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPassword.setSelection(newPassword.getText().length());
			confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPassword.setSelection(confirmPassword.getText().length());
			showPasswordCheck.setImageResource(R.drawable.icon_uncheck);
		}
	}

	public void submitChange() {
		RequestParams rp = new RequestParams();
		rp.put("userid", UserManager.getUserId());
		rp.put("token", UserManager.getToken());
		// Both passwords go into the request only after passing through ImageLoader.encode.
		rp.put("oldpwd", ImageLoader.encode(oldPwd));
		rp.put("newpwd", ImageLoader.encode(newPwd));
		ApiClient.post(this, ApiClient.CHANGE_PASSWORD_URL, rp,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						DataModel data = (DataModel) ApiClient.parseJson(result,
								DataModel.class);
						// The dialog is dismissed before branching, so every parsed response path
						// closes it.
						loadingDialog.dismiss();
						if (data != null) {
							// Code checks are null-guarded. Any code other than "200" or "702", or
							// a body that fails to parse, gives the generic failure toast.
							if (data.getCode() != null
									&& data.getCode().equals("200")) {
								ToastUtil.showToast("修改密码成功!");
								// Only success closes the screen; on failure the form stays filled
								// so the user can retry.
								finish();
							} else if (data.getCode() != null
									&& data.getCode().equals("702")) {
								ToastUtil.showToast("修改密码失败，原密码错误!");

							} else {
								ToastUtil.showToast("修改密码失败!");
							}
						} else {
							ToastUtil.showToast("修改密码失败!");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String arg2, Throwable arg3) {
						// A transport or HTTP failure also closes the dialog and shows the generic
						// failure toast.
						loadingDialog.dismiss();
						ToastUtil.showToast("修改密码失败!");
					}

					@Override
					public void onStart() {
						super.onStart();
						// The dialog is created when the request starts and dismissed in
						// onSuccess or onFailure.
						loadingDialog = new LoadingDialog(
								ChangePasswordActivity.this);
						loadingDialog.show();
					}

				});
	}

	/**
	 * Both checks always run, so both fields can show errors at once. For example, new "abc" and
	 * confirm "abd" mark both fields. The old password is not checked locally.
	 */
	private boolean validateInput() {
		oldPwd = oldPassword.getText().toString();
		newPwd = newPassword.getText().toString();
		String confirmPwd = confirmPassword.getText().toString();
		boolean result = true;

		// The minimum length is 6 characters: "12345" fails and "123456" passes.
		if (newPwd.length() < 6) {
			newPassword.setError("密码长度小于6");
			result = false;
		}

		if (!newPwd.equals(confirmPwd)) {
			confirmPassword.setError("两次输入的密码不同");
			result = false;
		}

		return result;
	}

	@Override protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests that were posted with this activity as their context.
		ApiClient.cancelRequests(this, true);
	}
}
