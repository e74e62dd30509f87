/*
 * Edits two server-backed message settings: whether strangers may message the user, and the
 * notification mode. loadSettings seeds both from the logged-in session's cached user data before
 * initViews draws the switch, so their order in onCreate matters. Each change is posted with the
 * session token and user id. Only on response code "200" does the code update the session copy,
 * persist it and change the local field, so the screen and cache follow the server. The
 * notification mode is chosen in a full-screen popup with three radio buttons, and one shared
 * loading dialog covers each request.
 */
package com.evvenix.lol.ui.user.setting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.core.AppContext;
import com.evvenix.lol.R;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;

import org.apache.http.Header;

public class MsgSettingActivity extends BaseActivity {

	private View rootView;
	/**
	 * "0" means strangers are not rejected and the switch shows on; "1" means rejected. It stays
	 * "0" when logged out or when the session value is null.
	 */
	private String strangerMsgSetting = "0";
	/**
	 * Values "0", "1" and "2" map to button3, button1 and button2 in the popup.
	 */
	private String notifyType = "0";
	private LoadingDialog loadingDialog;
	private PopupWindow moreMenuPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated root is kept because showAtLocation needs a view to anchor the popup.
		rootView = inflater.inflate(R.layout.user_msg_setting, null);
		setContentView(rootView);
		// A single dialog created up front is shared by both requests: it is shown on start and
		// dismissed on finish.
		loadingDialog = new LoadingDialog(MsgSettingActivity.this);
		// Must run before initViews, which picks the switch image from strangerMsgSetting.
		loadSettings();
		findViewById(R.id.banner_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		initViews();
	}

	private void initViews() {
		ImageView strangerSettingBtn = (ImageView) findViewById(R.id.stranger_setting);
		// The switch shows on for "0"; updateStrangerSetting always sends the opposite of the
		// current value.
		if (strangerMsgSetting.equals("0")) {
			strangerSettingBtn.setImageResource(R.drawable.user_switch_on);
		} else {
			strangerSettingBtn.setImageResource(R.drawable.user_switch_off);
		}

		strangerSettingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStrangerSetting();
			}
		});
		// 框加载
		LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = lay.inflate(R.layout.user_msg_setting_popup, null);
		moreMenuPopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The background drawable, with focusable and outside-touchable set, lets touches outside
		// the popup or the back key dismiss it on platform versions that need a background for
		// that.
		moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		moreMenuPopup.setFocusable(true);
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.getContentView().findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
					moreMenuPopup.dismiss();
				}
			}
		});

		findViewById(R.id.disturb_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showNotifyDialog();
					}
				});
	}

	private void loadSettings() {
		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("消息设置");

		// Each value is copied only when logged in and the cached value is non-null; otherwise the
		// default "0" stays.
		if (AppContext.getInstance().getSession().isLoggedIn()) {
			if (AppContext.getInstance().getSession().getUser().getReject_stranger_msg() != null) {
				strangerMsgSetting = AppContext.getInstance().getSession().getUser()
						.getReject_stranger_msg();
			}
		}

		if (AppContext.getInstance().getSession().isLoggedIn()) {
			if (AppContext.getInstance().getSession().getUserInfo()
					.getNotify_type() != null) {
				notifyType = AppContext.getInstance().getSession()
						.getUserInfo().getNotify_type();
			}
		}
	}

	public void showNotifyDialog() {
		// Radio states and listeners are set only when the popup is not already showing.
		if (moreMenuPopup != null && !moreMenuPopup.isShowing()) {
			View v2 = moreMenuPopup.getContentView();

			RadioButton button1 = (RadioButton) v2.findViewById(R.id.button1);
			RadioButton button2 = (RadioButton) v2.findViewById(R.id.button2);
			RadioButton button3 = (RadioButton) v2.findViewById(R.id.button3);
			// "0" checks button3 and "1" checks button1. Any other value, such as "2", checks
			// button2.
			if (notifyType.equals("0")) {
				button3.setChecked(true);
			} else if (notifyType.equals("1")) {
				button1.setChecked(true);
			} else {
				button2.setChecked(true);
			}

			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request is posted and the popup closes at once. notifyType changes only
					// after the server accepts, so after a failure the next popup shows the old
					// choice.
					updateNotifyType("1");
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
					}
				}
			});

			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					updateNotifyType("2");
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
					}
				}
			});

			button3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					updateNotifyType("0");
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
					}
				}
			});

		}
		moreMenuPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	/**
	 * value is final so the response callback can store it once the server accepts.
	 */
	private void updateNotifyType(final String value) {
		RequestParams rq = new RequestParams();
		rq.put("token", AppContext.getInstance().getSession().getToken());
		rq.put("userid", AppContext.getInstance().getSession().getUserId());
		rq.put("notify_type", value);

		ApiClient.post(MsgSettingActivity.this, ApiClient.NOTIFY_TYPE_URL, rq,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						StatuModel data = ApiClient.parseJson(result,
								StatuModel.class);
						if (data != null) {
							if (data.getCode().equals("200")) {
								// On "200" the session's user info gets the new mode and is saved,
								// then the local field follows.
								AppContext.getInstance().getSession()
										.getUserInfo().setNotify_type(value);
								AppContext
										.getInstance()
										.getSession()
										.saveUserInfo(
												AppContext.getInstance()
														.getSession()
														.getUserInfo());
								notifyType = value;
								ToastUtil.showToast("操作成功!");
							} else {
								ToastUtil.showToast("操作失败!");
							}
						} else {
							ToastUtil.showToast("操作失败!");
						}
					}

					// Failures show no toast and leave every value unchanged.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String arg2, Throwable arg3) {
					}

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

				});
	}

	private void updateStrangerSetting() {
		RequestParams rq = new RequestParams();
		rq.put("token", AppContext.getInstance().getSession().getToken());
		rq.put("userid", AppContext.getInstance().getSession().getUserId());
		// Sends the opposite of the current value: from "0" it sends ifreject "1", and from
		// anything else it sends "0".
		if (strangerMsgSetting.equals("0")) {
			rq.put("ifreject", "1");
		} else {
			rq.put("ifreject", "0");
		}
		ApiClient.post(MsgSettingActivity.this,
				ApiClient.REJECT_STRANGER_URL, rq, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						StatuModel data = ApiClient.parseJson(result,
								StatuModel.class);
						if (data != null) {
							if (data.getCode().equals("200")) {
								// The session is first saved with the current value, then
								// toggleStrangerMsg flips it and saves again, so the new value is
								// saved last. Starting from "0", the first save writes "0", then
								// the toggle saves "1", shows the switch off and sets the field to
								// "1".
								saveStrangerMsg(strangerMsgSetting);
								toggleStrangerMsg();
								ToastUtil.showToast("操作成功!");
							} else {
								ToastUtil.showToast("操作失败!");
							}
						} else {
							ToastUtil.showToast("操作失败!");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String arg2, Throwable arg3) {
					}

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
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	/**
	 * Flips between "0" and "1", saving the new value and updating the switch image. Here it is
	 * called only after the server accepts the change.
	 */
	public void toggleStrangerMsg() {
		ImageView switchBtn = (ImageView) findViewById(R.id.stranger_setting);
		if (strangerMsgSetting.equals("0")) {
			saveStrangerMsg("1");
			switchBtn.setImageResource(R.drawable.user_switch_off);
			strangerMsgSetting = "1";
		} else {
			saveStrangerMsg("0");
			switchBtn.setImageResource(R.drawable.user_switch_on);
			strangerMsgSetting = "0";
		}
	}

	/**
	 * Writes the value onto the session's user object and saves that object through the session.
	 */
	private void saveStrangerMsg(String value) {
		com.pelrodex.router.entity.UserBean user = AppContext.getInstance().getSession().getUser();
		user.setReject_stranger_msg(value);
		AppContext.getInstance().getSession().saveUser(user);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests that were posted with this activity as their context.
		ApiClient.cancelRequests(this, true);
	}
}
