/*
 * Shows a paged, pull-to-refresh list of match records fetched through a Lua data layer, with an
 * optional win/loss streak badge and a category popup that switches the list's b_type. Every load
 * goes through initAllMatchRecord, which sends a JSON body built from the intent's summary, area
 * and uid extras plus mType and pageNum; replies come back in resultLuaData or runLuaDataError.
 * initViewMatchDataList merges pages into one MatchDataListModel held by the adapter and sets the
 * footer, retry and empty views. pageNum is advanced before each request and rolled back when a
 * page fails or brings nothing. The category popup is only built after a reply whose source
 * matches TAG_TGP.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MatchCataListModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.MatchCatasAdapter;
import com.evvenix.lol.ui.adapter.MatchRecordListAdapter;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataDataModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataListModel;
import com.evvenix.support.component.volley.GameApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MatchListActivity extends BaseActivity implements View.OnClickListener, ILuaScriptStateListener, IPullToRefreshRetryListener {
    /**
     * cid of the selected category; initMatchCataData highlights the entry with this cid, and a
     * grid tap replaces it.
     */
    public String mCurrentMatchCataid = "0";
    private TextView banner_title;
    private Drawable arrowDown;
    private Drawable arrowUp;
    private View game_banner;
    private RelativeLayout realColumnView;
    private PopupWindow matchCatasPopupWindow;
    private GridView matchCatasGridView;
    /**
     * Category list backing the popup grid, taken from MatchRecondConstant.matchCataListModel.
     */
    private ArrayList<MatchCataListModel.MatchCataListItemModel> cataModels;
    /**
     * True once a page has been shown; while false, a Lua error switches to the full-screen retry
     * layout.
     */
    private boolean mLoadSucceed = false;
    /**
     * Category name sent as b_type; starts as the first category's name and changes on a grid tap.
     */
    private String mType;
    /**
     * Set by a category switch, which has already requested page 0, so the next pull-down callback
     * clears it instead of requesting again.
     */
    private boolean mFresh = false;
    private View mRetryView;
    private View mEmptyView;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mRetryLayout;
    /**
     * Merged list the adapter displays; later pages are appended to its battle_list.
     */
    private MatchDataListModel mMatchDataList;
    private MatchRecordListAdapter mMatchRecordListAdapter;
    private boolean isLoadFinish;
    private String mAlwaysNum;
    private String mIsWin;
    /**
     * Page-0 reply kept while page 1 is fetched; it becomes mMatchDataList once page 1 arrives.
     */
    private MatchDataListModel mFirstMatchDataListModel;
    private boolean mPopWindowInit=false;//首次popwindow数据是否加载
    private static final String TAG_TGP = "tgp";//数据来源标记

    /**
     * Values of the _summary, _areaid and _uid extras, which go into every request and are
     * forwarded to AgainstInfoActivity.
     */
    String mAttentionSummary;
    String mAttentionAreaid;
    String mAttentionUid;

    /**
     * Runs the delayed popup setup; its pending callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        mRetryView = findViewById(R.id.global_retry_loading);
        mRetryView.findViewById(R.id.loading_retry).setOnClickListener(this);
        // The activity is handed to LuaDao and implements ILuaScriptStateListener, whose callbacks
        // below receive results and errors.
        mLuaDao = new LuaDao(this, this);
        pageNum--;//后去数据加载下标从0开始
        // Defaults mType to the first category's name; with an empty category list it stays null.
        if (MatchRecondConstant.matchCataListModel.getData().size() > 0) {
            mType = MatchRecondConstant.matchCataListModel.getData().get(0).getName();
        }
        if (getIntent() != null) {
            mAlwaysNum = getIntent().getStringExtra("always_num");
            mIsWin = getIntent().getStringExtra("is_win");
            // The streak badge is only set up when both always_num and is_win extras are present.
            if (!TextUtils.isEmpty(mIsWin) && !TextUtils.isEmpty(mAlwaysNum)){
                initMoreWin();
            }
        }
        mAttentionSummary = getIntent().getStringExtra("_summary");
        mAttentionAreaid = getIntent().getStringExtra("_areaid");
        mAttentionUid = getIntent().getStringExtra("_uid");
        initView();
        // The first request is sent from a background thread; later requests come from UI
        // listeners on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAllMatchRecord(pageNum);
            }
        }).start();

        MobclickAgent.onEvent(this, MatchListActivity.class.getSimpleName(), "全部比赛lua");
    }

    /**
     * 处理连胜及连败的数据
     */
    private void initMoreWin(){
        // is_win "1" selects win artwork and "2" loss artwork; an unparsable always_num leaves num
        // at 0, which falls into the last branch and hides every badge view.
        LinearLayout mWinMore = (LinearLayout)findViewById(R.id.more_ten);
        ImageView mMatchNum = (ImageView)findViewById(R.id.match_num);
        ImageView mMatchUp = (ImageView)findViewById(R.id.match_status);
        if("1".equals(mIsWin)){
            mMatchUp.setBackgroundResource(R.drawable.bg_match_more_win);
        }else if("2".equals(mIsWin)){
            mMatchUp.setBackgroundResource(R.drawable.bg_match_more_fail);
        }
        int num=0;
        try{
            num = Integer.parseInt(mAlwaysNum);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Single digit: the icon arrays are indexed by the digit itself, e.g. num 7 uses
        // numWinIconList[7].
        if (3<=num&& num<10){//3~10连胜/败
            if ("1".equals(mIsWin)){
                mMatchNum.setImageResource(MatchRecondConstant.numWinIconList[num]);
            }else {
                mMatchNum.setImageResource(MatchRecondConstant.numFailIconList[num]);
            }
            mMatchNum.setVisibility(View.VISIBLE);
            mMatchUp.setVisibility(View.VISIBLE);
            mWinMore.setVisibility(View.GONE);
        }else if (10<=num&& num<15){//用 两个数字
            // Two digits: index 1 supplies the tens and num-10 the ones, e.g. 12 shows icons 1 and
            // 2.
            mMatchUp.setVisibility(View.VISIBLE);
            mWinMore.setVisibility(View.VISIBLE);
            mMatchNum.setVisibility(View.GONE);
            if ("1".equals(mIsWin)){
                ((ImageView)findViewById(R.id.match_num_one)).setImageResource(MatchRecondConstant.numWinIconList[1]);
                ((ImageView)findViewById(R.id.match_num_two)).setImageResource(MatchRecondConstant.numWinIconList[num-10]);
            }else {
                ((ImageView)findViewById(R.id.match_num_one)).setImageResource(MatchRecondConstant.numFailIconList[1]);
                ((ImageView)findViewById(R.id.match_num_two)).setImageResource(MatchRecondConstant.numFailIconList[num-10]);
            }
        } else if (num >= 15) {
            // From 15 up no digits are drawn; only the status view with its own background is
            // shown.
            mMatchNum.setVisibility(View.GONE);
            mMatchUp.setVisibility(View.VISIBLE);
            mWinMore.setVisibility(View.GONE);
            if ("1".equals(mIsWin)){
                mMatchUp.setBackgroundResource(R.drawable.icon_win_15plus);
            }else {
                mMatchUp.setBackgroundResource(R.drawable.icon_win_15plus);
            }
        }else { //<3或 null
            mWinMore.setVisibility(View.GONE);
            mMatchNum.setVisibility(View.GONE);
            mMatchUp.setVisibility(View.GONE);
        }
    }

    private void initAllMatchRecord(int page) {
        // Built by string formatting, so is_current and page go in as unquoted numbers, e.g. page
        // 2 gives "page":2.
        String param = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s,\"b_type\":\"%s\",\"page\":%s}",
                mAttentionSummary,mAttentionAreaid, 1, mType, page);
        // The uid comes from the _uid extra rather than the logged-in user.
        param= LuaUtils.addCommonLuaParams(param,mAttentionUid);
        HashMap<String, String> params = LuaUtils.getLuaRequestParams("match.list");
        // RQ_TAG is passed with the request; onDestroy cancels GameApiClient requests carrying the
        // same tag.
        mLuaDao.reqLuaMethodForData(param, params, REQUEST_MATCH_DATA_LIST, RQ_TAG);
    }

    private void initView() {
        banner_title = (TextView) findViewById(R.id.banner_title);
        final Resources resources = getResources();
        arrowDown = resources.getDrawable(R.drawable.community_arrow_down_d);
        arrowUp = resources.getDrawable(R.drawable.community_arrow_down_p);
        // setCompoundDrawables only draws drawables with bounds, so both arrows are sized here;
        // arrowUp reuses arrowDown's size.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        mLoadingLayout = (RelativeLayout) findViewById(R.id.global_loading);
        mRetryLayout = (RelativeLayout) findViewById(R.id.global_retry_loading);
        // Tapping the retry layout repeats the current page request and shows the loading view.
        mRetryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initAllMatchRecord(pageNum);
                showLoadingView();
            }
        });
        game_banner = findViewById(R.id.game_banner);
        updateBannerTitle("全部比赛");
        findViewById(R.id.banner_back).setOnClickListener(this);
        realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
        banner_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until initPopupWindow has created the popup; the arrow and selected
                // state follow whether it is open.
                if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
                    banner_title.setCompoundDrawables(null, null, arrowDown, null);
                    banner_title.setSelected(false);
                    matchCatasPopupWindow.dismiss();
                } else if (matchCatasPopupWindow != null) {
                    banner_title.setCompoundDrawables(null, null, arrowUp, null);
                    banner_title.setSelected(true);
                    matchCatasPopupWindow.showAsDropDown(game_banner);
                }
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.initLoading(this);
        // Reaching the end requests the next page; runLuaDataError or an empty reply rolls pageNum
        // back.
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                pageNum++;
                initAllMatchRecord(pageNum);
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(MatchListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A category switch has already sent its own page-0 request, so the flag is
                // consumed here; otherwise a pull-down restarts from page 0.
                if (mFresh) {
                    mFresh = false;
                } else {
                     pageNum = 0;
                    initAllMatchRecord(pageNum);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code maps list position 1 to battle_list entry 0; any exception is ignored
                // and nothing opens.
                int position_new = position - 1;
                try {
                    if (mMatchDataList != null && mMatchDataList.getData().getBattle_list().size() > position_new) {
                        MatchDataDataModel.MatchData matchData = mMatchDataList.getData().getBattle_list().get(position_new);
                        Bundle bundle = new Bundle();
                        bundle.putString("game_id", matchData.getGame_id());
                        bundle.putString("attention_summary", mAttentionSummary);
                        bundle.putString("attention_areaid", mAttentionAreaid);
                        bundle.putString("attention_uid", mAttentionUid);
                        ActivityNavigator.startActivity(MatchListActivity.this, AgainstInfoActivity.class, bundle);
                    }
                } catch (Exception e) {
                }

            }
        });
        // Set on the list only when a first-page reply gives page_num 0 or is empty.
        mEmptyView = getEmptyView(R.drawable.user_not_login, "近期没有相关比赛哦!");
    }


    private void updateBannerTitle(String title) {
        banner_title.setText(title);
    }


    private void initPopupWindow() {
        // Puts the title in the closed state before the popup exists.
        banner_title.setCompoundDrawables(null, null, arrowDown, null);
        banner_title.setSelected(false);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_match_catas, null);
        matchCatasPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup; PopupWindow needs
        // the background drawable set for that on older Android versions.
        matchCatasPopupWindow.setFocusable(true);
        matchCatasGridView = (GridView) view.findViewById(R.id.gridview);

        matchCatasPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_list_pop_bg));
        matchCatasPopupWindow.setOutsideTouchable(true);
        // Restores the closed arrow however the popup is dismissed, including outside taps.
        matchCatasPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                banner_title.setCompoundDrawables(null, null, arrowDown, null);
                banner_title.setSelected(false);
            }
        });
        initMatchCataData();
    }

    public void initMatchCataData() {
        MatchCataListModel cataModel = MatchRecondConstant.matchCataListModel;
        // Without categories the grid gets no adapter and no click handling.
        if (cataModel == null || cataModel.getData() == null || cataModel.getData().isEmpty()) {
            return;
        }
        cataModels = cataModel.getData();
        final MatchCatasAdapter cataAdapter = new MatchCatasAdapter(this, cataModels, true);
        matchCatasGridView.setAdapter(cataAdapter);

        // 切换到指定赛区
        if (!TextUtils.isEmpty(mCurrentMatchCataid)) {
            int position = -1;
            // Keeps the index of the last category whose cid equals mCurrentMatchCataid, or -1 if
            // none matches, in which case the title keeps its current text.
            for (MatchCataListModel.MatchCataListItemModel itemModel : cataModel.getData()) {

                position = mCurrentMatchCataid.equals(itemModel.getCid()) ? cataModel.getData().indexOf(itemModel) : position;

            }
            if (position != -1) {
                cataAdapter.setSelectPosition(position);
                banner_title.setText(cataModel.getData().get(position).getName());
            }
            if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
                matchCatasPopupWindow.dismiss();
            }
        }

        // A category tap switches b_type and reloads from page 0; an empty name stops after the
        // title, cid and mType have already changed.
        matchCatasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (cataModels != null && cataModels.size() > position) {
                    mCurrentMatchCataid = cataModels.get(position).getCid();
                    banner_title.setText(cataModels.get(position).getName());
                    mType = cataModels.get(position).getName();
                    if (TextUtils.isEmpty(mType)) {
                        return;
                    }
                    // Clears the shown list and footer before the new request so old-category rows
                    // don't stay visible while it loads.
                    mPullToRefreshListView.hideLoading();
                    if (mMatchDataList != null && mMatchDataList.getData() != null
                            && mMatchDataList.getData().getBattle_list() != null) {
                        mMatchDataList.getData().getBattle_list().clear();
                    }
                    if (mMatchRecordListAdapter != null) {
                        mMatchRecordListAdapter.notifyDataSetChanged();
                    }
                    hiddenLoadingView();
                    mPullToRefreshListView.removeFooter();
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.setRefreshing();
                    pageNum = 0;
                    initAllMatchRecord(pageNum);
                    // mFresh keeps the pull-down callback started by setRefreshing from sending a
                    // second page-0 request; mLoadSucceed false lets a failure show the full retry
                    // layout again.
                    mFresh = true;
                    mLoadSucceed = false;
                    if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
                        matchCatasPopupWindow.dismiss();
                    }
                    cataAdapter.setSelectPosition(position);
                    cataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onRequestRetry() {
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // runLuaDataError has already rolled pageNum back, so incrementing re-requests the page
        // that failed.
        pageNum++;
        initAllMatchRecord(pageNum);
    }

    /**
     * Tag shared by every request of this screen, cancelled in onDestroy.
     */
    private static final String RQ_TAG = "MatchList_lua_100";
    private LuaDao mLuaDao;
    private static final String REQUEST_MATCH_DATA_LIST = "100";


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        // Drops a still-pending delayed initPopupWindow so it doesn't run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        GameApiClient.cancelRequest(RQ_TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_back:
                finish();
                break;
            case R.id.loading_retry:
                // Retries the current page; unlike the retry layout handler this does not show the
                // loading view.
                initAllMatchRecord(pageNum);
                mRetryView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void updateLuaResult(String arg) {

    }

    @Override
    public void resultLuaData(String arg, String type) {
        // Hands the raw reply with the summary and area to UpLoadInfoManage before rendering it.
        UpLoadInfoManage.uploadUid(arg,mAttentionSummary,mAttentionAreaid);
        initViewMatchDataList(arg);
    }

    @Override
    public void checkLuaUpdateResult(String key, String arg) {

    }

    @Override
    public void runLuaDataError(String key, String arg) {
        // The full retry layout is used only before any page has been shown; during load-more the
        // list shows its own retry footer.
        if (mLoadSucceed == false) {
            showRetryView();
        }
        if (mPullToRefreshListView.isLoadMore()) {
            mPullToRefreshListView.showRetry(mRetryView, this, pageNum);
        }
        mPullToRefreshListView.onRefreshComplete();
        // Rolls back the failed page, e.g. a failed page 3 leaves pageNum 2 so the load-more retry
        // asks for page 3 again; 0 stays 0.
        if (pageNum > 0) {
            pageNum--;
        }
    }

    /**
     * 初始化列表中的数据
     */
    private void initViewMatchDataList(String result) {
        int page_num = 0;
        int page_num_final = 0;
        // Lets hiddenLoadingView act from now on.
        isLoadFinish = true;
        if (!TextUtils.isEmpty(result)) {
            MatchDataListModel matchDataListModel = ApiClient.parseJson(result, MatchDataListModel.class);
            // The category popup is built once, 50 ms later on the main handler, and only for a
            // reply whose source equals TAG_TGP.
            if(!mPopWindowInit &&matchDataListModel!=null&&TAG_TGP.equals(matchDataListModel.getSource())){
                mPopWindowInit=true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPopupWindow();
                    }
                },50);

            }
            if (matchDataListModel != null && matchDataListModel.getData() != null) {
                // Page 0 is not shown by itself unless it already holds every row.
                if (pageNum == 0) {
                    int total_num = 0;
                    try {
                        total_num = Integer.valueOf(matchDataListModel.getData().getTotal_num());
                    } catch (Exception e) {
                    }
                    // total_num no larger than the rows received means the first reply is
                    // complete, e.g. 8 of 8; an unparsable total_num counts as 0 and also takes
                    // this path.
                    if (total_num <= matchDataListModel.getData().getBattle_list().size()) {
                        mMatchDataList = matchDataListModel;
                        mFirstMatchDataListModel = matchDataListModel;
                        mMatchRecordListAdapter = new MatchRecordListAdapter(this, matchDataListModel, "");
                        mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
                        mPullToRefreshListView.onRefreshComplete();
                        mPullToRefreshListView.removeFooter();
                        hiddenLoadingView();
                        mLoadSucceed = true;
                        return;
                    } else {
                        // More rows exist, e.g. total 25 with 10 received: page 0 is kept and page
                        // 1 is requested at once, with nothing shown yet.
                        mFirstMatchDataListModel = matchDataListModel;
                        pageNum++;
                        initAllMatchRecord(pageNum);
                        return;
                    }

                } else {
                    if (pageNum == 1) {
                        // Page 1 builds the adapter on the stored page-0 model so both pages
                        // appear together; later pages append to the same list.
                        mMatchDataList = mFirstMatchDataListModel;
                        mMatchRecordListAdapter = new MatchRecordListAdapter(this, mMatchDataList, "");
                        mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
                    }
                    mMatchDataList.getData().getBattle_list().addAll(matchDataListModel.getData().getBattle_list());
                    mMatchRecordListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    try {
                        // page_num is read from the merged model, whose data object is the page-0
                        // reply's.
                        page_num = Integer.valueOf(mMatchDataList.getData().page_num);
                    } catch (Exception e) {
                    }
                    // Once pageNum reaches page_num the load-more footer is removed, e.g. page_num
                    // 3 stops after page 3; otherwise the footer is restored for the next page.
                    if (pageNum >= page_num) {
                        mPullToRefreshListView.removeFooter();
                    } else {
                        mPullToRefreshListView.initLoading(this);
                    }
                    hiddenLoadingView();
                    mLoadSucceed = true;
                    return;
                }
            }
            // Reached when the reply gave no model with data; -1 marks that page_num could not be
            // read from the raw JSON either.
            page_num_final=-1;
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                JSONObject data_object = new JSONObject(data);
                page_num_final = Integer.valueOf(data_object.getString("page_num"));
            } catch (Exception e) {
                //不需要处理，返回数据格式异常
            }
            // No further pages: the footer is removed, and the toast appears only from page 2 on.
            if(page_num_final <= pageNum){
                mPullToRefreshListView.removeFooter();
                if(pageNum>=2){
                    ToastUtil.showToast("已经加载全部数据");
                }
            }
        }
        // For the first pages an unreadable reply shows the retry view, while page_num 0 or an
        // empty reply shows the empty view.
        if (pageNum <= 1) {
            mLoadingLayout.setVisibility(View.GONE);
            if (page_num_final == -1) {
                mRetryView.setVisibility(View.VISIBLE);
            } else if (page_num_final == 0) {
                mPullToRefreshListView.setEmptyView(mEmptyView);
            }
        }
        // This reply brought nothing to show, so pageNum is rolled back, not below 0, and the next
        // load asks for the same page.
        if (pageNum <= 0) {
            pageNum = 0;
        } else {
            pageNum--;
        }
        mPullToRefreshListView.onRefreshComplete();
    }

    private void showRetryView() {
        // Swaps the loading layout for the retry layout; the null checks cover calls made before
        // initView.
        if (mRetryLayout != null) {
            mRetryLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadingView() {
        if (mRetryLayout != null) {
            mRetryLayout.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenLoadingView() {
        // Acts only after a reply has been processed, since isLoadFinish is set in
        // initViewMatchDataList.
        if (isLoadFinish) {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mRetryLayout != null) {
                mRetryLayout.setVisibility(View.GONE);
            }
        }
    }
}
