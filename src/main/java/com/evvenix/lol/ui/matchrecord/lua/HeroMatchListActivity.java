/*
 * Shows one hero's match list for a summoner in a pull-to-refresh list. Pages are fetched through
 * LuaDao's match.list Lua method, and results arrive through the ILuaScriptStateListener
 * callbacks. The hero id, uid, summoner and area come in as intent extras set by
 * toHeroMatchListActivity. pageNum and mConnection are shared by the scroll, refresh and retry
 * handlers and the result callbacks: each request sets mConnection, and each result clears it and
 * is merged by initViewMatchDataList, which may chain a second request. Tapping a row opens the
 * against-info screen for that game.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.adapter.MatchRecordListAdapter;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataDataModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataListModel;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class HeroMatchListActivity extends BaseActivity implements View.OnClickListener, ILuaScriptStateListener,
        IPullToRefreshRetryListener {
    /**
     * Intent extra keys, read back in onCreate.
     */
    private static final String HERO_ID = "hero_id";
    private static final String AREA_ID = "areaid";
    private static final String TGP_ID = "uid";
    private static final String SUMMARY_ID = "summary";
    private static final String REQUEST_MATCH_DATA_LIST = "hreo";
    /**
     * Also used to cancel the pending request in onDestroy.
     */
    private static final String REQUEST_MATCH_DATA_LIST_TAG = "HeroMatchList_lua_" + REQUEST_MATCH_DATA_LIST;
    /**
     * Holds the HERO_ID extra and is sent as champion_id.
     */
    String tgpId;
    String mUid;
    String summary;
    String areaid;
    View mRetryView;
    View mLoadView;
    /**
     * True from sending a request until resultLuaData runs. While it is set, scroll-to-end and
     * pull-down do not start another request.
     */
    boolean mConnection = false;
    private PullToRefreshListView mPullToRefreshListView;
    private MatchDataListModel mMatchDataList;
    private MatchRecordListAdapter mMatchRecordListAdapter;
    private LuaDao mLuaDao;
    /**
     * Once any page has been shown, load errors no longer bring up the full-screen retry view.
     */
    private boolean mLoadSucceed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_match_list);
        setActionBar();
        setTitle("英雄战绩");

        tgpId = getIntent().getStringExtra(HERO_ID);
        mUid = getIntent().getStringExtra(TGP_ID);
        summary = getIntent().getStringExtra(SUMMARY_ID);
        areaid = getIntent().getStringExtra(AREA_ID);

        mRetryView = findViewById(R.id.global_retry_loading);
        findViewById(R.id.loading_retry).setOnClickListener(this);

        mLuaDao = new LuaDao(this, this);
        // pageNum starts at 1, so this makes the first request ask for page 0.
        pageNum--;
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.addFooter(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!mConnection) {
                    // Advances the page before the request. Empty or unusable results step it back
                    // in initViewMatchDataList.
                    ++pageNum;
                    initAllMatchRecord(pageNum);
                }
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(HeroMatchListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (!mConnection) {
                    // A refresh restarts from page 0, which rebuilds the first screen of data.
                    pageNum = 0;
                    initAllMatchRecord(pageNum);
                } else {
                    // A request is already running, so the refresh spinner is simply closed.
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before it indexes battle_list, and
                // it is used only when it is below the list size.
                int p = position - 1;
                if (mMatchDataList != null && mMatchDataList.getData() != null && mMatchDataList.getData().getBattle_list() != null
                        && mMatchDataList.getData().getBattle_list().size() > p) {
                    MatchDataDataModel.MatchData bean = mMatchDataList.getData().getBattle_list().get(p);
                    Bundle bundle = new Bundle();
                    bundle.putString("game_id", bean.getGame_id());
                    // Passes along the summoner, area and uid from the intent together with the
                    // game id.
                    bundle.putString("attention_summary", summary);
                    bundle.putString("attention_areaid", areaid);
                    bundle.putString("attention_uid", mUid);
                    ActivityNavigator.next(HeroMatchListActivity.this, AgainstInfoActivityLol.class, bundle);
                }
            }
        });
        // Shows the refresh header while the first request, for page 0, is in flight.
        mPullToRefreshListView.setRefreshing();
        initAllMatchRecord(pageNum);
        MobclickAgent.onEvent(this, HeroMatchListActivity.class.getSimpleName(), "英雄战绩lua");

        mLoadView = findViewById(R.id.global_loading);
    }

    private int pageNum = 1;

    private void initAllMatchRecord(int page) {
        mConnection = true;
        // is_current is always 1 here. For example, summary "abc", areaid "1", page 2 and tgpId
        // "17" give {"name":"abc","area":"1" ,"is_current":1,"page":2,"champion_id":17}.
        // champion_id is unquoted, and a null tgpId becomes null.
        final String format = "{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s,\"page\":%s,\"champion_id\":%s}";
        String jsondata = String.format(format, summary, areaid, 1, page, String.valueOf(tgpId));
        // Common Lua parameters for mUid are added before sending. The result comes back
        // asynchronously in resultLuaData or runLuaDataError.
        String params = LuaUtils.addCommonLuaParams(jsondata, mUid);
        HashMap<String, String> lua_check = LuaUtils.getLuaRequestParams("match.list");
        mLuaDao.reqLuaMethodForData(params, lua_check, REQUEST_MATCH_DATA_LIST, REQUEST_MATCH_DATA_LIST_TAG, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_retry:
                // Repeats the request for the current page and swaps the retry view for the
                // loading view.
                initAllMatchRecord(pageNum);
                mRetryView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    public void updateLuaResult(String moduleName) {

    }

    @Override
    public void checkLuaUpdateResult(String result, String tag) {

    }

    @Override
    public void resultLuaData(String result, String tag) {
        // Cleared before parsing so that scroll and refresh can request again.
        // initViewMatchDataList sets it again if it chains a request.
        mConnection = false;
        initViewMatchDataList(result);
    }

    private void uploadTgpInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object != null) {
                LolBindInfoManager.setTgpUid(object.optString("report"));
            }
        } catch (Exception e) {
        }
        UpLoadInfoManage.uploadUid();
    }

    @Override
    public void runLuaDataError(String error, String tag) {
        // Hides the loader. The full-screen retry view appears only if nothing has loaded yet, and
        // a load-more in progress also hands the retry view and pageNum to the list's failure
        // handling.
        mLoadView.setVisibility(View.GONE);
        if (!mLoadSucceed) {
            mRetryView.setVisibility(View.VISIBLE);
        }
        if (mPullToRefreshListView.isLoadMore()) {
            mPullToRefreshListView.onFailure(mRetryView, HeroMatchListActivity.this, pageNum);
        }
        mPullToRefreshListView.onRefreshComplete();
    }

    private MatchDataListModel mFirstMatchDataListModel;

    private void initViewMatchDataList(String result) {
        if (!TextUtils.isEmpty(result)) {
            MatchDataListModel model = LolClientApi.parseJsonObject(result,
                    MatchDataListModel.class);
            if (model != null && model.getData() != null) {
                int b = 0;
                // Page 0 compares total_num with the rows received. With total_num "25" and 10
                // rows, the model is kept aside and page 1 is fetched before anything is shown.
                // With "8" and 8 rows, or an unparsable total_num that gives 0, the list is shown
                // right away.
                if (pageNum == 0) {
                    try {
                        b = Integer.valueOf(model.getData().getTotal_num());
                    } catch (Exception e) {
                    }
                    if (b > model.getData().getBattle_list().size()) {
                        mFirstMatchDataListModel = model;
                        pageNum++;
                        initAllMatchRecord(pageNum);
                    } else {
                        mMatchDataList = model;
                        mFirstMatchDataListModel = model;
                        if (mMatchRecordListAdapter == null) {
                            mMatchRecordListAdapter = new MatchRecordListAdapter(this, model, "");
                            mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
                        } else {
                            mMatchRecordListAdapter.notifyDataSetChanged();
                        }
                        // Everything fit in the first page, so there is nothing more to load.
                        mPullToRefreshListView.removeFooter();
                        mLoadView.setVisibility(View.GONE);
                        mRetryView.setVisibility(View.GONE);
                        mPullToRefreshListView.onRefreshComplete();
                        mLoadSucceed = true;
                    }
                } else {
                    // The first later page builds the adapter over the page-0 model kept aside, so
                    // all later pages append to that same list.
                    if (pageNum == 1) {
                        mMatchDataList = mFirstMatchDataListModel;
                        mMatchRecordListAdapter = new MatchRecordListAdapter(this, mMatchDataList, "");
                        mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
                    }
                    mMatchDataList.getData().getBattle_list().addAll(model.getData().getBattle_list());
                    mMatchRecordListAdapter.notifyDataSetChanged();
                    int c = 0;
                    try {
                        // page_num comes from the page-0 model. If it cannot be parsed, c is 0 and
                        // the footer is removed after any page.
                        c = Integer.valueOf(mMatchDataList.getData().page_num);
                    } catch (Exception e) {

                    }
                    // For example, with page_num "3" the footer goes away once pageNum reaches 3.
                    if (pageNum >= c) {
                        mPullToRefreshListView.removeFooter();
                    }
                    mLoadView.setVisibility(View.GONE);
                    mRetryView.setVisibility(View.GONE);
                    mPullToRefreshListView.onRefreshComplete();
                    mLoadSucceed = true;
                }
                return;
            } else {
                // Empty or unparsable page. Any exception while reading page_num, including one
                // from a null mMatchDataList, leaves c at 0, so the footer is removed. The toast
                // appears only from page 2 on.
                int c = 0;
                try {
                    c = Integer.valueOf(mMatchDataList.getData().page_num);
                } catch (Exception e) {

                }
                if (c <= pageNum) {
                    mPullToRefreshListView.removeFooter();
                    if (pageNum >= 2) {
                        ToastUtil.showToast("已经加载全部数据");
                    }
                }
            }
        }
        // Reached on any result that was not used. The first pages show the retry view, and
        // pageNum steps back so the same page is requested next time, never going below 0.
        if (pageNum <= 1) {
            mLoadView.setVisibility(View.GONE);
            mRetryView.setVisibility(View.VISIBLE);
        }
        if (pageNum <= 0) {
            pageNum = 0;
        } else {
            pageNum--;
        }
        mPullToRefreshListView.onRefreshComplete();
    }


    /**
     * Starts this screen with the four extras read in onCreate. Any exception while starting is
     * swallowed.
     */
    public static void toHeroMatchListActivity(Activity activity, String tgpId, String uid, String summary, String areaiD) {
        try {
            Intent i = new Intent(activity, HeroMatchListActivity.class);
            i.putExtra(HERO_ID, tgpId);
            i.putExtra(TGP_ID, uid);
            i.putExtra(SUMMARY_ID, summary);
            i.putExtra(AREA_ID, areaiD);
            activity.startActivity(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        View view = findViewById(R.id.hero_match_list_root);
        // Reapplies the theme background and refreshes the rows so the adapter redraws them.
        ThemeUtil.setBackGroundColor(R.attr.b_3, view);
        if (mMatchRecordListAdapter != null) {
            mMatchRecordListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        // Cancels any pending post under the tag that initAllMatchRecord sent with.
        GameApiClient.cancelPost(REQUEST_MATCH_DATA_LIST_TAG);
    }

    @Override
    public void onRequestRetry() {

    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Asks again for pageNum, which runLuaDataError leaves at the page that failed.
        initAllMatchRecord(pageNum);
    }
}
