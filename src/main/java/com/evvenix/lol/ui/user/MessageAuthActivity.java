/*
 * Verifies a phone number by SMS code for three flows chosen by the "from" extra: plain binding to
 * the current user, binding started from "personalinfo", and password recovery ("findPwd"). The
 * send button checks the number, posts a send-code request and starts a 60-second countdown. The
 * bind button posts the typed code; on status "7" it updates the stored user, then sets a result,
 * opens the reset screen or just finishes. A content observer, registered in onCreate and removed
 * in onDestroy, watches the SMS store and copies the newest six-character code into the code
 * field.
 */
package com.evvenix.lol.ui.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.bean.UserBean;
import com.evvenix.core.AppContext;
import com.evvenix.lol.CountDown;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MessageVertifyCodeModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * 手机验证 Authentication
 */
public class MessageAuthActivity extends BaseActivity {

    private EditText phoneEdit;
	private EditText codeEdit;
	private TextView bindButton;
	private TextView sendButton;
	private TextView titleView;
	private TextView descView;
	/**
	 * Flow selector read from the intent extras in initBanner; null or empty means plain binding,
	 * which is also the only flow that shows the skip button.
	 */
	private String from;
    /**
     * Number that was last sent a code; submitVerifyCode reuses it for the recovery request and
     * for the stored user, so edits made to the field after sending are not submitted.
     */
    private String phone;
	private CountDown countDown;
	
	private SmsObserver smsObserver;
	private LoadingDialog loadingDialog;
	/**
	 * Root of the SMS provider, used both to register the observer and for the query in
	 * readSmsCode.
	 */
	private Uri smsUri = Uri.parse("content://sms/");

    /**
     * Given to SmsObserver so its onChange is dispatched through this handler, which is created on
     * the thread that builds the activity; messages sent to it only log.
     */
    public Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("smsHandler 执行了.....");
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_auth);
		
		initBanner();
		initViews();
		
		smsObserver = new SmsObserver(this, smsHandler);
		// notifyForDescendants is true, so changes under sub-paths of the SMS URI, such as a
		// single new message, also trigger readSmsCode.
		getContentResolver().registerContentObserver(smsUri, true, smsObserver);
	}
	private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        // Prefills the device's line number when the system exposes one; getLocalPhoneNumber is
        // called once for the check and again for the value.
        if (!TextUtils.isEmpty(getLocalPhoneNumber())) {
            phoneEdit.setText(getLocalPhoneNumber());
        }
		codeEdit = (EditText) findViewById(R.id.vertifi_code);
		bindButton = (TextView) findViewById(R.id.bind);
		sendButton = (TextView) findViewById(R.id.send_msg);
		// Runs 60000 ms in 1000 ms ticks, so with 45000 ms left the button reads "重发(45s)".
		countDown = CountDown.create(60000, 1000);
		countDown.setTickListener(new CountDown.TickListener() {
            @Override
            public void onTick(long ms) {
            	// Clickable is cleared on every tick, so repeated sends are blocked until onFinish
            	// restores it.
            	sendButton.setClickable(false);
            	sendButton.setText("重发(" + ms/1000 + "s)");
            }
            
            @Override
            public void onFinish() {
            	sendButton.setText("获取验证码");
            	sendButton.setClickable(true);
            }			
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                phone = phoneEdit.getText().toString();
                // The countdown starts as soon as the request is posted, without waiting for the
                // reply; sendVerifyCode may reset it early.
                if (isValidPhone(phone)) {
                    sendVerifyCode(phone);
                    countDown.start();
                }else{
                    ToastUtil.showToast("手机号输入有误,请重新输入");
                }

			}
		});
		
		// Recovery mode relabels the button and title; desc is only looked up here, so descView
		// stays null in the other flows.
		if (from != null && from.equals("findPwd")) {
		    bindButton.setText("下一步");
		    titleView.setText("找回密码");
            descView = (TextView) findViewById(R.id.desc);
            descView.setText("输入你所绑定的手机号码，即可通过手机号+短信验证码找回密码");
		}

		bindButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitVerifyCode();
			}
		});

    	// TextUtils.isEmpty covers both a missing and an empty "from", so only the plain bind flow
    	// offers skipping.
    	if(TextUtils.isEmpty(from)){

        	Button operate = (Button) findViewById(R.id.operate);
    		operate.setText("跳过");
    		operate.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				ActivityNavigator.back(MessageAuthActivity.this);
    			}
    		});
    	}
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.back(MessageAuthActivity.this);
            }
        });

	}
	

	
	/**
	 * Recovery sends the number as "mobile"; binding sends the current uid plus "tel" to a
	 * different endpoint.
	 */
	private void sendVerifyCode(String phone) {
		RequestParams params = new RequestParams();
		String url = null;
		if (from != null && from.equals("findPwd")) {
            params.put("mobile", phone);
            url = ApiClient.findPwdSendCodeUrl;
		} else {
	        params.put("uid", AppContext.getInstance().getUserManager().getUid());
	        params.put("tel", phone);
	        url = ApiClient.bindSendCodeUrl;
		}
        
		ApiClient.post(this, url, params, new JsonResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				MessageVertifyCodeModel model = (MessageVertifyCodeModel) ApiClient.parseJson(content, MessageVertifyCodeModel.class);
				// A reply that carries a message is shown as is, and status "2" also ends the
				// countdown so the user can ask again; a reply without a message, or one that
				// fails to parse, gets the generic failure toast.
				if (model != null && model.getMsg() != null) {
					ToastUtil.showToast(model.getMsg());
					if ("2".equals(model.getStatus())) {
						if (countDown != null && sendButton != null) {
							countDown.resetButton(sendButton, "获取验证码");
						}
					}
				} else {
					ToastUtil.showToast("获取验证码失败，请稍后重试");
				}
			}
			// Transport failures show nothing and leave the countdown running.
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
			}
				
		});
	}
	
	/**
	 * Posts the typed code; an empty field stops here with a prompt and sends no request.
	 */
	private void submitVerifyCode() {
		final String code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast("请输入验证码");
			return;
		}
		RequestParams params = new RequestParams();
		String url = null;
		// Recovery pairs "mobile" with "verifyCode", while binding pairs the uid with "code" and
		// does not send the number again.
		if (from != null && from.equals("findPwd")) {
	        params.put("mobile", phone);
	        params.put("verifyCode", code);
	        url = ApiClient.findPwdVerifyUrl;
		} else {
	        params.put("uid", AppContext.getInstance().getUserManager().getUid());
	        params.put("code", code);
	        url = ApiClient.bindVerifyUrl;
		}

		ApiClient.post(this, url, params, new JsonResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is created on the first submit and reused after that; onFinish
				// dismisses it after both success and failure.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(MessageAuthActivity.this);
				}
				loadingDialog.show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingDialog.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				MessageVertifyCodeModel model = (MessageVertifyCodeModel) ApiClient.parseJson(content, MessageVertifyCodeModel.class);
				if (model != null) {
					// Statuses "2", "6" and "99" only show a toast and keep the screen open;
					// statuses not listed here do nothing.
					if (model.getStatus().equals("2")) {
						ToastUtil.showToast("该号码已经绑定过掌游宝账号，请更换其他手机号");
					} else if (model.getStatus().equals("6")) {
						ToastUtil.showToast("验证码输入有误，请重新输入");
					} else if (model.getStatus().equals("99")) {
						ToastUtil.showToast("请求太频繁，请稍后重试");
					} else if (model.getStatus().equals("7")) {
						// Status "7" is success: the cached master user gets the verified number
						// before the flow-specific step, and the activity finishes in every
						// branch.
						UserBean.UserMasterBean userInfo = AppContext.getInstance().getUserManager().getMaster();
						if (userInfo != null) {
							userInfo.setPhone(phone);
							AppContext.getInstance().getUserManager().setMaster(userInfo);
						}
						if (from != null && from.equals("personalinfo")) {
							Intent intent = new Intent();
							// Result code 400 tells the calling personal-info screen that binding
							// succeeded.
							MessageAuthActivity.this.setResult(400, intent);
							ToastUtil.showToast("恭喜您，绑定成功！");
						} else if (from != null && from.equals("findPwd")) {
						    // The number and the accepted code are both forwarded to the reset
						    // screen.
						    Bundle bundle = new Bundle();
						    bundle.putString("phone", phone);
						    bundle.putString("code", code);
						    ActivityNavigator.open(MessageAuthActivity.this, ResetPwdActivity.class, bundle);
							ToastUtil.showToast("手机验证成功！");
						} else {
						    ToastUtil.showToast("恭喜您，绑定成功！");
						}
                        
					    MessageAuthActivity.this.finish();
					}
				} else {
					ToastUtil.showToast("验证失败，请稍后重试");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				ToastUtil.showToast("绑定失败，请稍后重试");
			}
		});
	}
	
	/**
	 * Sets the default bind title, which initViews replaces in recovery mode; from stays null when
	 * the intent carries no extras.
	 */
	private void initBanner() {
		titleView = (TextView) findViewById(R.id.banner_title);
		titleView.setText("绑定手机");
		if (getIntent() != null && getIntent().getExtras() != null) {
		    from = getIntent().getExtras().getString("from");
		}
	}
	
    /**
     * 验证手机号码
     * @param phone
     */
	public static boolean isValidPhone(String phone){
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        // Accepts exactly 11 digits starting with 1: "13812345678" passes, while "+8613812345678"
        // and "1381234567" fail.
        if(!phone.matches("[1]\\d{10}")){
            return false;
        }
        return true;
	}
    /**
     * Returns an empty string when the telephony service is absent, reports no number or throws; a
     * "+86" prefix is stripped, so "+8613812345678" becomes "13812345678".
     */
    private String getLocalPhoneNumber() {
        String phoneNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            if (null == tm) {
                return phoneNumber;
            }
            if (tm.getLine1Number()!=null) {
                phoneNumber = tm.getLine1Number().replace("+86", "");
            }
        } catch (Exception e) {
            return phoneNumber;
        }
        return phoneNumber;
    }

    /**
     * onChange is delivered through smsHandler, so readSmsCode runs on that handler's thread and
     * can update codeEdit.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
        	super.onChange(selfChange);
        	readSmsCode();
		}
    }


    public void readSmsCode() {  
        ContentResolver cr = getContentResolver();
    
        String[] projection = { "body","address","person"  };
        // 最近十分钟内的短信
        String selection = " date >  "  
                + (System.currentTimeMillis() - (10 * 60 * 1000));  
        Cursor cursor = null;  
        try {
            // Sorted newest first, so the single moveToNext below reads the latest message from
            // the last 600000 ms (ten minutes).
            cursor = cr.query(smsUri, projection, selection, null, "date desc"); // 倒序排序
        } catch (Exception e) {
            e.printStackTrace();
        }  
    
        if (null == cursor) {
            return;
        }
        // Only the first row is used; an empty result leaves the code field untouched.
        if (cursor.moveToNext()) {  
            String number = cursor.getString(cursor.getColumnIndex("address")); // 手机号
            String name = cursor.getString(cursor.getColumnIndex("person")); // 联系人
            String body = cursor.getString(cursor.getColumnIndex("body"));
    
            cursor.close();
            System.out.println(">>>>>>>>>>>>>>>>手机号："+number);
            System.out.println(">>>>>>>>>>>>>>>>联系人姓名列表："+name);  
            
            // Takes the first run of six letters or digits anywhere in the body. In "Your code is
            // 482913" every word is too short, so "482913" is chosen; a body that starts with a
            // six-letter word would yield that word instead.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");  
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                String code = matcher.group().substring(0, 6);
                if (codeEdit != null) {
                    codeEdit.setText(code);
                }
            }
        }
    }


	/**
	 * Page timing brackets the visible period: pageEnd here in onPause, pageStart in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.pageEnd(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.pageStart(this);
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the provider stops calling back into a
        // destroyed activity.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard tied to the code field on every exit path, including the finish call
        // after a successful submit.
        ImageLoader.hideSoftInput(codeEdit);
    }
}
