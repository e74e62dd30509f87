/*
 * Shows a paged list of one player's recent matches, fetched through a LuaDao script request, with
 * a drop-down grid of match categories under the title bar. onCreate reads the player and streak
 * extras, builds the views and sends the page-0 request. LuaDao answers through resultLuaData or
 * runLuaDataError, and initViewMatchDataList then holds, binds or appends the page. Scrolling to
 * the end, pull-down, the retry views and a category pick all call initAllMatchRecord with
 * pageNum, so pageNum is the cursor shared by every request and every result handler. Page 0 is
 * held back until page 1 arrives when total_num exceeds its size, and the category popup is built
 * only after the first response whose source is "tgp".
 */
package com.evvenix.lol.ui.matchrecord.lua;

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
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.GlobalViewUitls;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.MatchCataListModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.adapter.MatchCatasAdapter;
import com.evvenix.lol.ui.adapter.MatchRecordListAdapter;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataDataModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataListModel;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.widget.labelview.CommonLabelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AllMatchListActivityLol extends BaseActivity implements View.OnClickListener,
        ILuaScriptStateListener, IPullToRefreshRetryListener{

    protected PullToRefreshListView mPullToRefreshListView;
    private View                    mEmptyView;
    private Drawable                arrowUp;
    private Drawable                arrowDown;
    private PopupWindow             matchCatasPopupWindow;
    /**
     * Looked up by the same id as mRetryLayout, so both fields refer to one retry view; its
     * loading_retry child is routed to onClick.
     */
    private View                    mRetryView;

    private GridView                matchCatasGridView;

    /**
     * Cid of the selected category. initMatchCataData highlights the entry whose cid equals it, so
     * the default "0" only matches a category whose cid is "0".
     */
    public String                   mCurrentMatchCataid    = "0";
    private static final String     TAG_TGP = "tgp";
    /**
     * Tag sent with every match-list request and passed to GameApiClient.cancelPost in onDestroy.
     */
    private static final String     RQ_TAG = "MatchList_lua_100";

    /**
     * Status codes read at the end of initViewMatchDataList: ERROR shows the retry view and NORMAL
     * shows the empty view. status stays NORMAL for an empty result and otherwise takes the
     * page_num parsed from a response without usable data, so any other count shows neither view.
     */
    private static final int        ERROR = -1;
    private static final int        NORMAL = 0;
    /**
     * Request key handed to LuaDao; resultLuaData ignores the key it gets back, since only this
     * one request kind is sent.
     */
    private static final String     REQUEST_MATCH_DATA_LIST = "100";

    private RelativeLayout          mRetryLayout;
    private RelativeLayout          mLoadingLayout;
    private LuaDao                  mLuaDao;

    /**
     * Reapplies the themed background colours and rebinds the visible rows so the list picks up
     * the new theme.
     */
    public void onThemeChange() {
        super.onThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_15, findViewById(R.id.middle_layout));
        ThemeUtil.setBackGroundColor(R.attr.l_2, findViewById(R.id.all_match_tab_line));
        ThemeUtil.setBackGroundColor(R.attr.b_3, findViewById(R.id.all_match_root));
        if (mMatchRecordListAdapter != null) {
            mMatchRecordListAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 是否完成了条目加载 true 完成 ，false 没完成.
     */
    private boolean                 isLoadFinish = false;
    /**
     * True once a page has been shown, and cleared on a category change. While it is false,
     * runLuaDataError shows the full-screen retry view and not only the footer failure.
     */
    private boolean                 mLoadSucceed = false;
    /**
     * Set by a category pick right after it sends its own page-0 request, so the next pull-down
     * callback clears it instead of sending the same request again.
     */
    private boolean                 mFresh = false;
    /**
     * Guards the one-time, delayed creation of the category popup.
     */
    private boolean                 mPopWindowInit = false;
    private TextView                banner_title;
    private MatchRecordListAdapter  mMatchRecordListAdapter;
    private RelativeLayout          realColumnView;
    /**
     * Model bound to the current adapter; pages after page 1 are appended into its battle_list, so
     * it holds every loaded row.
     */
    private MatchDataListModel      mMatchDataList;
    /**
     * Page 0 kept aside while page 1 is fetched, then made the bound model once page 1 arrives.
     */
    private MatchDataListModel      mFirstMatchDataListModel;
    private View                    game_banner;

    /**
     * Releases the script DAO, removes the popup build if it is still queued on mHandler, and
     * cancels requests sent under RQ_TAG.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        GameApiClient.cancelPost(RQ_TAG);
    }

    private ArrayList<MatchCataListModel.MatchCataListItemModel> cataModels;

    private Handler                 mHandler = new Handler();

    String mAttentionSummary;
    String mAttentionAreaid;
    String mAttentionUid;
    private String mIsWin;
    private String mAlwaysNum;

    /**
     * Zero-based page cursor; onCreate lowers it to 0 before the first request. Load-more raises
     * it before requesting, and the failure and no-data paths lower it again.
     */
    protected int pageNum = 1;

    private String      mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_match_list);
        hiddenAcitonBar();

        mRetryView = findViewById(R.id.global_retry_loading);
        mRetryView.findViewById(R.id.loading_retry).setOnClickListener(this);
        mLuaDao = new LuaDao(this, this);
        
        // Turns the initial 1 into 0, the first page index sent to the server.
        pageNum--;
        // The first category's name is the default b_type filter until the user picks another.
        if (MatchRecondConstant.matchCataListModel.getData().size() > 0) {
            mType = MatchRecondConstant.matchCataListModel.getData().get(0).getName();
        }
        
        if (getIntent() != null) {
            mAlwaysNum = getIntent().getStringExtra("always_num");
            mIsWin = getIntent().getStringExtra("is_win");
            // The streak badge is drawn only when both the win flag and the count are present.
            if (!TextUtils.isEmpty(mIsWin) && !TextUtils.isEmpty(mAlwaysNum)) {
                initMoreWin();
            }
        }
        // The watched player's summary, area and uid are kept for every later request and for the
        // match-detail screen.
        mAttentionSummary = getIntent().getStringExtra("_summary");
        mAttentionAreaid = getIntent().getStringExtra("_areaid");
        mAttentionUid = getIntent().getStringExtra("_uid");
        initView();
        
        // The first request is sent off the UI thread; its outcome comes back through the
        // ILuaScriptStateListener callbacks below.
        new Thread(new Runnable() {
            public void run() {
                initAllMatchRecord(pageNum);
            }
        }).start();
        
        MobclickAgent.onEvent(this, AllMatchListActivityLol.class.getSimpleName() , "全部比赛lua");
    }
    
    /**
     * Draws the win or loss streak badge from is_win ("1" win, "2" loss) and always_num. A count
     * from 3 to 9 shows one digit icon, 10 to 14 shows two digit icons, 15 or more shows one
     * 15-plus badge, and anything lower, including an unparsable count that falls back to 0, hides
     * the badge. Any is_win other than "1" uses the loss icon lists.
     */
    private void initMoreWin() {
        LinearLayout more_ten = (LinearLayout) findViewById(R.id.more_ten);
        ImageView match_num = (ImageView) findViewById(R.id.match_num);
        ImageView match_status = (ImageView) findViewById(R.id.match_status);
        if ("1".equals(mIsWin)) {
            match_status.setBackgroundResource(R.drawable.bg_match_more_win);
        } else if ("2".equals(mIsWin)) {
            match_status.setBackgroundResource(R.drawable.bg_match_more_fail);
        }
        int num = 0;
        try {
            num = Integer.parseInt(mAlwaysNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Single-digit streaks index the icon list with the count itself, so a count of 7 uses
        // index 7.
        if (num >= 3 && num < 10) {
            if ("1".equals(mIsWin)) {
                match_num.setImageResource(MatchRecondConstant.numWinIconList[num]);
            } else {
                match_num.setImageResource(MatchRecondConstant.numFailIconList[num]);
            }
            match_num.setVisibility(View.VISIBLE);
            match_status.setVisibility(View.VISIBLE);
            more_ten.setVisibility(View.GONE);

        } else if (num >= 10 && num < 15) {
            match_status.setVisibility(View.VISIBLE);
            more_ten.setVisibility(View.VISIBLE);
            match_num.setVisibility(View.GONE);
            if ("1".equals(mIsWin)) {
                ImageView match_num_one = (ImageView) findViewById(R.id.match_num_one);
                match_num_one.setImageResource(MatchRecondConstant.numWinIconList[1]);
                ImageView match_num_two = (ImageView) findViewById(R.id.match_num_two);
                match_num_two.setImageResource(MatchRecondConstant.numWinIconList[num - 10]);
            } else {
                ImageView match_num_one = (ImageView) findViewById(R.id.match_num_one);
                match_num_one.setImageResource(MatchRecondConstant.numFailIconList[1]);
                ImageView match_num_two = (ImageView) findViewById(R.id.match_num_two);
                match_num_two.setImageResource(MatchRecondConstant.numFailIconList[num - 10]);
            }

        } else if (num >= 15) {
            match_num.setVisibility(View.GONE);
            match_status.setVisibility(View.VISIBLE);
            more_ten.setVisibility(View.GONE);
            if ("1".equals(mIsWin)) {
                match_status.setBackgroundResource(R.drawable.icon_win_15plus);
            } else {
                match_status.setBackgroundResource(R.drawable.icon_fail_15plus);
            }
        } else {
            more_ten.setVisibility(View.GONE);
            match_num.setVisibility(View.GONE);
            match_status.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the match.list request body as a JSON string from the watched player's name and area,
     * the current category name as b_type and the given page, with is_current fixed at 1. For page
     * 0 and category "X" the body reads {"name":"<summary>","area":"<areaid>"
     * ,"is_current":1,"b_type":"X","page":0}. The response comes back through resultLuaData or
     * runLuaDataError, not as a return value.
     */
    private void initAllMatchRecord(int page) {
        String params = String.format("{\"name\":\"%s\",\"area\":\"%s\" " + ",\"is_current\":%s,"
                                      + "\"b_type\":\"%s\",\"page\":%s}", mAttentionSummary,
                                      mAttentionAreaid, 1, mType, page);
        // Common script parameters are added, keyed to the watched player's uid, before the
        // request is sent.
        params = LuaUtils.addCommonLuaParams(params, mAttentionUid);
        HashMap<String, String> methodMap = LuaUtils.getLuaRequestParams("match.list");
        mLuaDao.reqLuaMethodForData(params, methodMap, REQUEST_MATCH_DATA_LIST, RQ_TAG, false);

    }

    private void initView() {
        banner_title = (TextView) findViewById(R.id.banner_title);
        Resources res = getResources();
        arrowDown = res.getDrawable(R.drawable.matchlist_arrow_down);
        arrowUp = res.getDrawable(R.drawable.matchlist_arrow_up);
        // setCompoundDrawables needs explicit bounds; both arrows take the down arrow's minimum
        // size, so swapping them leaves the title layout unchanged.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        mLoadingLayout = (RelativeLayout) findViewById(R.id.global_loading);
        mRetryLayout = (RelativeLayout) findViewById(R.id.global_retry_loading);
        // Tapping the retry layout repeats the request for the current pageNum and swaps the retry
        // view for the loading view.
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

        // The title toggles the category popup; until the first "tgp" response has built the
        // popup, taps do nothing.
        banner_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        // The footer is shown from the start; result handling removes it once the last page is
        // reached.
        mPullToRefreshListView.addFooter(this);

        // Reaching the end of the list requests the next page. pageNum is raised first, and
        // runLuaDataError and the no-data path lower it again, so a failed or empty page is asked
        // for again next time.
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
                String label = DateUtils
                        .formatDateTime(AllMatchListActivityLol.this, System.currentTimeMillis(),
                                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // After a category pick this callback only clears mFresh, because that pick
                // already sent page 0; any other pull-down reloads from page 0.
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
                try {
                    // List positions are shifted by one before indexing battle_list, so position 1
                    // maps to the first match; clicks past the loaded rows are ignored.
                    position = position - 1;
                    if (mMatchDataList == null) {
                        return;
                    }
                    if (mMatchDataList.getData().getBattle_list().size() <= position) {
                        return;
                    }
                    MatchDataDataModel.MatchData matchData = mMatchDataList.getData()
                            .getBattle_list().get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("game_id", matchData.getGame_id());
                    bundle.putString("attention_summary", mAttentionSummary);
                    bundle.putString("attention_areaid", mAttentionAreaid);
                    bundle.putString("attention_uid", mAttentionUid);
                    ActivityNavigator.next(AllMatchListActivityLol.this, AgainstInfoActivityLol.class,
                                      bundle);
                } catch (Exception e) {
                }
            }
        });

        // The empty view's image follows the day or night theme at this moment; it is attached
        // only when a result leaves nothing to show.
        mEmptyView = GlobalViewUitls.getEmptyView(ThemeUtil.isNight() ? R.drawable.square_no_attention_night
                : R.drawable.square_no_attention, "近期没有相关比赛哦!");

    }

    private void updateBannerTitle(String title) {
        banner_title.setText(title);
    }

    /**
     * Builds the category drop-down, called 50 ms after the first "tgp" response. It opens below
     * the banner at the height from CommonLabelView.getwindowHight, closes on outside touches or a
     * tap on its own root, and resets the title arrow whenever it is dismissed; initMatchCataData
     * then fills its grid.
     */
    @SuppressWarnings("deprecation")
    private void initPopupWindow() {
        banner_title.setCompoundDrawables(null, null, arrowDown, null);
        banner_title.setSelected(false);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = layoutInflater.inflate(R.layout.popupwindow_match_catas, null);
        matchCatasPopupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT,
                                                CommonLabelView.getwindowHight(game_banner, this));
        matchCatasPopupWindow.setFocusable(true);

        matchCatasGridView = (GridView) myView.findViewById(R.id.gridview);

        matchCatasPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_list_pop_bg));
        matchCatasPopupWindow.setOutsideTouchable(true);
        matchCatasPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                banner_title.setCompoundDrawables(null, null, arrowDown, null);
                banner_title.setSelected(false);
            }
        });
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchCatasPopupWindow.dismiss();
            }
        });

        initMatchCataData();
    }

    /**
     * Binds the shared category list to the popup grid and wires category picks. With no category
     * data it returns early, leaving the grid without an adapter or click handling.
     */
    public void initMatchCataData() {
        MatchCataListModel matchCataListModel = MatchRecondConstant.matchCataListModel;
        if (matchCataListModel == null || matchCataListModel.getData() == null
            || matchCataListModel.getData().isEmpty()) {
            return;
        }
        cataModels = matchCataListModel.getData();
        final MatchCatasAdapter adapter = new MatchCatasAdapter(AllMatchListActivityLol.this,
                                                                cataModels, true);
        matchCatasGridView.setAdapter(adapter);
        if (!TextUtils.isEmpty(mCurrentMatchCataid)) {
            // The loop keeps the index of the last entry whose cid matches mCurrentMatchCataid; -1
            // means no match, so nothing is highlighted and the title keeps its text.
            int position = -1;
            for (MatchCataListModel.MatchCataListItemModel item : matchCataListModel.getData()) {
                position = mCurrentMatchCataid.equals(item.getCid()) ? matchCataListModel.getData()
                        .indexOf(item) : position;
            }
            if (position != -1) {
                adapter.setSelectPosition(position);
                banner_title.setText(matchCataListModel.getData().get(position).getName());
            }
            if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
                matchCatasPopupWindow.dismiss();
            }

        }

        matchCatasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
                if (cataModels != null && cataModels.size() > position) {

                    // Cid, title and filter are updated before the empty-name check, so a nameless
                    // category still changes the title without sending a request.
                    mCurrentMatchCataid = cataModels.get(position).getCid();
                    banner_title.setText(cataModels.get(position).getName());
                    mType = cataModels.get(position).getName();
                    /**
                     * 没有类型名称时不请求
                     */
                    if (TextUtils.isEmpty(mType)) {
                        return;
                    }
                    /**
                     * 清除列表数据，重新从第一页请求
                     */
                    mPullToRefreshListView.clearEmptyView();
                    // Clearing the bound model's battle_list empties the visible list at once,
                    // before the new category's page 0 arrives.
                    if (mMatchDataList != null && mMatchDataList.getData() != null && mMatchDataList.getData().getBattle_list()!=null) {
                        mMatchDataList.getData().getBattle_list().clear();
                    }
                    if (mMatchRecordListAdapter != null) {
                        mMatchRecordListAdapter.notifyDataSetChanged();
                    }

                    hiddenLoadingView();
                    // The footer stays removed until results for the new category show whether
                    // more pages exist.
                    mPullToRefreshListView.removeFooter();
                    mPullToRefreshListView.onRefreshComplete();
                    // Ends any refresh in progress, then puts the list back into the refreshing
                    // state while page 0 of the new category loads.
                    mPullToRefreshListView.setRefreshing();
                    pageNum = 0;
                    initAllMatchRecord(pageNum);
                    // mFresh keeps the pull-down callback from requesting page 0 twice, and
                    // clearing mLoadSucceed lets a failure show the full retry view again.
                    mFresh = true;
                    mLoadSucceed = false;
                    /**
                     * 设置按钮的选中，popupWindow消失
                     */
                    if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
                        matchCatasPopupWindow.dismiss();
                    }
                    adapter.setSelectPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }


    @Override
    public void resultLuaData(String result, String requestKey) {
        initViewMatchDataList(result);
    }

    @Override
    public void updateLuaResult(String result) {
        
    }

    @Override
    public void checkLuaUpdateResult(String result, String errCode) {
        
    }

    /**
     * Handles a failed match-list request. The full retry view appears only while nothing has
     * loaded, a load-more failure is reported in the footer with the page that failed, and pageNum
     * steps back one (not below 0) so the next scroll or retry asks for the same page. Example:
     * page 3 fails, pageNum drops to 2, and onRequestLoadMoreRetry raises it back to 3.
     */
    @Override
    public void runLuaDataError(String result, String errCode) {
        if (!mLoadSucceed) {
            showRetryView();
        }
        if (mPullToRefreshListView.isLoadMore()) {
            mPullToRefreshListView.onFailure(mRetryView, AllMatchListActivityLol.this, pageNum);
        }

        mPullToRefreshListView.onRefreshComplete();
        if (pageNum > 0) {
            pageNum--;
        }
    }

    /**
     * Passes the "report" field of the JSON result to LolBindInfoManager.setTgpUid, then calls
     * UpLoadInfoManage.uploadUid whether or not parsing worked; a malformed result leaves the
     * stored uid untouched.
     */
    private void uploadTgpInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                LolBindInfoManager.setTgpUid(jsonObject.optString("report"));
            }
        } catch (Exception e) {
        }
        UpLoadInfoManage.uploadUid();
    }
    
    /**
     * Handles one match-list page. With parsed data it holds, shows or appends the page and
     * returns. Otherwise, including an empty result, it works out a status, shows the retry or
     * empty view on the first pages and steps pageNum back because the page brought nothing.
     * isLoadFinish is set first so that hiddenLoadingView starts acting.
     */
    private void initViewMatchDataList(String result) {
        isLoadFinish = true;
        int status = NORMAL;
        if (!TextUtils.isEmpty(result)) {
            MatchDataListModel matchDataListModel = LolClientApi.parseJsonObject(result,
                                                                         MatchDataListModel.class);
            // The popup is built once, after the first response whose source is "tgp", and posted
            // 50 ms later on mHandler; onDestroy removes it if it is still queued.
            if (!mPopWindowInit && matchDataListModel!=null && TAG_TGP.equals(matchDataListModel.getSource())) {
                mPopWindowInit = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPopupWindow();
                    }
                }, 50);
            }
            if (matchDataListModel != null && matchDataListModel.getData() != null) {

            int page_num = 0;
            // Page 0 is shown on its own only if it already holds total_num matches. Example:
            // total_num "25" with 10 matches on page 0 stores the page in
            // mFirstMatchDataListModel, asks for page 1 and returns; total_num "8" with 8 matches
            // binds page 0 and removes the footer. An unparsable total_num leaves page_num at 0,
            // so page 0 is shown.
            if (pageNum == 0) {
                // 第一页 如果total_num 比 battle_list 的size大 不能直接更新ui
                try {
                    page_num = Integer.valueOf(matchDataListModel.getData().getTotal_num());
                } catch (Exception e) {
                }
                if (page_num > matchDataListModel.getData().getBattle_list().size()) {
                    // 没加载够数据
                    mFirstMatchDataListModel = matchDataListModel;
                    pageNum++;
                    initAllMatchRecord(pageNum);
                    return;
                } else {
                    mMatchDataList = matchDataListModel;
                    mFirstMatchDataListModel = matchDataListModel;
                    mMatchRecordListAdapter = new MatchRecordListAdapter(this, matchDataListModel, "");
                    mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.removeFooter();
                    hiddenLoadingView();
                    mLoadSucceed = true;
                    return;
                }
                
            } else if (pageNum == 1) {
                // 第二页 把第一页的数据添加到adapter
                mMatchDataList = mFirstMatchDataListModel;
                mMatchRecordListAdapter = new MatchRecordListAdapter(this, mMatchDataList, "");
                mPullToRefreshListView.setAdapter(mMatchRecordListAdapter);
            } 
            // From page 2 on, the existing bound model grows in place and the adapter is only
            // notified.
            mMatchDataList.getData().getBattle_list().addAll(matchDataListModel.getData().getBattle_list());
            mMatchRecordListAdapter.notifyDataSetChanged();
            mPullToRefreshListView.onRefreshComplete();
            // 获取总页数
            try {
                // The page count is read from the bound model, which is the page-0 object.
                // Example: with page_num "3" the footer stays after pages 1 and 2 and is removed
                // at page 3; an unparsable value leaves 0 and removes it.
                page_num = Integer.valueOf(mMatchDataList.getData().page_num);
            } catch (Exception e) {
            }
            if (pageNum >= page_num) {
                mPullToRefreshListView.removeFooter();
            } else {
                mPullToRefreshListView.addFooter(this);
            }
            hiddenLoadingView();
            mLoadSucceed = true;
            return;
            } else {
                // Without usable data, the raw result's data.page_num is read instead, defaulting
                // to -1 when missing or unparsable. If it does not exceed the current page the
                // footer goes, with a toast from page 2 on. The count then becomes the status: -1
                // shows the retry view, 0 the empty view, and any other value neither.
                int page_num = -1;
                try {
                    String jsonData = new JSONObject(result).getString("data");
                    page_num = Integer.valueOf(new JSONObject(jsonData).getString("page_num"));
                } catch (Exception e) {

                }

                if (page_num <= pageNum) {
                    mPullToRefreshListView.removeFooter();
                    if (pageNum >= 2) {
                        ToastUtil.showToast("已经加载全部数据");
                    }
                }
                status = page_num;
            }
        }

        // show loading and retry view

        if (pageNum <= 1) {
            // Full-screen retry or empty views are used only while pageNum is 0 or 1; later pages
            // keep the rows already shown.
            mLoadingLayout.setVisibility(View.GONE);
            // -1 重试， 0 空页面
            if (status == ERROR) {
                mRetryView.setVisibility(View.VISIBLE);
            } else if (status == NORMAL) {
                mPullToRefreshListView.setEmptyView(mEmptyView);
            }
        }
        // The page brought no data, so the cursor steps back (not below 0) and the next scroll
        // asks for it again. Example: page 3 returning page_num "2" removes the footer, shows the
        // toast and leaves pageNum at 2.
        if (pageNum > 0) {
            pageNum--;
        } else {
            pageNum = 0;
        }

        mPullToRefreshListView.onRefreshComplete();

    }

    /**
     * The loading and retry layouts are shown one at a time; each helper shows one and hides the
     * other.
     */
    private void showRetryView() {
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

    /**
     * Does nothing before the first result arrives, so a category pick made before then leaves the
     * loading view up.
     */
    private void hiddenLoadingView() {
        if (isLoadFinish) {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mRetryLayout != null) {
                mRetryLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onRequestRetry() {
        
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Requests the failed page again; a failed request steps pageNum back.
        pageNum++;
        initAllMatchRecord(pageNum);
    }

    @Override
    public void onClick(View v) {
        // banner_back closes the screen; loading_retry repeats the request for the current pageNum
        // and hides the retry view.
        switch (v.getId()) {
        case R.id.banner_back:
            finish();
            break;
        case R.id.loading_retry:
            initAllMatchRecord(pageNum);
            mRetryView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
