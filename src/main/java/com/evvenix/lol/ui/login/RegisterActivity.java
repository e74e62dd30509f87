/*
 * Runs the phone-number sign-up screen. initViews wires the form and the send-code button:
 * sendVerifyCode requests an SMS code while a 60-second countdown locks the button. The register
 * button runs validateForm, then the optional digits-only invite check, then register, which posts
 * the form and saves the returned user. A ContentObserver on the SMS provider is registered in
 * onCreate and unregistered in onDestroy, and it calls readVerifyCodeFromSms to fill the code
 * field. Form values sit in instance fields that validateForm and the phone watcher fill and
 * register reads, so validateForm must run before register.
 */
package com.evvenix.lol.ui.login;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.lol.CountDownHelper;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.InputUtils;
import com.evvenix.lol.R;
import com.evvenix.lol.SessionTracker;
import com.evvenix.lol.account.UserSession;
import com.evvenix.lol.parser.JsonParser;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.model.MessageVertifyCodeModel;
import com.evvenix.lol.model.User;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.CommonUtils;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ViewUtils;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpCallback;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.facewidget.FaceWidgetManager;
import com.evvenix.lol.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private String password;
	private String nickname;
	private static final String SEX_MALE = "1";
	private static final String SEX_FEMALE = "2";
	/**
	 * Set to SEX_MALE or SEX_FEMALE by the radio group; it stays null until a button is checked,
	 * which validateForm rejects.
	 */
	private String sex;
	private String inviteCode;
	private LoadingDialog loadingHelper;
	EditText emailInput;
	EditText usernameInput;
	EditText passwordInput;
	EditText inviteInput;
	private CountDownHelper countDownHelper;
	private ImageView showPasswordCheck;
	private RadioGroup genderGroup;
	private EditText phoneInput;
	private EditText verifyCodeInput;
	private TextView sendMsgButton;
	private CheckBox showPasswordBox;
	/**
	 * Kept current by the phone watcher and prefilled from InputUtils.getPhoneNumber; validateForm
	 * checks this field rather than rereading the view.
	 */
	private String phone;
	private String phoneCode;
	private SmsObserver smsObserver;
	/**
	 * The observer registration and the query in readVerifyCodeFromSms both use this URI, so they
	 * watch and read the same provider.
	 */
	private Uri smsUri = Uri.parse("content://sms/");

	/**
	 * Built once in initAgreementDialog with the asset text, so showAgreement only has to show it.
	 */
	private SimpleDialogFragment.SimpleDialogBuilder agreementDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle("注册",this);
		initViews();
		// Runs after initViews, because readVerifyCodeFromSms writes into verifyCodeInput, which
		// initViews assigns.
		initSmsObserverAndHandler();
	}

	private void initViews() {
		findViewById(R.id.registerBtn).setOnClickListener(this);
		loadingHelper = new LoadingDialog(RegisterActivity.this);
		emailInput=(EditText)findViewById(R.id.emailInput);
		usernameInput=(EditText)findViewById(R.id.usernameInput);
		inviteInput=(EditText)findViewById(R.id.inviteInput);
		usernameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rewrites the field whenever InputUtils.filterNickname changes the text; setText
				// fires this watcher again, and that pass only writes if the filter changes the
				// text once more.
				String name = (String) usernameInput.getText().toString();
				String newNickname = InputUtils.filterNickname(name);
				if (!newNickname.equals(name)) {
					usernameInput.setText(newNickname);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordInput=(EditText)findViewById(R.id.passwordInput);
		showPasswordCheck = (ImageView)findViewById(R.id.show_password_check);
		TextView tv = (TextView) findViewById(R.id.show_agreement);
		tv.setText(Html.fromHtml("<u>《掌游宝用户协议》</u>"));
		tv.setOnClickListener(this);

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

		phoneInput=(EditText)ViewUtils.findView(this, R.id.phone_num);
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Stores the number on each keystroke, so validateForm sees the latest value even
				// if the send button was never tapped.
				phone=phoneInput.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Prefills the number when InputUtils supplies one and puts the cursor at its end; this
		// setText also runs the watcher above, which stores the same value in phone.
		phone = InputUtils.getPhoneNumber();
		if (!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
			phoneInput.setSelection(phone.length());
		}

		verifyCodeInput=(EditText)ViewUtils.findView(this, R.id.vertifi_code);
		sendMsgButton=(TextView) ViewUtils.findView(this, R.id.send_msg);
		sendMsgButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone=phoneInput.getText().toString();
				if(isValidPhone(phone)){
					sendVerifyCode(phone);
					// Starts the countdown right after posting, before any reply arrives; the
					// success handler in sendVerifyCode may reset the button text later.
					countDownHelper.start();

				}else{
					ToastUtil.showToast(getString(R.string.phone_invalid));
				}
			}
		});

		showPasswordBox=(CheckBox)ViewUtils.findView(this, R.id.show_pw);
		showPasswordBox.setChecked(false);
		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Chooses the new type by checking the current input type, then moves the cursor
				// back to the end of the text.
				if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)// 隐藏密码
				{
					passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
					Editable etext = passwordInput.getText();
					Selection.setSelection(etext, etext.length());
				} else {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etext = passwordInput.getText();
					Selection.setSelection(etext, etext.length());
				}
			}
		});

		// Total 60000 ms with 1000 ms ticks. onTick shows the remaining whole seconds, e.g. 45300
		// ms left gives 45300 / 1000 = 45, shown as 重发(45s). onFinish restores the label and makes
		// the button clickable.
		countDownHelper = CountDownHelper.create(60000, 1000);
		countDownHelper.setListener(new CountDownHelper.CountDownListener() {

			@Override
			public void onFinish() {
				sendMsgButton.setText("获取验证码");
				sendMsgButton.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				sendMsgButton.setClickable(false);
				sendMsgButton.setText("重发(" + millisUntilFinished / 1000L + "s)");
			}
		});

		initAgreementDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_back:
			ActivityNavigator.close(this);
			break;
		case R.id.registerBtn:
			if (validateForm()) {
				inviteCode=inviteInput.getText().toString();	
				// An empty invite code registers directly. A non-empty code registers only if it
				// is all digits; otherwise isInviteIdValid sets the field error and nothing is
				// sent.
				if(!inviteCode.equals("") && isInviteIdValid(inviteCode)){
					register();
				}else if(inviteCode.equals("")){
					register();
				}
			}
			break;
		case R.id.see_wrap:
			togglePasswordVisibility();
			break;
		case R.id.show_agreement:
			showAgreement();
			break;
		default:
			break;

		}
	}

	/**
	 * 是否显示密码
	 */
	private void togglePasswordVisibility() {
		if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)// 隐藏密码
		{
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
			Editable etext = passwordInput.getText();
			Selection.setSelection(etext, etext.length());
			showPasswordCheck.setImageResource(R.drawable.icon_check);
		} else {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etext = passwordInput.getText();
			Selection.setSelection(etext, etext.length());
			showPasswordCheck.setImageResource(R.drawable.icon_uncheck);
		}

	}

	/**
	 * 注册接口
	 */
	private void register() {
		// Replaces the password field with the result of CommonUtils.encrypt before it goes into
		// the request.
		password=CommonUtils.encrypt(password);
		RequestParams params = new RequestParams();
		params.put("nickname",nickname);
		params.put("pwd",password);
		params.put("sex",sex);
		params.put("phone",phone);
		params.put("phone_code",phoneCode);
		params.put("game",GameApplication.b.getPackageName());
		// Channel is CommonUtils's prefix and suffix joined with no separator.
		params.put("channel",CommonUtils.getChannelPrefix()+CommonUtils.getChannelSuffix());
		params.put("mac",CommonUtils.getMacAddress());
		params.put("inviteId",inviteCode);
		// The loading dialog is shown in onStart and dismissed in onFinish around this request.
		ApiClient.post(this, ApiClient.URL_REGISTER, params, new HttpCallback() {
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
				ToastUtil.showToast("注册失败，请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				try {
					// When the parse returns a User, it is saved, FaceWidgetManager loads for this
					// activity and the screen closes; a ParseException skips all of that.
					User user = (User) new JsonParser().parse(content);
					ToastUtil.showToast("注册成功");
					UserSession.saveUser(user);
					FaceWidgetManager.getInstance().load(RegisterActivity.this);
					ActivityNavigator.close(RegisterActivity.this);
				} catch (ParseException e) {
					String error = e.getMessage();
					String errorCode = e.getErrorCode();
					// Codes 700, 701, 702, 703 and 601 show the server message as it is; any other
					// code prefixes it with 注册失败！.
					if("701".equals(errorCode) || "700".equals(errorCode)) {
						ToastUtil.showToast(e.getMessage());
					} else if("702".equals(errorCode) || "601".equals(errorCode) || "703".equals(errorCode)) {
						ToastUtil.showToast(error);
					} else {
						ToastUtil.showToast("注册失败！" + error);
					}
				}
			}
		});
	}
	/**
	 *简单匹配 验证输入
	 */
	private boolean validateForm() {

		// Copies the three text fields into the instance fields that register reads; phone is not
		// reread here and comes from the watcher. The checks run in order and stop at the first
		// failure, e.g. a 5-character password fails with 密码长度小于6 while a 6-character one passes.
		password=passwordInput.getText().toString();
		nickname= usernameInput.getText().toString();
		phoneCode=verifyCodeInput.getText().toString();

		if (!CommonUtils.checkNickname(usernameInput)) {
			return false;
		}
		if (!isValidPhone(phone)) {
			phoneInput.setError(getString(R.string.phone_invalid));
			return false;
		}
		if(TextUtils.isEmpty(phoneCode)){
			verifyCodeInput.setError("请输入手机验证码");
			return false;
		}
		if(password.length()<6){
			passwordInput.setError("密码长度小于6");
			return false;
		}
		if(!SEX_MALE.equals(sex) && !SEX_FEMALE.equals(sex)){
			ToastUtil.showToast("请选择性别");
			return false;
		}
		return true;
	}

	public boolean isInviteIdValid(String inviteId)
	{
		// Scans from the last character to the first and fails on the first non-digit, setting
		// inviteInput's error. An empty string passes because the loop never runs.
		// Character.isDigit accepts any Unicode digit, not only 0-9.
		int  id_len=inviteId.length();
		for(int i=id_len;--i>=0;)
		{  
			if (!Character.isDigit( inviteId.charAt(i)))  
			{  
				inviteInput.setError("邀请ID只能为数字！");
				return false;  
			}  
		}  
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
		// Closes this screen on return when a user session already exists.
		if(UserSession.isLoggedIn()){
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the observer so the provider stops calling back into a destroyed activity.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	private void initAgreementDialog() {
		// Reads agreement.txt from assets once; the kept builder is shown on each tap of the
		// agreement link.
		String text = CommonUtils.readAsset(this, "agreement.txt");
		agreementDialog = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(
				"用户协议").setMessage(text).setPositiveButtonText(R.string.positive_button);
	}

	private void showAgreement() {
		if (agreementDialog != null) {
			agreementDialog.show();
		}
	}

	public static boolean isValidPhone(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			return false;
		} else {
			// Accepts exactly 11 digits starting with 1: 12345678901 passes, while ten digits or a
			// leading 2 fails.
			return phoneNum.matches("[1]\\d{10}");
		}
	}

	private void sendVerifyCode(String phone) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("verifyType", "reg");
		ApiClient.post(this, ApiClient.URL_SEND_VERIFY_CODE,
				params, new HttpCallback() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int errorNo, Header[] headers, String strMsg, Throwable exception) {
						// 请求失败
						ToastUtil.showToast("获取验证码失败，请稍后重试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						// Shows the server's msg when the reply parses and has one; otherwise it
						// shows a generic failure toast.
						MessageVertifyCodeModel messageVertifyCodeModel = (MessageVertifyCodeModel) ApiClient.fromJson(content,MessageVertifyCodeModel.class);
						if(null != messageVertifyCodeModel && null != messageVertifyCodeModel.getMsg()){
							ToastUtil.showToast(messageVertifyCodeModel.getMsg());
						}else{
							ToastUtil.showToast("获取验证码失败，请稍后重试");
						}

						// When the reply parsed and its status is none of 5, 7, 98 or 99,
						// CountDownHelper.resetText restores the send button label. With one of
						// those statuses, or with an unparsed reply, the countdown keeps running.
						if(null != messageVertifyCodeModel && !"5".equals(messageVertifyCodeModel.getStatus())
								&& !"7".equals(messageVertifyCodeModel.getStatus()) && !"98".equals(messageVertifyCodeModel.getStatus())
								&& !"99".equals(messageVertifyCodeModel.getStatus())){
							CountDownHelper.resetText(sendMsgButton,"获取验证码");
						}
					}
				});
	}

	/**
	 * 读取手机短信内容
	 */
	public void readVerifyCodeFromSms() {
		ContentResolver cr =getContentResolver();
		String[] projection = new String[] { "body", "address", "person" };// 列名
		// Limits the query to messages dated within the last 10 * 60 * 1000 = 600000 ms; date desc
		// puts the newest first.
		String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
		Cursor cur = null;
		try {
			// If the query throws, cur stays null and the method returns without touching the
			// field.
			cur = cr.query(smsUri, projection, where, null, "date desc");
		} catch (Exception e1) {
            e1.printStackTrace();
		}
		if (null == cur) {
			return;
		}
		// Reads only the newest row; the cursor is closed on both branches.
		if (cur.moveToNext()) {
			String number = cur.getString(cur.getColumnIndex("address"));// 手机号
			String name = cur.getString(cur.getColumnIndex("person"));// 联系人姓名列表
			String body = cur.getString(cur.getColumnIndex("body"));

                cur.close();// 关闭游标

			System.out.println(">>>>>>>>>>>>>>>>手机号：" + number);
			System.out.println(">>>>>>>>>>>>>>>>联系人姓名列表：" + name);
			// find takes the first run of six consecutive letters or digits in the body; e.g. in
			// "code 482913", "code" is only four characters, so the match is 482913.
			Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");
			Matcher matcher = pattern.matcher(body);
			if (matcher.find()) {
				body = matcher.group().substring(0, 6);
				if (null != verifyCodeInput)
					verifyCodeInput.setText(body);
			}
		} else {
            cur.close();// 关闭游标
        }
	}

	private void initSmsObserverAndHandler() {
		smsObserver = new SmsObserver(this, smsHandler);// 短信监听
		getContentResolver().registerContentObserver(smsUri, true, smsObserver);
	}
	/**
	 * Created while the activity is constructed on the main thread, so observer callbacks, and the
	 * view writes in readVerifyCodeFromSms, run there; handleMessage only logs.
	 */
	public Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("smsHandler 执行了.....");
		}
	};
	/**
	 * 监听短信的 Observer类
	 */
	class SmsObserver extends ContentObserver {
		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Rereads the provider on every change notification, so each new SMS refills the code
			// field with the newest match.
			readVerifyCodeFromSms();// 读取手机短信内容
		}
	}


}
