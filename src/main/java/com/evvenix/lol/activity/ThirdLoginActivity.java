/*
 * Signs the user in through a third-party provider in two steps, using the name, provider, openid
 * and token passed in the Intent. A first LoginTask starts as soon as the screen is created, with
 * the form hidden. If the server returns a user id, the id, nickname, token and provider are saved
 * and the screen closes. Otherwise the form is shown so the user can type a username, which is
 * checked locally and then sent by another LoginTask. That task runs as step 2 because the first
 * run advanced loginStep.
 */
package com.evvenix.lol.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DatabaseHelper;
import com.evvenix.model.LoginModel;
import com.evvenix.net.ApiClient;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdLoginActivity extends BaseActivity {

	private DatabaseHelper dbHelper;
	private LoadingDialog loadingDialog;
	private LinearLayout parentLayout;
	
	EditText usernameInput;
	private String loginFrom;
	private String openId;
	private String userName;
	private String thirdToken;
	/**
	 * Starts at 1 for the first request and is set to 2 after the first background run; nothing
	 * sets it back.
	 */
	private int loginStep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_login);
		// An optional "name" extra pre-fills the username box, and it is also the userName sent by
		// the first task.
		userName = this.getIntent().getStringExtra("name");
		loginFrom = this.getIntent().getStringExtra("from");
		openId = this.getIntent().getStringExtra("openid");
		thirdToken = this.getIntent().getStringExtra("third_token");
		usernameInput = (EditText) findViewById(R.id.usernameInput);
		if (userName != null) {
			usernameInput.setText(userName);
		}
		dbHelper = new DatabaseHelper(this);

		new LoginTask().execute();

		((TextView) findViewById(R.id.cattype)).setText("第三方登录");

		parentLayout = (LinearLayout) findViewById(R.id.parent);
		// The form stays hidden until an attempt ends without a successful sign-in.
		parentLayout.setVisibility(View.INVISIBLE);
		parentLayout.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		((Button) findViewById(R.id.banner_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.registerBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateUsername()) {
					new LoginTask().execute();
				}
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 校验用户名
	 */
	private boolean validateUsername() {
		// Stored before validation because doInBackground reads userName for the step-2 request.
		userName = usernameInput.getText().toString();

		if (!checkUsername(usernameInput)) {
			return false;
		}
		return true;
	}

	/**
	 * 检测用户名
	 */
	private boolean checkUsername(EditText input) {
		String temp = input.getText().toString();
		// A single match of any listed ASCII or full-width punctuation character anywhere in the
		// text rejects the name.
		Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
		Matcher ms = pattern.matcher(temp);
		if (ms.find()) {
			input.setError("用户名不允许输入特殊符号！");
			return false;
		}

		// Measured after trimming: "abcd" passes, while "abc" and " abc " (3 after trim) are
		// rejected.
		if (input.getText().toString().trim().length() < 4) {
			input.setError("用户名必须大于4个字！");
			return false;
		}
		return true;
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

	/**
	 * 第三方登录任务
	 */
	private class LoginTask extends BaseAsyncTask<Void, Void, Void> {
		private LoginModel loginModel;
		private boolean loginSuccess = false;

		@Override
		protected void onPreExecute() {
			// Each task creates its own dialog and stores it in the activity field that
			// onPostExecute later hides.
			loadingDialog = new LoadingDialog(ThirdLoginActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... param) {
			loginModel = ApiClient.thirdLogin(loginStep, openId, thirdToken,
					userName, loginFrom);
			
			// Advances to step 2 after the first call whatever the server replied, so later taps
			// on the register button send the typed username as step 2.
			if (loginStep==1) {
				loginStep=2;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null model, data or code is reported as a generic failure.
			if (loginModel != null && loginModel.getData() != null && loginModel.getCode() != null) {
				if (loginModel.getCode().equals("200")) {
					LoginModel.LoginMasterModel model = loginModel.getData();
					// Only a non-empty user id counts as success; the four saved values then let
					// finish() run below.
					if (model.getUserid() != null && !model.getUserid().equals("")) {
						DatabaseHelper.saveValue("userid", model.getUserid());
						DatabaseHelper.saveValue("nickname", model.getNickname());
						DatabaseHelper.saveValue("token", model.getToken());
						DatabaseHelper.saveValue("third_login", loginFrom);
						dbHelper.close();
						ToastUtil.showToast("登录成功");
						loginSuccess = true;
					} else if (model.getUserid() == null && !model.getNickEnable()) {
						usernameInput.setError("此用户名不可用");
					}
				} else {
					ToastUtil.showToast("登录失败!" + loginModel.getMessage());
				}
			} else {
				ToastUtil.showToast("登录失败，请稍后重试");
			}

			loadingDialog.hideLoading();
			if (loginSuccess) {
				finish();
			} else {
				parentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
