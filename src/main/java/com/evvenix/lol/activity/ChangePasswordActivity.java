/*
 * Lets the signed-in user change their password: onCreate loads userid and token from the local
 * store, the submit button runs validateInputs, and only a passing check starts
 * ChangePasswordTask. The task sends the old and new passwords as MD5 hex strings and maps the
 * reply code to a toast, finishing the screen only on "200". One toggle switches all three fields
 * between masked and visible text.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DatabaseHelper;
import com.evvenix.model.DataModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {

	private String userId, token;
	private DatabaseHelper localStore;
	private String oldPassword = "";
	private String newPassword = "";
	/**
	 * Filled by validateInputs from the fields; the task reads these copies, so edits made after
	 * submitting are not sent.
	 */
	private String confirmPassword = "";

	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private LinearLayout parentLayout;
	private LoadingDialog loadingDialog;
	private ImageView showPasswordCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		localStore = new DatabaseHelper(ChangePasswordActivity.this);
		// The token is read only when a userid exists; otherwise both stay null and are passed to
		// the request as null.
		if (DatabaseHelper.getValue("userid") != null) {
			userId = DatabaseHelper.getValue("userid");
			token = DatabaseHelper.getValue("token");
		}
		initViews();
		initListeners();
	}

	protected void initViews() {
		TextView titleView = (TextView) findViewById(R.id.cattype);
		titleView.setText("修改密码");
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		oldPasswordInput = (EditText) findViewById(R.id.password_old);
		newPasswordInput = (EditText) findViewById(R.id.password_new);
		confirmPasswordInput = (EditText) findViewById(R.id.password_new_again);
		showPasswordCheck = (ImageView) findViewById(R.id.show_password_check);
	}

	protected void initListeners() {
		// Tapping the background hides the keyboard.
		parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		Button btnBack = (Button) findViewById(R.id.banner_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnSubmit = (Button) findViewById(R.id.submitBtn);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Invalid input shows field errors and sends nothing.
				if (validateInputs()) {
					new ChangePasswordTask().execute();
				}
			}
		});
		showPasswordCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				togglePasswordVisibility();
			}
		});
		findViewById(R.id.show_password_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				togglePasswordVisibility();
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void togglePasswordVisibility() {
		// The old-password field's type stands for all three: if it is not visible, all become
		// visible, otherwise all are masked again.
		if (oldPasswordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
			oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Moves the cursor back to the end of the text after the input type changes.
			oldPasswordInput.setSelection(oldPasswordInput.getText().length());

			newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPasswordInput.setSelection(newPasswordInput.getText().length());

			confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());

			showPasswordCheck.setImageResource(R.drawable.icon_check);
		} else {
			// Masking sets TYPE_CLASS_TEXT together with the password variation, while the visible
			// branch sets only the visible-password variation.
			oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			oldPasswordInput.setSelection(oldPasswordInput.getText().length());

			newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPasswordInput.setSelection(newPasswordInput.getText().length());

			confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());

			showPasswordCheck.setImageResource(R.drawable.icon_uncheck);
		}

	}

	private boolean validateInputs() {
		boolean validated = true;
		oldPassword = oldPasswordInput.getText().toString();
		newPassword = newPasswordInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		// Both checks always run, so a short and mismatched password shows both errors at once;
		// the old password is not checked here.
		if (newPassword.length() < 6) {
			newPasswordInput.setError("密码长度小于6");
			validated = false;
		}
		if (!newPassword.equals(confirmPassword)) {
			confirmPasswordInput.setError("两次输入的密码不同");
			validated = false;
		}

		return validated;

	}

	public boolean isValidEmail(String email) {
		String regExpn = "^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";

		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(regExpn);
		Matcher matcher = pattern.matcher(inputStr);

		if (matcher.matches())
			return true;
		else
			return false;
	}

	private String hashMd5(String text) {
		java.security.MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// MD5 yields 16 bytes, so the hex string built below has 32 characters.
		byte byteArray[] = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		// Masking with 0xFF turns a byte of -1 into ff rather than ffffffff, and a byte like 0x0a
		// gives just "a", so a 0 is prepended to make "0a".
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString().toLowerCase();
	}

	/**
	 * Runs the password change off the main thread and reports the outcome back on it.
	 */
	private class ChangePasswordTask extends BaseAsyncTask<Void, Void, Void> {
		private DataModel result;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(ChangePasswordActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both passwords are passed to the request as MD5 hex, not as typed.
			result = ApiClient.changePassword(userId, token, hashMd5(oldPassword), hashMd5(newPassword));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// this.result below is the DataModel field, not the Void parameter that shadows it.
			loadingDialog.hideLoading();
			if (this.result != null) {

				// Code 200 closes the screen; 702 gets the wrong-old-password message; any other
				// code, a null code or a null reply gets the general failure toast.
				if (this.result.getCode() != null && this.result.getCode().equals("200")) {
					ToastUtil.showToast("修改密码成功!");
					ChangePasswordActivity.this.finish();
				} else if (this.result.getCode() != null && this.result.getCode().equals("702")) {
					ToastUtil.showToast("修改密码失败，原密码错误!");
				} else {
					ToastUtil.showToast("修改密码失败!");
				}

			} else {

				ToastUtil.showToast("修改密码失败!");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	public void onDestroy() {
		// Closes the helper opened in onCreate before the base class tears down and removes this
		// screen from BaseActivity's stack.
		if (localStore != null) localStore.close();
		super.onDestroy();
	}
}
