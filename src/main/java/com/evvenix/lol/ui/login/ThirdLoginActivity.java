/*
 * Completes a third-party login by collecting a nickname, a gender and an optional invite ID.
 * onCreate reads the platform, openid, third_token, display name and image URL from the launching
 * intent and prefills the filtered name. The register button runs validateInput, then the
 * digits-only invite check, then submitThirdLogin, which posts step 2 with these values. A reply
 * with a user ID saves the session and closes the screen; a reply without one marks the name
 * field.
 */
package com.evvenix.lol.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evvenix.lol.GameApplication;
import com.evvenix.lol.InputUtils;
import com.evvenix.lol.R;
import com.evvenix.lol.SessionTracker;
import com.evvenix.lol.account.UserSession;
import com.evvenix.lol.parser.JsonParser;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.model.User;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ViewUtils;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpCallback;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {
        
	private String nickname;
	private static final String SEX_MALE = "1";
	private static final String SEX_FEMALE = "2";
	private View parentView;
	private String sex;
	private String platform;
	private String openId;
	private String thirdToken;
	private String inviteCode; 
	private String imageUrl;
	private int state = 1;
	private RadioGroup genderGroup;
	private LoadingDialog loadingHelper;
	EditText usernameInput;
	EditText inviteInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_login);
		nickname = getIntent().getStringExtra("name");
		platform = getIntent().getStringExtra("platform");
		openId = getIntent().getStringExtra("openid");
		thirdToken = getIntent().getStringExtra("third_token");
		imageUrl = getIntent().getStringExtra("url");
		setTitle("第三方登录",this);
		findViewById(R.id.registerBtn).setOnClickListener(this);
		parentView = findViewById(R.id.parent);
		usernameInput=(EditText)findViewById(R.id.usernameInput);
		inviteInput=(EditText)findViewById(R.id.inviteInput);
		usernameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String name = (String) usernameInput.getText().toString();
				String newNickname = InputUtils.filterNickname(name);
				if (!newNickname.equals(name)) {
					usernameInput.setText(newNickname);
				}
				 // Moves the cursor to the end on every change, including after the filter
				 // rewrites the text.
				 usernameInput.setSelection(usernameInput.length());
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if(!TextUtils.isEmpty(nickname)){
			// The watcher is already attached, so it also runs on this setText of the filtered
			// intent name.
			usernameInput.setText(InputUtils.filterNickname(nickname));
		}
		loadingHelper = new LoadingDialog(this);
		genderGroup = (RadioGroup) ViewUtils.findView(this, R.id.RadioGroup);
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.male_radio:
					sex = SEX_MALE;
					break;
				case R.id.female_radio:
					sex = SEX_FEMALE;
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_back:
			ActivityNavigator.close(this);
			break;
		case R.id.registerBtn:
			if(validateInput()) {
				inviteCode=inviteInput.getText().toString();
				// An empty invite code submits directly; a non-empty one submits only if it is all
				// digits, otherwise the field shows an error.
				if(!inviteCode.equals("") && isInviteIdValid(inviteCode)){
					submitThirdLogin();
				}else if(inviteCode.equals("")){
					submitThirdLogin();
				}
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * 第三方登录提交验证
	 */
	private void submitThirdLogin(){
		RequestParams params = new RequestParams();
		// Sends step 2 with the intent's openid, third_token and platform as third_name; nickname
		// and sex come from the form.
		params.put("step",2);
		params.put("openid",openId);
		params.put("third_token",thirdToken);
		params.put("nickname",nickname);
		params.put("third_name",platform);
		params.put("inviteId",inviteCode);
		params.put("game",GameApplication.b.getPackageName());
		params.put("sex",sex);
		ApiClient.post(this, ApiClient.URL_THIRD_LOGIN, params, new HttpCallback() {
			@Override
			public void onStart() {
				super.onStart();
				loadingHelper.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingHelper.dismiss();
			}

			@Override
			public void onFailure(int errorNo, Header[] headers, String strMsg, Throwable exception) {
				// 请求失败
				ToastUtil.showToast("登录失败，请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				try {
					User user = (User) new JsonParser().parse(content);
					// Only a non-empty user ID counts as success; otherwise the name field gets
					// 此用户名不可用 and the screen stays open.
					if(!TextUtils.isEmpty(user.getUserId())){
						ToastUtil.showToast("登录成功");
						UserSession.saveUser(user);

						ActivityNavigator.close(ThirdLoginActivity.this);
					}else{
						usernameInput.setError("此用户名不可用");					
					}
				} catch (ParseException e) {
					String error = e.getMessage();
					ToastUtil.showToast("登录失败!" + error);
				}
			}
		});
	}

	/**
	 * 是否有效验证
	 */
	private boolean validateInput() {
		nickname= usernameInput.getText().toString();
		// A character class of ASCII and full-width punctuation; find fails the name if any one of
		// these appears anywhere in it.
		String v = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(v);		
	    Matcher m = p.matcher(nickname); 
		
		if(m.find()){
			usernameInput.setError("用户名不允许输入特殊符号！");
			return false;
		}else if(nickname.trim().length() < 3){
			usernameInput.setError("用户名必须大于3个字！");
			return false;
		}else if(!SEX_MALE.equals(sex) && !SEX_FEMALE.equals(sex)){
			ToastUtil.showToast("请选择性别~");
			return false;
		}
		return true;
	}

	/**
	 * Same digits-only check as on the registration screen; empty input passes.
	 */
	public boolean isInviteIdValid(String inviteId){ 
		int  id_len=inviteId.length();
		for(int i=id_len;--i>=0;){  
			if (!Character.isDigit( inviteId.charAt(i))){  
				inviteInput.setError("邀请ID只能为数字！");
				return false;  
			}  
		}  
		return true;  
	} 

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to SessionTracker; unlike the registration screen, it does not
		// close when a session exists.
		SessionTracker.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(this);
	}
}
