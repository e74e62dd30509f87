/*
 * Screen for following a game account: the user types a summoner name, picks a server and
 * confirms. ServerListTask loads the server list in the background, fills the spinner and
 * preselects the last used area, and the spinner listener keeps selectedServerCode and
 * selectedServerName in step. The bind button runs a MatchQuery. Depending on the result, the
 * network state and the lol_user_check remote setting, it either saves the follow through
 * UserLolHistoryDBTask, sets result 101 and finishes, or only shows a toast.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evvenix.lol.R;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LOLAttentionBindActivity extends BaseActivity {

	private EditText summonerNameInput;
	private Spinner serverSpinner;
	private List<String> serverNames = new ArrayList<String>();
	/**
	 * Parsed server list; spinner row i maps to element i, whose sn is the server code and fn the
	 * display name.
	 */
	private JSONArray serverArray;
	private ArrayAdapter<String> serverAdapter;
	/**
	 * Spinner position to preselect, moved by ServerListTask to the server matching the stored
	 * area.
	 */
	private int selectedIndex = 0;
	private String selectedServerCode;
	private String selectedServerName;
	private LoadingDialog loadingDialog;
	private MatchQuery queryHelper;
	private LinearLayout parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lol_attention_bind);

		parentLayout = (LinearLayout) this.findViewById(R.id.parent);
		parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});

		this.findViewById(R.id.banner_back).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returns true on the first touch event of any kind, so the screen closes
						// on press-down.
						KeyboardUtil.hideSoftInput(summonerNameInput);
						finish();
						return true;
					}
				});

		((Button) this.findViewById(R.id.bindBtn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						hideKeyboard();
						// Only a non-empty name starts a lookup; the spinner's current server code
						// goes along as the second argument.
						if (summonerNameInput.getText().toString() != null
								&& summonerNameInput.getText().toString()
										.compareTo("") != 0) {
							// 绑定召唤师
							bindSummoner(summonerNameInput.getText().toString(),
									selectedServerCode);
						} else {
							ToastUtil.showToast("请输入召唤师名字");
						}
					}
				});

		summonerNameInput = (EditText) this.findViewById(R.id.summoner_name);
		setTitle("关注LOL账号", null);

		serverSpinner = (Spinner) this.findViewById(R.id.server_name);

		serverAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_title, serverNames);
		serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serverSpinner.setAdapter(serverAdapter);

		// Until this task finishes, the spinner is empty and the selected code may still be null.
		new ServerListTask().execute();

		serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				try {
					// The spinner position indexes serverArray directly, which works because
					// serverNames is filled in the same order; before the list loads, serverArray
					// is null and the exception is only logged.
					selectedServerCode = serverArray.getJSONObject(arg2)
							.getString("sn");
					selectedServerName = serverArray.getJSONObject(arg2)
							.getString("fn");
					Log.i("selected", selectedServerCode);
				} catch (Exception e) {
					Log.i("json_error1", e.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				Log.i("Spinner", "unselected");
			}

		});

	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// getCurrentFocus can return null when nothing has focus; the resulting exception is
		// caught here.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			/* 隐藏软键盘 */

			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen when the returned intent carries a non-null result string.
		if (data != null && data.getExtras() != null
				&& data.getExtras().getString("result") != null) {
			finish();

		}
	}

	/**
	 * 绑定召唤师到关注列表
	 */
	private void bindSummoner(final String uid, final String serverName) {
		queryHelper = new MatchQuery(LOLAttentionBindActivity.this);

		String check = MobclickAgent.getConfigParams(this, "lol_user_check");
		// A missing remote value counts as false, so unknown names are still saved.
		if (check == null)
			check = "false";
		final String userCheckFlag = check;
		queryHelper
				.setListener(new MatchQuery.OnMatchQueryListener() {

					@Override
					public void onQueryResult(BoxCheckUserModel result) {
						boolean needManualSearch = false;
						// finish getting summoner info
						if (result != null) {
							String pn = null;
							if (result.getPn() != null)
								pn = result.getPn();
							// A found account is stored under the name the lookup returned, not
							// the typed text.
							if (pn != null) {
								UserLolHistoryDBTask.saveLOLAttentionHistroy(
										selectedServerName,
										selectedServerCode,
										pn);
								ToastUtil.showToast("关注成功");
								setResult(101);
								finish();
							} else {
								needManualSearch = true;
							}

						} else {
							// A null result with no network stops here with a toast, and nothing
							// is saved.
							if (!ApiClient.isNetworkAvailable()) {
								ToastUtil.showToast("当前网络不可用，请检查网络设置");
							} else {
								needManualSearch = true;
							}
						}

						if (needManualSearch) {
							// 是否搜索在线用户
							if (userCheckFlag.equals("true")) {
								ToastUtil.showToast("未找到召唤师\"" + uid + "\"");
							} else {
								UserLolHistoryDBTask.saveLOLAttentionHistroy(
										selectedServerName,
										selectedServerCode,
										uid);
								ToastUtil.showToast("关注成功");
								setResult(101);
								finish();
							}
						}
					}
				});

		queryHelper.query(uid, serverName);
	}

	@Override
	public void finish() {
		super.finish();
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

	private class ServerListTask extends AsyncTask<Void, Void, Void> {
		private String serverJson;
		private SimpleDateFormat dateStyle = new SimpleDateFormat("yyyy-MM-dd");
		private String today = dateStyle.format(new Date());

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(LOLAttentionBindActivity.this);
			loadingDialog.show();

		}

		@Override
		protected Void doInBackground(Void... unused) {
			serverJson = EquipmentCache.getServerListJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// A null or empty list closes the screen, since no server could be chosen.
			if (serverJson == null
					|| serverJson.length() == 0) {
				ToastUtil.showToast("服务器列表获取失败，请检查您的网络");
				finish();
			} else {
				try {
					serverArray = new JSONArray(serverJson);

					String lastSelected = LolBindInfoManager.getArea();

					for (int i = 0; i < serverArray.length(); i++) {
						JSONObject tmp = serverArray.getJSONObject(i);
						serverNames.add(tmp.getString("fn") + " "
								+ tmp.getString("sn"));
						// Moves the preselection to the server whose code equals the stored area.
						if (lastSelected != null
								&& tmp.getString("sn").compareTo(lastSelected) == 0) {
							selectedIndex = i;
						}
						// Gives the bind button a server code and name before the spinner reports
						// any selection.
						if (i == selectedIndex && selectedServerCode == null) {
							selectedServerCode = tmp.getString("sn");
							selectedServerName = tmp.getString("fn");
						}
					}

				} catch (Exception e) {
					Log.i("jsonerror", e.toString());
				}

				serverAdapter.notifyDataSetChanged();
				// Shows the preselected server in the spinner.
				serverSpinner.setSelection(selectedIndex);
				loadingDialog.dismiss();
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the request held by the last MatchQuery, if there is one.
		if (queryHelper != null && queryHelper.getRequest() != null) {
			queryHelper.getRequest()
					.cancel();
		}
	}

}
