/*
 * Lets the user follow a League of Legends summoner by server and name. On creation a background
 * task loads the server list into the spinner and preselects the bound account's server. The
 * spinner listener and that task fill the shared nowServer* fields, which the bind button and the
 * Lua result callback then read. Tapping bind sends a "search.user" request through mLuaDao, and
 * the reply arrives in resultLuaData. On a match it saves the summoner to history, broadcasts an
 * AttentionInfo locally under ACTION_ADD_ATTENTION and closes.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.matchrecord.lua.model.AttentionInfo;
import com.evvenix.lol.ui.matchrecord.lua.model.SearchUserModel;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LolAttentionBindLuaActivity extends BaseActivity implements View.OnClickListener,ILuaScriptStateListener {
    /**
     * Area code sent with each Lua request; the derived tag also names the requests that onDestroy
     * cancels.
     */
    private static final String REQUEST_BIND_AREA = "954";
    private static final String REQUEST_BIND_AREA_TAG = "Lol_AB_Lua_"+ REQUEST_BIND_AREA;

    /**
     * Local broadcast action sent after a successful follow; receivers read the AttentionInfo from
     * the RESULT_DATA extra.
     */
    public static final String ACTION_ADD_ATTENTION = "com.evvenix.lol.bind.attention";
    public static final String RESULT_DATA="_user";

    private EditText summonerName;
    private Spinner spinner;

    /**
     * Separate indicators: this one covers the server list load, and mLoadingProgressUtil covers
     * the summoner search.
     */
    private LoadingProgressUtil loadingProgress;
    private LoadingProgressUtil mLoadingProgressUtil;

    private ArrayAdapter<String> adapter;

    /**
     * Each index here matches the same index in servers, so a spinner position selects the
     * matching JSON object.
     */
    private JSONArray serverResult;
    private List<String> servers = new ArrayList<String>();

    private String nowServerSn;
    private String nowServerFn;
    private String nowServerId;
    private int nowServerPosition = 0;

    private LinearLayout parent;
    private LuaDao mLuaDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lol_attention_bind);
        setActionBar();
        setTitle("添加关注");
        // The activity serves as both context and callback listener, so Lua results come back
        // through resultLuaData.
        mLuaDao=new LuaDao(this,this);
        parent = (LinearLayout)findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideKeyboard();
            }
        });
        findViewById(R.id.bindBtn).setOnClickListener(this);
        summonerName = (EditText)findViewById(R.id.summoner_name);
        spinner = (Spinner)findViewById(R.id.server_name);
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_title, servers);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // onPostExecute runs on the main thread after onCreate returns, so the selection listener
        // below is already attached when it calls setSelection.
        new RequestServerList().execute();
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // nowServerId is assigned only here; if serverResult is still null or the
                    // index is missing, the exception is logged and the fields stay as they were.
                    nowServerSn = serverResult.getJSONObject(arg2).getString("sn");
                    nowServerFn = serverResult.getJSONObject(arg2).getString("fn");
                    nowServerId = serverResult.getJSONObject(arg2).getString("id");
                    Log.i("selected", nowServerSn);
                } catch (Exception e) {
                    Log.i("json_error1", e.toString());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.i("Spinner", "unselected");
            }
        });
        // 夜间模式下使用夜间边框
        if(ThemeUtil.isNight()) {
            spinner.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
            summonerName.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
        }else {
            spinner.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
            summonerName.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
        }
        MobclickAgent.onEvent(this, LolAttentionBindLuaActivity.class.getSimpleName(),"关注LOL账号lua");
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus; the catch absorbs that
            // NullPointerException.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindBtn:
                hideKeyboard();
                // toString() here cannot return null, so only the empty-string check matters; a
                // name of only spaces still passes.
                if (summonerName.getText().toString() != null && summonerName.getText().toString().compareTo("")!=0) {
                    if(mLoadingProgressUtil==null){
                        mLoadingProgressUtil=new LoadingProgressUtil(getCurrentActivity());
                    }
                    mLoadingProgressUtil.show();
                    // The area id is inserted without quotes, so it is sent as a JSON number; for
                    // id "1" and name "Abc" the body is {"area":1,"name":"Abc"}.
                    String stuff="{\"area\":%s,\"name\":\"%s\"}";
                    String requestBody=String.format(stuff,nowServerId, summonerName.getText().toString());
                    HashMap<String,String> requestMap= LuaUtils.getLuaRequestParams(REQUEST_TYPE_GET_USER_DATA);
                    mLuaDao.reqLuaMethodForData(requestBody,requestMap, REQUEST_BIND_AREA, REQUEST_BIND_AREA_TAG,false);
                } else{
                    ToastUtil.showToast("请输入召唤师名字");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent carrying a "result" string closes this screen, whatever the request
        // or result code.
        if (data != null && data.getExtras() != null && data.getExtras().getString("result") != null) {
            finish();
        }
    }

    private class RequestServerList extends AsyncTask<Void, Void, Void> {

        private String JSONResult;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private String time = dateFormat.format(new Date());

        @Override
        protected void onPreExecute() {
            loadingProgress = new LoadingProgressUtil(LolAttentionBindLuaActivity.this);
            loadingProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONResult = LOLParse.getServerlist();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (JSONResult != null && !"".equals(JSONResult)) {
                try {
                    serverResult = new JSONArray(JSONResult);
                    String area= LolBindInfoManager.getArea();
                    // If several entries match the bound area, the last one wins; with no match or
                    // no bound area, position 0 is used.
                    for (int i = 0; i < serverResult.length(); i++) {
                        JSONObject tmp = serverResult.getJSONObject(i);
                        servers.add(tmp.getString("fn") + " " + tmp.getString("sn"));
                        if(area!=null&&tmp.getString("sn").compareTo(area)==0){
                            nowServerPosition = i;
                        }
                        // This compares against the position known so far. If the match is at
                        // index 3, index 0 fills nowServerSn and nowServerFn first, and
                        // setSelection(3) then overwrites them through onItemSelected.
                        if (i == nowServerPosition && nowServerSn == null) {
                            nowServerSn = tmp.getString("sn");
                            nowServerFn = tmp.getString("fn");
                        }
                    }
                } catch (Exception e) {
                    Log.i("jsonerror", e.toString());
                }
                adapter.notifyDataSetChanged();
                spinner.setSelection(nowServerPosition);
                loadingProgress.hide();
            } else {
                ToastUtil.showToast("服务器列表获取失败，请检查您的网络");
                LolAttentionBindLuaActivity.this.finish();
            }

        }
    }

    /**
     * Required by ILuaScriptStateListener; this screen ignores update notifications.
     */
    @Override
    public void updateLuaResult(String data) {

    }

    @Override
    public void checkLuaUpdateResult(String data, String realTag) {

    }

    @Override
    public void resultLuaData(String data,String currentTag) {
        // Empty data shows no toast and keeps the screen open; only the progress indicator is
        // hidden below.
        if(!TextUtils.isEmpty(data)){
            SearchUserModel model= LolClientApi.parseJsonObject(data,SearchUserModel.class);
            // A match needs code "200" and at least one user, and only the first user is followed.
            if(model!=null&&model.getData()!=null&&model.getData().size()>0&& "200".equals(model.getCode())){
                SearchUserModel.SearchUser user=model.getData().get(0);
                // 把关注的召唤师存入数据库
                UserLolHistoryDBTask.saveLOLAttentionHistroy(nowServerFn,nowServerSn,user.getName());
                ToastUtil.showToast("关注成功");
                Intent broadcast_intent = new Intent(ACTION_ADD_ATTENTION);
                AttentionInfo info=new AttentionInfo();
                // The current time in milliseconds serves as the new entry's id.
                info.id=System.currentTimeMillis();
                info.queue=user.getQueue();
                // Server fields come from the spinner selection, not from the reply.
                info.area=nowServerId;
                info.win_point=user.getWin_point();
                info.level=user.getLevel();
                info.tier=user.getTier();
                info.identity=user.getIdentity();
                info.icon=user.getIcon();
                info.name=user.getName();
                info.icon_url=user.icon_url;
                info.uid=user.getUid();
                info.fn=nowServerFn;
                info.sn=nowServerSn;
                broadcast_intent.putExtra(RESULT_DATA, info);
                // LocalBroadcastManager reaches only receivers in this process that registered
                // with it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast_intent);
                finish();
            }else{
                ToastUtil.showToast("未找到召唤师\""+summonerName.getText().toString()+"\"");
            }
        }
        // Runs on every path through resultLuaData, including a not-found result.
        if(mLoadingProgressUtil!=null){
            mLoadingProgressUtil.hide();
        }

    }

    /**
     * No handling here, so a Lua error leaves the search progress indicator visible.
     */
    @Override
    public void runLuaDataError(String error, String realTag) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    private static final String REQUEST_TYPE_GET_USER_DATA="search.user";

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
    public void onDestroy(){
        super.onDestroy();
        if(mLuaDao!=null){
            mLuaDao.onDestroy();
        }
        // Uses the same tag as the request sent from onClick, so pending posts under it are
        // dropped when the screen goes away.
        GameApiClient.cancelPost(REQUEST_BIND_AREA_TAG);
    }
}
