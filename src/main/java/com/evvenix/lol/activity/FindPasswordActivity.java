/*
 * Asks the server to send a password-reset email to an address typed by the user. The send button
 * first checks the address locally; only a valid address starts ResetPasswordTask, which reads the
 * email field stored by that check. The server's result code picks the toast, and only a success
 * closes the screen.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.model.DataModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity
{
	private LinearLayout rootLayout;
	EditText emailInput;
	private String email;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.find_password);
		((TextView) findViewById(R.id.cattype)).setText("重置密码");
		rootLayout = (LinearLayout) findViewById(R.id.parent);

		// Tapping outside the input hides the soft keyboard.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
			}
		});

		((Button) findViewById(R.id.banner_back)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {
				FindPasswordActivity.this.finish();
			}
		});

		((Button) findViewById(R.id.registerBtn)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (validateEmail())
				{
					new ResetPasswordTask().execute();
				}
			}
		});

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Reads the field into email, then accepts it only if it matches the pattern and is at most
	 * 100 characters, otherwise showing an error on the field.
	 */
	private boolean validateEmail() {

		emailInput = (EditText) findViewById(R.id.emailInput);
		email = emailInput.getText().toString();
		boolean isValidEmail = true;
		if (isValidEmail(email) && email.length() <= 100)
		{
			isValidEmail = true;
		} else
		{
			emailInput.setError("邮箱地址不合法");
			isValidEmail = false;
		}

		return isValidEmail;
	}

	public boolean isValidEmail(String email)
	{
		String filter = "^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		Pattern pattern = Pattern.compile(filter);
		return pattern.matcher(email).matches();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	private class ResetPasswordTask extends BaseAsyncTask<Void, Void, Void> {

		private DataModel result;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(FindPasswordActivity.this);
			loadingDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			result = ApiClient.resetPassword(email);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			loadingDialog.dismiss();
			if (result != null) {
				// Code 200 means the email was sent, 704 that one was already sent, 703 that the
				// address is unknown; any other code or a null result shows the generic failure.
				if (result.getCode() != null && result.getCode().equals("200")) {
					ToastUtil.showToast("重置密码邮件发送成功，请登录邮箱查看!");
					finish();
				} else if (result.getCode() != null && result.getCode().equals("704")) {
					ToastUtil.showToast("重置密码邮件已发送，请不要重复请求!");
				} else if (result.getCode() != null && result.getCode().equals("703")) {
					ToastUtil.showToast("邮箱不存在，请检查后重试!");
				} else {
					ToastUtil.showToast("重置密码邮件发送失败，请稍后重试!");
				}
			} else {
				ToastUtil.showToast("重置密码邮件发送失败，请稍后重试!");
			}
		}
	};
}
