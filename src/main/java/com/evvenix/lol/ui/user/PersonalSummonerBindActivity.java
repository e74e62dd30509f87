/*
 * Lets the signed-in user bind a game summoner (an area plus a name) to their account, or unbind
 * the one already bound. onCreate picks a mode from the summoner name in UserManager's stored
 * UserLolInfo. In bound mode the stored details are shown, and the button opens a confirmation
 * dialog whose positive callback posts the unbind request. In edit mode, a background task fills
 * the server spinner and past bindings are read from the local database; the button then runs a
 * MatchQuery lookup that leads to submitBind posting the bind. The fields summonerName,
 * selectedServer, selectedArea and the stats fields carry values from the spinner, history and
 * lookup into the request and into the saved UserLolInfo.
 */
package com.evvenix.lol.ui.user;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvenix.app.AppContext;
import com.evvenix.task.AsyncTaskBase;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.db.BindDbHelper;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.PlayerInfoModel;
import com.evvenix.lol.model.UserLolInfo;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.CheckDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DialogCallback;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.matchrecord.MatchQuery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定召唤师activity
 */
public class PersonalSummonerBindActivity extends BaseActivity implements
		View.OnClickListener, DialogCallback {

	/**
	 * Backed by serverNames, which stays empty until SummonerServerTask fills it, so the adapter
	 * must be notified afterwards.
	 */
	private ArrayAdapter<String> serverAdapter;
	/**
	 * Spinner labels in the form "fn sn", built in the same order as serverArray so one spinner
	 * position indexes both.
	 */
	private List<String> serverNames = new ArrayList<String>();
	/**
	 * Parsed server list from EquipmentCache; each object supplies "fn", sent as the bind area,
	 * and "sn", passed to the lookup and stored in history.
	 */
	private JSONArray serverArray;
	private EditText summonerInput;
	private Spinner serverSpinner;
	/**
	 * Updated from serverArray whenever the spinner selection changes; passed to MatchQuery and
	 * written to the binding history.
	 */
	private String selectedServer;
	private String selectedArea;
	/**
	 * Spinner position applied after the server list loads; it stays 0 unless the loop in
	 * SummonerServerTask changes it.
	 */
	private int selectedIndex = 0;
	private String summonerName;

	/**
	 * The stats fields are copied from the lookup result and sent unchanged; if the lookup gives
	 * none, they stay null in the request and in the saved UserLolInfo.
	 */
	private String combatPower;
	private String tierDesc;
	private String rankName;
	private String iconUrl;

	private LoadingDialog loadingHelper;

	/**
	 * True when no summoner is bound; it decides both the button label and what a click on the
	 * button does.
	 */
	private boolean bindMode = false;

	/**
	 * Reported to the caller by finish as the "bind" extra.
	 */
	private boolean bindSucceeded = false;
	private String usedHeros = "";
	private TextView playerInfoView;

	private UserLolInfo userLolInfo;

	private BindDbHelper bindDbHelper;

	/**
	 * Kept in a field so onDestroy can cancel its pending task.
	 */
	private MatchQuery summonerChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_summoner_bind);
		bindDbHelper = new BindDbHelper(this);
		userLolInfo = UserManager.get().getUserLolInfo();
		loadingHelper = new LoadingDialog(this);
		if (userLolInfo != null) {
			selectedArea = userLolInfo.getArea();
			summonerName = userLolInfo.getSummoner();
		}

		setTitle("绑定游戏角色", this);
		summonerInput = (EditText) findViewById(R.id.summoner_name);
		serverSpinner = (Spinner) findViewById(R.id.server_name);

		// Mode depends only on the stored summoner name, so a stored UserLolInfo with an empty
		// name still opens the edit view.
		if (!TextUtils.isEmpty(summonerName)) {
			this.bindMode = false;
			showBoundView();
		} else {
			this.bindMode = true;
			showBindEditView();
		}

		Button bindBtn = (Button) this.findViewById(R.id.bindBtn);
		if (bindMode) {
			bindBtn.setText("绑定");
		} else {
			bindBtn.setText("取消绑定");
		}
		bindBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_back:
			ImageLoader.hideKeyboard(summonerInput);
			finish();
			break;
		case R.id.bindBtn:
			if (bindMode) {
				hideSoftInput();
				// The typed name is what the lookup and the request use, unless the lookup later
				// returns a different spelling.
				summonerName = summonerInput.getText().toString();
				if (TextUtils.isEmpty(summonerName)) {
					ToastUtil.showToast("请输入召唤师名字");
					return;
				}
				// online config can turn off the strict summoner check
				String param = MobclickAgent.getConfigParams(this,
						"lol_user_check");
				// Strict checking applies for any value other than the exact string "false",
				// including null when the parameter is not set.
				if (param != null && param.equals("false"))
					checkSummoner(false);
				else
					checkSummoner(true);
			} else {
				// Bound mode: the answer comes back through onPositiveButtonClicked, because this
				// activity is the DialogCallback.
				CheckDialogFragment.create(this, getSupportFragmentManager())
						.setCheckboxes(new String[] { "同时删除该角色发布的找战友信息？" })
						.setMessage("请确定是否要解除该角色的绑定？")
						.setPositiveButton(R.string.positive_button)
						.setNegativeButton(R.string.negative_button)
						.setRequestCode(0x2f).setDefaultChecked(new int[] {})
						.show();
			}
			break;
		}
	}

	/**
	 * Reads userLolInfo directly; it is only called from onCreate after a non-empty stored
	 * summoner name was found, so userLolInfo is non-null here.
	 */
	private void showBoundView() {
		findViewById(R.id.bind_show_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.bind_info_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.bind_edit_layout).setVisibility(View.GONE);
		findViewById(R.id.bind_history_layout).setVisibility(View.GONE);

		TextView bindAreaTv = (TextView) findViewById(R.id.bind_area_tv);
		TextView bindSummonerTv = (TextView) findViewById(R.id.bind_summoner_tv);
		bindAreaTv.setText(selectedArea);
		bindSummonerTv.setText(summonerName);

		playerInfoView = (TextView) findViewById(R.id.player_info);
		String tzd = userLolInfo.getZdl();
		PlayerInfoModel.getRS5RankName(userLolInfo.getTier(),
				userLolInfo.getRank());
		String duanwei = userLolInfo.getTier();
		// Missing values fall back to placeholders; for example, a null zdl shows as "0" and an
		// empty tier shows as "暂无".
		String msg = "战斗力：" + (TextUtils.isEmpty(tzd) ? "0" : tzd) + "\n" + "段位：" + (TextUtils.isEmpty(duanwei) ? "暂无" : duanwei);
		playerInfoView.setText(msg);

	}

	private void showBindEditView() {

		findViewById(R.id.bind_show_layout).setVisibility(View.GONE);
		findViewById(R.id.bind_edit_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.bind_info_layout).setVisibility(View.GONE);
		findViewById(R.id.bind_history_layout).setVisibility(View.VISIBLE);
		// History is loaded before the server task starts, and it may set selectedArea from its
		// first row, which the task later uses to choose a spinner position.
		setupHistoryList();

		this.serverAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_title, this.serverNames);
		this.serverAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.serverSpinner.setAdapter(serverAdapter);
		// The task runs asynchronously; the listener below is attached before the list arrives.
		new SummonerServerTask().execute();
		this.serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes serverArray because serverNames is built in the same order; if
				// serverArray is null because loading failed, the exception is swallowed and the
				// previous values stay.
				try {
					PersonalSummonerBindActivity.this.selectedServer = PersonalSummonerBindActivity.this.serverArray
							.getJSONObject(position).getString("sn");
					PersonalSummonerBindActivity.this.selectedArea = PersonalSummonerBindActivity.this.serverArray
							.getJSONObject(position).getString("fn");
				} catch (Exception e) {
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/**
	 * Loads the server list off the UI thread and shows the loading dialog while it runs.
	 */
	private class SummonerServerTask extends AsyncTaskBase<Void, Void, Void> {

		private String result;

		@Override
		protected void onPreExecute() {
			if (loadingHelper != null) {
				loadingHelper.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the background thread; only the raw string is kept, and parsing happens on
			// the UI thread in onPostExecute.
			this.result = EquipmentCache.getServers();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A missing list shows a toast and returns early, so the spinner stays empty and the
			// dialog opened in onPreExecute is not dismissed here.
			if (this.result == null || this.result == "") {
				ToastUtil.showToast("服务器列表获取失败，请检查您的网络");
				return;
			}
			try {
				serverArray = new JSONArray(this.result);
				// Example: with selectedArea and selectedServer both null, entry 0 supplies
				// selectedServer and selectedArea, and the spinner starts at position 0.
				for (int i = 0; i < serverArray.length(); i++) {
					JSONObject server = serverArray.getJSONObject(i);
					serverNames.add(server.getString("fn") + " "
							+ server.getString("sn"));
					if (selectedArea != null
							&& server.getString("fn").equals(selectedArea)) {
						selectedIndex = i;
					}
					if (i == selectedIndex && selectedServer == null) {
						selectedServer = server.getString("sn");
						selectedArea = server.getString("fn");
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			serverAdapter.notifyDataSetChanged();
			// Selecting the position lets the spinner listener refresh selectedServer and
			// selectedArea from serverArray.
			serverSpinner.setSelection(selectedIndex);
			if (loadingHelper != null) {
				loadingHelper.dismiss();
			}

		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode,
			ArrayList<Integer> checked) {
		// checked holds the indices of the ticked boxes; there is one checkbox, so index 0 means
		// also remove the companion posts, and an empty list means no. The choice is sent as 1 or
		// 0.
		boolean removeFriends = checked.size() == 0 ? false : checked.get(0) == 0;
		unbindSummoner(removeFriends?1:0);
	}

	@Override
	public void onNegativeButtonClicked(int requestCode,
			ArrayList<Integer> checked) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode,
			ArrayList<Integer> checked) {

	}

	/**
	 * isTriggerTip true is strict mode, where a summoner that is not found only produces a toast;
	 * false binds anyway with the typed name.
	 */
	private void checkSummoner(final boolean isTriggerTip) {
		summonerChecker = new MatchQuery(this);
		summonerChecker.setOnMatchQueryListener(new MatchQuery.OnMatchQueryListener() {

			@Override
			public void onQueryResult(BoxCheckUserModel user) {
				// clientSubmit marks results that leave nothing confirmed to bind; when a user is
				// returned, summonerName keeps the typed text unless pn overrides it, so
				// submitBind normally follows.
				boolean clientSubmit = false;
				if (user != null) {
					if (user.getPn() != null)
						summonerName = user.getPn();
					if (user.getZdl() != null)
						PersonalSummonerBindActivity.this.combatPower = user.getZdl();
					PersonalSummonerBindActivity.this.tierDesc = user.getTierDesc();
					PersonalSummonerBindActivity.this.rankName = user.getRank();
					if (user.getIcon() != null) {
						PersonalSummonerBindActivity.this.iconUrl = user.getIcon();
					}
					if (summonerName != null) {
						submitBind();
					} else {
						clientSubmit = true;
					}

				} else if (!ApiClient.isNetworkAvailable()) {
					ToastUtil.showToast("当前网络不可用，请检查网络设置");
				} else {
					clientSubmit = true;
				}
				// In non-strict mode the bind uses the typed name and whatever stats fields
				// already hold.
				if (clientSubmit) {
					if (isTriggerTip)
						ToastUtil
								.showToast("未找到召唤师\"" + summonerName + "\"");
					else
						submitBind();
				}
			}
		});
		// The query is asynchronous; the listener above receives the result later.
		summonerChecker.query(summonerName, selectedServer);
	}

	/**
	 * Posts the bind with the account's user id and token; on success it updates and saves the
	 * stored UserLolInfo, records the binding history and navigates back.
	 */
	private void submitBind() {
		RequestParams params = new RequestParams();
		params.put("area", selectedArea);
		params.put("summoner", summonerName);
		params.put("zdl", combatPower);
		params.put("tier", tierDesc);
		params.put("rank", rankName);
		ApiClient.post(
				PersonalSummonerBindActivity.this,
				ApiClient.BIND_SUMMONER_URL,
				AppContext.getInstance().getAccount().getUserId(),
				AppContext.getInstance().getAccount().getToken(), params,
				new JsonResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						if (loadingHelper != null) {
							loadingHelper.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (loadingHelper != null) {
							loadingHelper.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String jsonStr) {
						DataModel dataModel = ApiClient.parseJson(jsonStr, DataModel.class);
						// Only the code string "200" counts as success; a null model or any other
						// code shows the failure toast.
						if (dataModel != null && dataModel.getCode() != null && dataModel.getCode().equals("200")) {
							bindSucceeded = true;
							UserLolInfo lolInfo = UserManager.get()
									.getUserLolInfo();
							// First bind: creates and registers a UserLolInfo so the fields below
							// have a target.
							if (lolInfo == null) {
								lolInfo = new UserLolInfo();
								UserManager.get().setUserLolInfo(lolInfo);
							}
							lolInfo.setSummoner(summonerName);
							lolInfo.setZdl(combatPower);
							lolInfo.setRank(rankName);
							lolInfo.setTier(tierDesc);
							// An empty iconUrl keeps the icon already stored.
							if (!TextUtils.isEmpty(iconUrl)) {
								lolInfo.setIcon(iconUrl);
							}
							lolInfo.setArea(selectedArea);
							UserManager.save();
							ToastUtil.showToast("绑定成功");
							// Errors writing history are swallowed, so a bind the server accepted
							// still saves and navigates back.
							try {
								bindDbHelper.insertBinding(selectedArea,
										selectedServer, summonerName);
							} catch (Exception e) {

							}
							ActivityNavigator.back(PersonalSummonerBindActivity.this);
						} else {
							ToastUtil.showToast("绑定失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String jsonStr, Throwable throwable) {
						ToastUtil.showToast("绑定失败");
					}
				});
	}

	/**
	 * shift is 1 to also clear the companion posts and 0 to keep them, as chosen in the dialog.
	 */
	private void unbindSummoner(int shift) {
		RequestParams params = new RequestParams();
		params.put("userid", AppContext.getInstance().getAccount().getUserId());
		params.put("token", AppContext.getInstance().getAccount().getToken());
		params.put("clean_companion_info", shift);
		ApiClient
				.post(PersonalSummonerBindActivity.this,
						ApiClient.UNBIND_SUMMONER_URL, params,
						new JsonResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
								if (loadingHelper != null) {
									loadingHelper.show();
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (loadingHelper != null) {
									loadingHelper.dismiss();
								}
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String jsonStr) {
								DataModel dataModel = ApiClient.parseJson(jsonStr,
										DataModel.class);
								if (dataModel != null
										&& dataModel.getCode() != null
										&& dataModel.getCode().equals("200")) {
									// Clearing the stored info means the next visit opens in edit
									// mode.
									UserManager.get().setUserLolInfo(null);
									UserManager.save();
									ToastUtil.showToast("取消绑定成功");
									bindSucceeded = false;
									ActivityNavigator.back(PersonalSummonerBindActivity.this);
								} else {
									ToastUtil.showToast("取消绑定失败");
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String jsonStr,
									Throwable throwable) {
								ToastUtil.showToast("取消绑定失败");
							}
						});
	}

	/**
	 * Cancels the HTTP requests started with this activity, dismisses the dialog and cancels any
	 * summoner lookup still running.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(this, true);
		if (loadingHelper != null) {
			loadingHelper.dismiss();
		}
		if (summonerChecker != null && summonerChecker.getTask() != null) {
			summonerChecker.getTask().cancel();
		}
	}

	/**
	 * The result Intent carries the "bind" and "usedHeros" extras with result code 200.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("bind", bindSucceeded);
		data.putExtra("usedHeros", usedHeros);
		this.setResult(200, data);
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so page time is tracked per visit.
		PageTracker.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}

	// reads at most 5 previous bindings from the local database
	private void loadHistory() {
		try {
			Cursor cursor = bindDbHelper.queryHistory();
			if (cursor != null) {
				// moveToNext runs before the size check, and the cap counts all rows in
				// historyList, so at most 5 rows are added.
				while (cursor.moveToNext() && historyList.size() < 5) {
					String sn = cursor.getString(cursor.getColumnIndex("sn"));
					String fn = cursor.getString(cursor.getColumnIndex("fn"));
					String target = cursor.getString(cursor
							.getColumnIndex("target"));
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("sn", sn);
					map.put("target", target);
					map.put("fn", fn);
					historyList.add(map);
				}
				cursor.close();
			}
			// The helper is closed after reading; any exception is swallowed, so the history may
			// be partial or empty.
			if (bindDbHelper != null) {
				bindDbHelper.close();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Fills the history list and prefills the form from its first row; with no rows, the history
	 * section is hidden.
	 */
	private void setupHistoryList() {
		loadHistory();
		if (historyList.size() > 0) {
			ListView listView = (ListView) findViewById(R.id.bind_history);
			SimpleAdapter mAdapter = new SimpleAdapter(this, historyList,
					R.layout.bind_item, new String[] { "fn", "target" },
					new int[] { R.id.bind_fn, R.id.bind_pn });
			listView.setAdapter(mAdapter);
			adjustListViewHeight(listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (historyList != null && position < historyList.size()) {
						Map<String, Object> map = historyList.get(position);
						if (map != null) {
							String pn = (String) map.get("target");
							summonerInput.setText(pn);
							// Puts the cursor at the end of the restored name.
							summonerInput.setSelection(pn.length());
							// The key matches the spinner label format "fn sn"; if the server list
							// has not loaded, nothing matches and the spinner stays as it is.
							String serverKey = map.get("fn") + " "
									+ map.get("sn");
							for (int i = 0; i < serverNames.size(); i++) {
								if (serverNames.get(i).equals(serverKey))
									serverSpinner.setSelection(i, true);
							}
						}
					}

				}
			});
			// Only a first row with both a non-empty name and a non-empty area prefills the input
			// and selectedArea.
			String pn = (String) historyList.get(0).get("target");
			String fn = (String) historyList.get(0).get("fn");
			if (pn != null && fn != null && !pn.equals("") && !fn.equals("")) {
				summonerInput.setText(pn);
				summonerInput.setSelection(pn.length());
				this.selectedArea = fn;
			}
		} else {
			findViewById(R.id.bind_history_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Each row maps "sn", "fn" and "target" (the summoner name) read from the binding database.
	 */
	private ArrayList<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();

	/**
	 * Sizes the ListView to the full height of its rows plus the dividers between them, so every
	 * row shows without scrolling. Example: 3 rows of 40 px with 1 px dividers gives 120 + 2 =
	 * 122.
	 */
	public static void adjustListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// 如果ListView对应的Adapter为空，则不执行适配
		if (listAdapter != null) {
			// 给定初始高度为0
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// 最后再加上分割线的高度
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

}
