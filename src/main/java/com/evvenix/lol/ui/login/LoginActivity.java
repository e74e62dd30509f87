/*
 * Signs the user in with an account and password, or through a ShareSDK third-party platform.
 * Password login posts the account and an MD5 of the password to the login endpoint. Third-party
 * login first runs the platform's authorization, then posts the returned openid and token to a
 * check endpoint. That endpoint either returns a bound user or leads to ThirdLoginActivity to bind
 * one. Both successful paths save the user in UserSession, post "USER_STATE_LOGIN" on the event
 * bus and call onLoginSuccess, which finishes with result code 100 carrying the user id and token.
 * One loadingDialog is shared by all of these paths.
 */
package com.evvenix.lol.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.evvenix.anzoplayer.PlayerConfig;
import com.evvenix.AppConfig;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.R;
import com.evvenix.lol.SessionTracker;
import com.evvenix.lol.account.UserSession;
import com.evvenix.lol.parser.JsonParser;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.model.User;
import com.evvenix.lol.service.GetuiReceiver;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.CommonUtils;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpCallback;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.eventbus.EventBusHelper;
import com.evvenix.lol.support.lib.facewidget.FaceWidgetManager;
import com.evvenix.lol.ui.BaseActivity;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both fields are read by submitLogin. The input type of passwordInput is switched by
	 * togglePasswordVisibility.
	 */
	private EditText accountInput, passwordInput;
	/**
	 * Created in onCreate after initViews and shared by password login, platform authorization and
	 * the bind check. onResume null-checks it before dismissing.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Shows icon_check while the password is visible and icon_uncheck while it is hidden.
	 */
	private ImageView showPasswordCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle("登录",this);
		//ShareSDK初始化
		ShareSDK.initSDK(this);
		initViews();
		loadingDialog = new LoadingDialog(this);
		
		// 清空第三方登陆 状态
		Platform[] list = ShareSDK.getPlatformList(this);
		// Removing every platform account that is still valid makes each third-party button run a
		// fresh authorization instead of reusing stored credentials. This loop runs after initSDK
		// above.
		if(list!=null){
			for(Platform p :  list){
				if(p.isValid()){
					p.removeAccount();
				}
			}
		}
		
		MobclickAgent.onEvent(LoginActivity.this,
				LoginActivity.class.getSimpleName(), "登录");
	}

	public void initViews() {
		accountInput = (EditText) findViewById(R.id.accountInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		findViewById(R.id.see_wrap).setOnClickListener(this);
		showPasswordCheck = (ImageView) findViewById(R.id.show_password_check); // 密码的显示与隐藏
		findViewById(R.id.login_find_password).setOnClickListener(this);
		findViewById(R.id.regBtn).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		findViewById(R.id.login_tencent_weibo).setOnClickListener(this);
		findViewById(R.id.login_wechat).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every button wired in initViews arrives here and is told apart by its view id.
		switch (v.getId()) {
		case R.id.banner_back:
			CommonUtils.hideKeyboard(accountInput);
			ActivityNavigator.finishActivity(this);
			break;
		case R.id.see_wrap:
			togglePasswordVisibility();
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-显示密码");
			break;
		case R.id.loginBtn:
			submitLogin();
			break;

		case R.id.login_find_password:
			ActivityNavigator.startActivity(this, FindPasswordActivity.class);
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-忘记密码");
			break;
		case R.id.regBtn:
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-注册账号");
			ActivityNavigator.startActivity(this, RegisterActivity.class,null,0);
			break;
		case R.id.login_qq:
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-QQ登录");
			// The dialog stays up until platformListener reports an error, a cancel or a
			// completion.
			loadingDialog.show();
			Platform QQ = ShareSDK.getPlatform(this, QZone.NAME);
			if(QQ!=null){
				QQ.setPlatformActionListener(platformListener);
				QQ.showUser(null);//执行登录，登录后在回调里面获取用户资料
			}else{
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			break; 
		case R.id.login_sina:
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-新浪登录");
			loadingDialog.show();
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			if(weibo!=null){
				weibo.setPlatformActionListener(platformListener);
				weibo.showUser(null);
			}else{
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			break;
		case R.id.login_tencent_weibo:
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-腾讯微博登录");
			loadingDialog.show();
			Platform tencent_weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if(tencent_weibo!=null){
				tencent_weibo.setPlatformActionListener(platformListener);
				tencent_weibo.showUser(null);			
			}else{
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			 break;
		case R.id.login_wechat:
			MobclickAgent.onEvent(LoginActivity.this,
					LoginActivity.class.getSimpleName(), "登录-微信登录");
			 Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
			 if(wechat!=null){
				 // When isClientValid is false, a toast is shown and the break leaves the switch
				 // without authorizing. Unlike the other three platforms, no dialog is shown
				 // before authorization here.
				 if(!wechat.isClientValid()){
						ToastUtil.showToast(getString(R.string.share_error_wx_noclient));
						break;
					}
					wechat.setPlatformActionListener(platformListener);
					wechat.showUser(null);//执行登录，登录后在回调里面获取用户资料
			 }else{
				 ToastUtil.showToast("请开启读取应用列表权限");
			 }
			break;
		default:
			break;
		}
	}

	/**
	 * 密码登录
	 */
	private void submitLogin() {
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		// An empty account or password sets an error on that field and sends nothing. The account
		// is checked first.
		if (TextUtils.isEmpty(account)) {
			accountInput.setError("请输入帐号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			passwordInput.setError("请输入密码");
			return;
		}
		RequestParams params = new RequestParams();
		// The plain password is not put into the params; only the digest from CommonUtils.md5 is
		// sent as "pwd".
		String passwordMD5 = CommonUtils.md5(password);
		
		params.put("user", account);
		params.put("pwd", passwordMD5);
		
		// The dialog is shown in onStart and dismissed in onFailure and in both onSuccess
		// branches. onFinish does not dismiss it here.
		ApiClient.post(this, ApiClient.URL_LOGIN, params,	new HttpCallback() {
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast("登录失败，请稍后重试");
				loadingDialog.dismiss();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					// When parsing fails, a ParseException is thrown, and its error code picks the
					// toast in the catch block below.
					User user = (User)new JsonParser().parse(responseString);
					loadingDialog.dismiss();
					//成功
					UserSession.saveUser(user);
					FaceWidgetManager.getInstance().init(LoginActivity.this); 	    	  
					EventBusHelper.getDefault().post("USER_STATE_LOGIN");
					onLoginSuccess();
					
				} catch (ParseException e) {
					loadingDialog.dismiss();
					//密码错误
					if("702".equals(e.getErrorCode())){
						ToastUtil.showToast("用户名或密码错误");
					}else if ("705".equals(e.getErrorCode())){
						ToastUtil.showToast("昵称已经存在");
					}else{
						ToastUtil.showToast("登录失败，未知错误");
					}
				}
			}
			
		});  
	}

	/**
	 * One listener is shared by all four platforms. Each callback wraps its UI work in
	 * runOnUiThread before touching the dialog or starting the request.
	 */
	private PlatformActionListener platformListener=new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable err) {
			err.printStackTrace();
			// Removing the account after an error means the next tap authorizes from scratch
			// instead of reusing a failed session.
			platform.removeAccount();
			LoginActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtil.showToast("登录失败");
					loadingDialog.dismiss();
				}
			});
		}
		@Override
		public void onComplete(final Platform platform, int action, HashMap<String, Object> userInfo) {
			 final PlatformDb db = platform.getDb();
			 // The bundle carries platform, openid, third_token, url and name, and is forwarded to
			 // ThirdLoginActivity if the account turns out to be unbound.
			 final Bundle bundle = new Bundle();
			bundle.putString("platform", platform.getName());
			bundle.putString("openid", db.getUserId());
			bundle.putString("third_token", db.getToken());
			bundle.putString("url", db.getUserIcon());		
			// The name falls back from "nickname" to "screen_name" to "nick". For example, a map
			// holding only screen_name "abc" gives "abc". A null map, or one with none of these
			// keys, sends "" as the nickname.
			String name =  "";
			if(userInfo!=null){
				if(userInfo.get("nickname")!=null){
					name = (String) userInfo.get("nickname");
				}else if(userInfo.get("screen_name")!=null){
					name = (String) userInfo.get("screen_name");
				}else if(userInfo.get("nick")!=null){
					name = (String) userInfo.get("nick");
				}
			}
			// The final copy is needed because name is reassigned above, and the inner Runnable
			// can only capture a final local.
			final String tmp = name;
			bundle.putString("name", name);
			LoginActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loginThirdParty(db.getUserId(), db.getToken(), tmp, platform.getName(), bundle);
				}
			});
		}
		@Override
		public void onCancel(Platform platform, int action) {
		    //取消登录
            LoginActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loadingDialog.dismiss();
				}
			});
		}	
	};
	
	/**
	 * 检查是否已经绑定 第三方登陆账号
	 */
	private void loginThirdParty(String openid ,String token ,String name ,String thirdName,final Bundle bundle){
		// step 1 asks the server whether this openid is already bound. The "game" field sends the
		// application's package name.
		RequestParams params = new RequestParams();
		params.put("step", 1);
		params.put("openid", openid);
		params.put("third_token", token);
		params.put("nickname", name);
		params.put("third_name", thirdName);
		params.put("game", GameApplication.instance.getPackageName());
		// Unlike submitLogin, this callback dismisses the dialog in onFinish, so success, failure
		// and parse errors all close it.
		ApiClient.post(this, ApiClient.URL_THIRD_LOGIN_CHECK, params,	new HttpCallback() {
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				loadingDialog.dismiss();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast("登录失败，请稍后重试");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					User user = (User)new JsonParser().parse(responseString);
					// An empty user id in the response means no bound account exists. The bundle
					// is then passed to ThirdLoginActivity, and this screen stays open.
					if(TextUtils.isEmpty(user.getUserId())){
						// 跳转到第三方授权绑定账号的界面
						ActivityNavigator.startActivity(LoginActivity.this, ThirdLoginActivity.class, bundle);
					}else{
						UserSession.saveUser(user);
						EventBusHelper.getDefault().post("USER_STATE_LOGIN");
						onLoginSuccess();
					}
					
				} catch (ParseException e) {
					ToastUtil.showToast("登录失败，请稍后重试");
				}
			}
			
		}); 
	}
	
	// 保存用户信息
	private void saveUserCredentials() {
		// A null id or token becomes "" in both the PlayerConfig and AppConfig static fields.
		PlayerConfig.userId = UserSession.getUserId() == null ? "" : UserSession.getUserId();
		PlayerConfig.token = UserSession.getToken() == null ? "" : UserSession.getToken();
		AppConfig.userId = UserSession.getUserId() == null ? "" : UserSession.getUserId();
		AppConfig.token = UserSession.getToken() == null ? "" : UserSession.getToken();
	}	

	private void onLoginSuccess() {
		// The push client id is uploaded only when it is non-null and non-empty.
		String cid = PushManager.getInstance().getClientid(this);
		if (null != cid && !cid.equals("")) {
			GetuiReceiver.uploadClientId(this, cid);
		}
		Bundle bundle = new Bundle();
		bundle.putString("user_id", UserSession.getUserId());
		bundle.putString("token", UserSession.getToken());
		// Returns result code 100 with the extras "user_id" and "token". saveUserCredentials runs
		// after this call.
		ActivityNavigator.finishWithResult(this,100, bundle);
		saveUserCredentials(); // 保存用户信息
	}

	/**
	 * 切换密码的显示与隐藏
	 */
	private void togglePasswordVisibility() {
		// The visible state sets exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the next tap
		// matches the else branch. The hidden state adds TYPE_CLASS_TEXT, which never equals that
		// constant, so the next tap shows the password again.
		if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			showPasswordCheck.setImageResource(R.drawable.icon_check);
		} else {
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			showPasswordCheck.setImageResource(R.drawable.icon_uncheck);
		}
		// Moves the cursor to the end of the text after the input type change.
		passwordInput.setSelection(passwordInput.getText().length());
	}
	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
		//如果已经登录，则跳转
		if(UserSession.isLoggedIn()){
			// Any saved session makes this screen finish with the result at once, including on its
			// first resume.
			onLoginSuccess();
		}
		// A dialog still showing when the screen resumes is dismissed, unless the activity is
		// already finishing.
		if(loadingDialog != null && loadingDialog.isShowing() && !isFinishing()){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the HTTP requests registered with this activity as their context.
		ApiClient.cancelRequests(this, true);
	}
	
}
