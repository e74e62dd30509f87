/*
 * Lets the user follow a summoner. It loads the server list in the background and fills a spinner
 * with "fn sn" labels. When the bind button is pressed, it looks up the typed name on the selected
 * server through LOLPlayerInfoCheck. The spinner listener and the server-list task both write
 * nowServerSn and nowServerFn, so a lookup uses whichever server codes were set last. A found
 * player is saved to the follow history with those codes, result code 101 is set and the screen
 * closes; a failed server fetch also closes the screen.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LOLAttentionBindActivityLol extends BaseActivity {

	private Spinner spinner = null;
	private ArrayAdapter<String> adapter = null;
	/**
	 * Backing list of the spinner adapter; RequestServerList appends to it and then calls
	 * notifyDataSetChanged, so this list object must stay the same one the adapter holds.
	 */
	private List<String> servers = new ArrayList<String>();//这里用activity的list
	private EditText summonerName;
	/**
	 * Parsed server list, null until the list task finishes; spinner position i maps to entry i
	 * because labels are added in the same order.
	 */
	private JSONArray serverResult;
	private LoadingProgressUtil loadingProgress;
	private String nowServerSn;
	private String nowServerFn;
	/**
	 * Index to preselect: the entry whose sn equals the stored area, otherwise 0.
	 */
	private int nowServerPosition = 0;
	private LOLPlayerInfoCheck check;
	private LinearLayout parent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lol_attention_bind);
		setActionBar();
		parent = (LinearLayout) this.findViewById(R.id.parent);
		parent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		Button bindBtn = (Button) this.findViewById(R.id.bindBtn);
		bindBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				// If nowServerSn is still null here, the checker returns without ever calling
				// back.
				if(summonerName.getText().toString() != null && summonerName.getText().toString().compareTo("") !=0 ){
					getPlayerInfoDetail(summonerName.getText().toString(), nowServerSn);
				}
				else{
					ToastUtil.showToast("请输入召唤师名字");
				}				
			}
		});
		summonerName = (EditText) findViewById(R.id.summoner_name);
		spinner = (Spinner) findViewById(R.id.server_name);
		adapter = new ArrayAdapter<String>(this, R.layout.spinner_title,servers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The list loads asynchronously, so a selection event before it finishes hits a null
		// serverResult; the exception is caught and only logged.
		new RequestServerList().execute();
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
						try{
							// Reads the codes from the JSON entry at the same index as the chosen
							// label.
							nowServerSn = serverResult.getJSONObject(position).getString("sn");
							nowServerFn = serverResult.getJSONObject(position).getString("fn");
							Log.i("selected", nowServerSn);
						}catch(Exception ex){
							Log.i("json_error1", ex.toString());
						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
						Log.i("Spinner", "unselected");
					}
				});
	}
	
	private void hideKeyboard() {
		// getCurrentFocus() can return null when nothing has focus; that and any other failure are
		// caught and printed.
		try{
		    InputMethodManager inputManager = 
		        (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		       inputManager.hideSoftInputFromWindow(
		    		   getCurrentFocus().getWindowToken(), 
		            InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned intent with a non-null "result" extra closes this screen; other results
		// are ignored.
		if(data!=null&&data.getExtras()!=null){
			String tokenValue=data.getExtras().getString("result");
			if(tokenValue!=null){
				finish();
			}
		}
	}
	
	private void getPlayerInfoDetail(String player_name, String serverSn)
	{

		// A new checker is made for each tap and kept in a field so onDestroy can stop its
		// MatchInfoManager.
		check = new LOLPlayerInfoCheck(this);

		String isNeedCheck = "true" == null ? "false" : "true";

		check.setHttpResponseListener(new LOLPlayerInfoCheck.HttpResponseListener() {

			@Override
			public void onSuccess(BoxCheckUserModel model)
			{
				boolean isFailed = false;
				BoxCheckUserModel mPlayer = model;
				// A model with a player name counts as found; the saved name is the one the lookup
				// returned, not the typed text.
				if (mPlayer != null) {
					String playerName = null;
					if (mPlayer.getPn() != null) {
						playerName = mPlayer.getPn();
					}
					if (playerName != null) {
						UserLolHistoryDBTask.saveLOLAttentionHistroy(nowServerFn, nowServerSn, playerName);
						ToastUtil.showToast("关注成功");
						setResult(101);
						finish();
					} else {
						isFailed = true;
					}
				} else {
					// A null model means nothing was parsed; with no connection the user gets a
					// network warning instead of a not-found message.
					if (!LolClientApi.isConnect()) {
						ToastUtil.showToast("当前网络不可用，请检查网络设置");
					} else {
						isFailed = true;
					}
				}
				if (isFailed) {
					if (isNeedCheck.equals("true")) {
						ToastUtil.showToast("未找到召唤师\"" + player_name + "\"");
					} else {
						UserLolHistoryDBTask.saveLOLAttentionHistroy(nowServerFn, nowServerSn, player_name);
						ToastUtil.showToast("关注成功");
						setResult(101);
						finish();
					}
				}
			}
		});
		check.getUserPlayInfo(player_name, serverSn);
	}
	
	/**
	 * Fetches the server list JSON off the main thread, then fills the spinner on the main thread
	 * while a loading dialog is shown.
	 */
	private class RequestServerList extends AsyncTask<Void, Void, Void>{

		private String JSONResult;
		private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		private String time =  dateFormat.format( new Date());
		@Override
		protected void onPreExecute() {
			loadingProgress = new LoadingProgressUtil(LOLAttentionBindActivityLol.this);
			loadingProgress.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			JSONResult = LOLParse.getServerlist();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Null or empty text means the fetch failed, and the screen cannot work without
			// servers, so it closes.
			if(JSONResult != null && !JSONResult.equals("")){
				try{
					serverResult = new JSONArray(JSONResult);
					String area = LolBindInfoManager.getArea();
					for(int i =  0 ; i <serverResult.length() ; i++){
						JSONObject temp = serverResult.getJSONObject(i);
						// Each entry needs both fn and sn; a missing key throws, which ends the
						// loop and keeps the labels added so far.
						servers.add(temp.getString("fn") + " " + temp.getString("sn"));
						if(area != null){
							if(temp.getString("sn").compareTo(area) == 0){
								nowServerPosition = i;
							}
						}
						// Entry 0 is reached while nowServerPosition is still 0, so the codes are
						// first taken from entry 0. An area matched later, say at index 3, moves
						// only the position to 3. The codes are then updated by the spinner
						// listener when setSelection below changes the selection.
						if(i == nowServerPosition && nowServerSn == null){
							nowServerSn = temp.getString("sn");
							nowServerFn = temp.getString("fn");
						}
					}
				}catch(Exception ex){
					Log.i("jsonerror", ex.toString());
				}
				adapter.notifyDataSetChanged();
				spinner.setSelection(nowServerPosition);
				loadingProgress.hide();
			}
			else{
				ToastUtil.showToast("服务器列表获取失败，请检查您的网络");
				finish();
			}
			
		}
		
	}

	
	@Override
	public void finish() {
		super.finish();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a lookup that took the MatchInfoManager path leaves a manager to stop; the HTTP
		// path leaves it null.
		if(check != null){
			if(check.getMatchInfoUtil() != null){
				check.getMatchInfoUtil().stop();
			}
		}
	}
}
