/*
 * Lets the user bind a game account by picking a server and entering a summoner name. On create, a
 * ServerListTask fills the server spinner from a JSON list cached in SharedPreferences or fetched
 * through ApiClient, preselecting the server stored in SummonerStore. The spinner listener then
 * keeps serverSn and serverFn matched to the choice. The bind button runs a BindTask that queries
 * the player on serverSn. When the player is found, the name and server are written to
 * SummonerStore, optionally saved as a history binding, and the screen finishes. Picking an entry
 * in LOLBindHistoryActivity also finishes this screen through onActivityResult.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.SummonerStore;
import com.evvenix.lol.model.PlayerInfoModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LOLBindActivity extends Activity {

	/**
	 * Spinner labels, one per server in serverList order, so one spinner position indexes both
	 * lists.
	 */
	private List<String> serverNames = new ArrayList<String>();

	private JSONArray serverList;

	private Spinner serverSpinner;

	/**
	 * Full name and short code of the chosen server. BindTask queries with serverSn and stores
	 * both values.
	 */
	private String serverFn,serverSn;

	private SharedPreferences prefs;

	private SummonerStore summonerStore;

	private EditText summonerInput;

	/**
	 * Spinner position of the server whose sn matches the stored serverSn, or 0 when none matches.
	 */
	private int selectedIndex = 0;

	private ArrayAdapter<String> serverAdapter;

	private LoadingDialog loadingDialog;

	
	/**
	 * Whether a successful bind is also saved to the binding history. The save button toggles it,
	 * and it starts as true.
	 */
	private boolean isOpen1 = true;

	private LinearLayout parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lol_bind);
		summonerStore = new SummonerStore(this);
		
		TextView headText = (TextView)findViewById(R.id.cattype);
		final Button saveButton=(Button)findViewById(R.id.save_status);
		//点击空白处隐藏键盘
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		// Tapping blank space in the root layout hides the keyboard.
		parentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		
		/** 是否保存绑定关系的点击事件*/
		findViewById(R.id.save_status).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flips the save flag and swaps the button image to match: save for true, unsave
				// for false.
				if(isOpen1){
					isOpen1 = false;
					saveButton.setBackgroundResource(R.drawable.unsave);	
				}else{
					isOpen1 = true;
					saveButton.setBackgroundResource(R.drawable.save);					
				}
			}		
		});
		
		findViewById(R.id.bindhistory).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the history with request code 1. Picking an entry there ends this screen
				// through onActivityResult.
				ActivityNavigator.startForResult(LOLBindActivity.this, LOLBindHistoryActivity.class, 1);
			}
		});
		
		
		Button backBtn = (Button) findViewById(R.id.banner_back);
		// The back button finishes on the first touch event of any kind, such as the initial
		// press, and consumes it.
		backBtn.setOnTouchListener(new OnTouchListener() {
			
			// 返回按钮
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return true;
			}
		});
		
		Button BindBtn = (Button) findViewById(R.id.bindBtn);
		
		BindBtn.setOnClickListener(new OnClickListener() {
			
			// 绑定按钮
			@Override
			public void onClick(View v) {
				hideKeyboard();
				// Only a non-empty name starts a BindTask. The text is not trimmed before the
				// check.
				if (summonerInput.getText().toString() != null && summonerInput.getText().toString().compareTo("") !=0) {
					
					BindTask notifyTask = new BindTask();
					notifyTask.execute();
				} else {
					ToastUtil.showToast( "请输入召唤师名字");
				}

			}
		});
		
		summonerInput = (EditText)findViewById(R.id.summoner_name);
		// A stored name means an account is already bound. The screen then switches to its
		// change-binding wording and preselects the name so typing replaces it.
		String lastSummoner = SummonerStore.getValue("summonername");
		if(lastSummoner != null){
			summonerInput.setText(lastSummoner);
			summonerInput.selectAll();
			headText.setText("切换绑定");
			BindBtn.setText("切换");
			TextView describe_text = (TextView)findViewById(R.id.describe_text);
			describe_text.setText("修改游戏帐号后点击切换按钮即可绑定至新的帐号");
		}else{
			headText.setText("绑定LOL账号");
		}
		serverSpinner = (Spinner) findViewById(R.id.server_name);
		// The adapter wraps serverNames directly, so ServerListTask only has to append to that
		// list and notify.
		serverAdapter = new ArrayAdapter<String>(LOLBindActivity.this, R.layout.spinner_title,
                serverNames);
		
		serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serverSpinner.setAdapter(serverAdapter);

		ServerListTask serverListTask = new ServerListTask();
		serverListTask.execute();

		// Each selection copies the sn and fn at that position from serverList, whose order
		// matches serverNames.
		serverSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					serverSn = serverList.getJSONObject(position).getString("sn");
					serverFn  = serverList.getJSONObject(position).getString("fn");
					Log.i("selected", serverSn);
				} catch (Exception e) {
					Log.i("json_error1", e.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i("Spinner", "unselected");

			}
		});

	}


	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent with a non-null result extra also closes this screen, whatever the
		// request or result code.
		if (data != null) {
			if (data.getExtras() != null) {
				if (data.getExtras().getString("result") != null) {
					finish();
				}
			}
		}
	}

	@Override
	public void finish() {
		if (summonerStore != null) {
			summonerStore.close();
		}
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

		private String serverListJson;

		@Override
		protected void onPreExecute() {
			// Each task creates its own dialog in the shared field, and its onPostExecute hides
			// it.
			loadingDialog = new LoadingDialog(LOLBindActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// A cached list is used at once. When the network type is known, a separate thread
			// refreshes the cache, so this visit still shows the cached list and the next visit
			// sees the new one.
			prefs = getSharedPreferences("AnzoLOL", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			
			if (prefs.getString("lol_server_list", "").compareTo("")!=0) {
				serverListJson = prefs.getString("lol_server_list", "");
				
				String netStatus = ActivityNavigator.getNetworkType();
				if(netStatus.compareTo("unknown") !=0){
					new Thread(){
						public void run() {
							String newServerListJson =   ApiClient.fetchServerList();
							// Only a non-empty response replaces the cached list.
							if(newServerListJson != null && newServerListJson.compareTo("")!=0)
							{
								editor.putString("lol_server_list", newServerListJson);
								editor.commit();
							}
						};
					}.start();
				}
				
				
				Log.i("list_from", "SharedPreferences");
			} else {
				// With no cache, the list is fetched here and cached as returned. onPostExecute
				// deals with an empty or null result.
				serverListJson = ApiClient.fetchServerList();
				editor.putString("lol_server_list", serverListJson);
				editor.commit();
				Log.i("list_from", "net");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With an empty or missing list there is nothing to choose from, so the screen shows a
			// toast and finishes.
			if (serverListJson != null && !serverListJson.equals("")) {
				try {
					serverList = new JSONArray(serverListJson);
					String selServerSn = SummonerStore.getValue("serverSn");

					for (int i = 0; i < serverList.length(); i++) {
						JSONObject server = serverList.getJSONObject(i);

						serverNames.add(server.getString("fn") + " " + server.getString("sn"));
						// Picks the entry whose sn equals the stored one. For example, if the
						// stored sn matches the third entry, selectedIndex becomes 2.
						if (selServerSn != null && server.getString("sn").compareTo(selServerSn) == 0) {
							selectedIndex = i;
						}
						//没有历史记录，默认走后台 第一个
						if (i == selectedIndex && serverSn == null) {
							// serverSn is filled at the first i equal to selectedIndex, which is 0
							// on the first pass. The setSelection call below normally makes the
							// spinner listener overwrite it with the selected entry.
							serverSn = server.getString("sn");
							serverFn = server.getString("fn");
						}
					}
				} catch (Exception e) {
					// A parse error is only logged, and the entries added before it stay in the
					// spinner.
					Log.i("jsonerror", e.toString());
				}

				serverAdapter.notifyDataSetChanged();
				serverSpinner.setSelection(selectedIndex);

				loadingDialog.hideLoading();
			} else {
				ToastUtil.showToast("服务器列表获取失败，请检查您的网络");
				finish();
			}
		}
	}

	private class BindTask extends AsyncTask<Void, Void, Void> {
		private String summonerName = null;
		private HashMap<String, String> playerInfos;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(LOLBindActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
	
			if (summonerInput.getText().toString() != null) {
				// Looks the typed name up on the chosen server. onPostExecute treats a null map as
				// a network failure.
				playerInfos = ApiClient.queryPlayer(serverSn, summonerInput
						.getText().toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (playerInfos != null) {
				// Every entry is parsed as a PlayerInfoModel. Any entry with a global pn counts as
				// a found player, and the last such entry wins.
				for (Map.Entry<String, String> entry : playerInfos.entrySet()) {
					PlayerInfoModel playerInfoModel = ApiClient
							.parseJson(entry.getValue()
									.toString(), PlayerInfoModel.class);

					if (playerInfoModel != null
							&& playerInfoModel.getGlobal() != null
							&& playerInfoModel.getGlobal().getPn() != null) {
						summonerName = playerInfoModel.getGlobal().getPn().toString();
					}
				}

				if (summonerName != null) {
					// The typed name, not the returned pn, is stored as the current binding,
					// together with both server values.
					SummonerStore.putValue("summonername", summonerInput
							.getText().toString());

					SummonerStore.putValue("serverSn", serverSn);
					SummonerStore.putValue("serverFn", serverFn);
					if(isOpen1){ 
						//只有isOpen1为true时 才保存绑定关系
						summonerStore.saveBinding(serverFn, serverSn, summonerInput
								.getText().toString());
					}			
					
					ToastUtil.showToast( "绑定成功");
					summonerStore.close();
					
					finish();
				} else {
					ToastUtil.showToast("找不到召唤师\""
							+ summonerInput.getText().toString()
							+ "\"");
				}
			} else {
				ToastUtil.showToast("账号检测失败，请检查您的网络");
			}

			// The dialog is hidden after every outcome of the bind attempt.
			loadingDialog.hideLoading();
		}
	}
}
