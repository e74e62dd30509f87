/*
 * Lets the user pick a sex and submit it to the server after a confirmation dialog. The radio
 * group records the choice in selectedSex as 1 or 2. The done button checks that a choice exists
 * and that the network is up before showing the dialog. The dialog's positive button posts the
 * user id, token and sex to ApiClient.UPDATE_SEX, and on a 200 code the chosen value goes back to
 * the caller in the result intent under SEX_KEY.
 */
package com.evvenix.lol.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.common.AppContext;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ViewHelper;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment2;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.model.BaseModel;

import org.apache.http.Header;

public class ProfileModiActivity extends BaseActivity implements DialogButtonListener {
	private TextView titleView;
	/**
	 * Identifies the confirmation dialog, though the button callbacks don't check it.
	 */
	private static final int REQUEST_CODE = 100;
 	/**
 	 * Used both as the request parameter name and as the result-intent extra key.
 	 */
 	public static final String SEX_KEY = "sex";
 	/**
 	 * Stays null until a radio button is chosen, and the done button rejects that state.
 	 */
 	private String selectedSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.profile_modi_activity);

		final RadioGroup sexGroup = (RadioGroup)ViewHelper.find(this, R.id.RadioGroup);
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the previous value in place.
                switch (checkedId) {
                case R.id.male_radio:
                    selectedSex = "1";
                    break;
                case R.id.female_radio:
                	selectedSex = "2";
                    break;
                default:
                    break;
                }
			}
		});
		
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ProfileModiActivity.this.finish();
			}
		});

		titleView = (TextView) ViewHelper.find(this, R.id.banner_title);
		titleView.setText("完善资料");
		
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing choice is reported before the network state is checked.
				if ("1".equals(selectedSex) || "2".equals(selectedSex)) {
					if(!NetworkUtil.isConnected()){
						ToastUtil.showToast("没有网络连接~");
						return;
					}

					ProfileModiActivity.this.showConfirmDialog();
				} else {
					ToastUtil.showToast("请选择性别");
					return;
				}
			}
		});
	}
	
	private void showConfirmDialog() {
		SimpleDialogFragment2.create(this, this.getSupportFragmentManager())
				.setTitle("注意")
				.setMessage(getString(R.string.change_sex_hint))
				.setPositiveButton("确认")
				.setListener(this)
				.setNegativeButton("取消")
				.setRequestCode(REQUEST_CODE).show();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {

		// Shown for the whole request and dismissed in both callbacks.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		// Assumes a logged-in user, since getUser() is dereferenced directly.
		params.put("userid", AppContext.getInstance().getUser().getUserId());
		params.put("token", AppContext.getInstance().getUser().getToken());
		params.put(SEX_KEY, selectedSex);
	
		
		ApiClient.post(this, ApiClient.UPDATE_SEX, params,
								new JsonResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers,
											String responseString) {
										BaseModel data = ApiClient
												.fromJson(
														responseString,
														BaseModel.class);
										// Only code 200 counts as success. Other codes show the
										// server's message, and an unparseable body shows a
										// generic failure toast.
										if (data != null) {
											if ("200".equals(data.getCode())) {
												
												Intent data1 = new Intent();
												data1.putExtra(SEX_KEY, selectedSex);
												// Result code 401 with the sex extra tells the
												// caller which value was saved.
												setResult(401, data1);
												
												ToastUtil.showToast("设置性别成功");
												
											} else {
												ToastUtil.showToast(data.getMessage());
											}
										} else {
											ToastUtil.showToast("修改失败，请稍候再试");
										} 
										
										if (loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
										
										// Every success callback closes the page, whether the
										// server accepted the change or returned another code.
										finish();
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers,
											String responseString,
											Throwable throwable) {
										// On a request failure the page stays open, so the user
										// can submit again.
										if (loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
										ToastUtil.showToast("修改失败，请稍候再试");
									}
								});
		

	}

	/**
	 * Cancel and neutral take no action, leaving the page and the current selection as they are.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

}
