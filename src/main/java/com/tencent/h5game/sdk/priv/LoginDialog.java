/*
 * Shows a dialog-themed window holding a LoginWebView that has a LoginPageCallback page client
 * attached, and loads an OAuth authorize page that asks for a token response. showWithListener
 * ties the caller's LoginCallback to the dialog's dismissal through DismissCallback. The
 * accessToken and openId fields are package-visible and start empty.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.x5gamesdk.tbs.common.utils.DeviceUtils;

public class LoginDialog extends Dialog {
	private Context context;

	String accessToken = "";
	String openId = "";

	public LoginDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
	}

	public void showWithListener(LoginCallback callback) {
		setOnDismissListener(new DismissCallback(this, callback));
		show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar. It must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LoginWebView loginWebView = new LoginWebView(this, getContext());
		loginWebView.setWebViewClient(new LoginPageCallback(this));
		FrameLayout webLayout = new FrameLayout(context);
		// The web view is made smaller than the screen on both axes; for example, a 1080 by 1920
		// screen gives a 1000 by 1720 view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(context) - 80, DeviceUtils.getScreenHeight(context) - 200);
		webLayout.addView(loginWebView.getView(), params);
		setContentView(webLayout);
		String mUrl = "https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=YOUR_QC_APP_ID&redirect_uri=http%3A%2F%2Fsdk.example%2Fh5sdk%2Fqc_login.html&scope=get_user_info%2Cget_simple_userinfo";
		loginWebView.loadUrl(mUrl);
	}

	public interface LoginCallback {
		void onLoginResult(String accessToken, String openId);
	}
}
