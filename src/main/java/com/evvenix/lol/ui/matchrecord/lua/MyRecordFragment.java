/*
 * Shows a player's match record screen: a summoner header, per-mode win summaries, recently used
 * heroes with per-hero stats, and the latest matches. Data arrives through LuaDao script requests,
 * each tagged with a string code, and comes back to resultLuaData, which routes it by code to an
 * initView method that parses the JSON, updates views and, for fresh responses, writes the raw
 * string to NetCacheDBTask under an MD5 key built from summoner, area and tag. loadingDataState
 * holds four flags (player info, summary, hero list, match list), and the loading layout gives way
 * to content only when all four are set. The target player is either a followed player passed in
 * arguments or the bound account read from LolBindInfoManager. The sync button's look is driven by
 * messages posted to mSynDataHandler.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerHiddenScoreModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.NetCacheDBTask;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.adapter.MatchRecordListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.matchrecord.lua.model.HeroNormalInfoModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataDataModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataListModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerSummeryModel;
import com.evvenix.lol.widget.RoundProgressBar;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshScrollView;
import app.device.UcmConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the LuaDao listener, so every script result or error for this screen lands in
 * resultLuaData or runLuaDataError on this instance.
 */
public class MyRecordFragment extends BaseFragment implements ILuaScriptStateListener {
    /**
     * Argument key for a boolean; when true, parsed player data, hidden score and any "report" uid
     * found in responses are written into LolBindInfoManager, and UpLoadInfoManage.uploadUid is
     * called once loading completes.
     */
    public static final String NEED_REPORT = "need_report";

    /**
     * Message codes for mSynDataHandler. DEFAULT resets the sync button and makes it clickable
     * again, DOING starts the spin animation, and COMPLET and FAILED show a result icon and then
     * post DEFAULT 1000 ms later.
     */
    private static final int STATE_SYN_DEFAULT = 10001;

    private static final int STATE_SYN_DOING = 1002;

    private static final int STATE_SYN_COMPLET = 1003;

    private static final int STATE_SYN_FAILED = 1004;

    /**
     * 玩家信息请求code 标示
     */
    private static final String REQUEST_INIT_PLAYER_INFO = "100";
    /**
     * Each request has a code and a tag. The code is handed to LuaDao and returned in
     * resultLuaData and runLuaDataError for dispatch. The tag is the suffix getCacheKey hashes
     * into the cache key, and closeLua passes it to GameApiClient.cancelPost to cancel pending
     * posts.
     */
    private static final String REQUEST_INIT_PLAYER_INFO_TAG = "MyRecordFra_lua_100";

    /**
     * Code and tag for the "player.hidescore" request, whose result fills mScore and mZdl and is
     * rebroadcast locally.
     */
    private static final String REQUEST_HIDDEN_SOCRE = "101";
    private static final String REQUEST_HIDDEN_SOCRE_TAG = "MyRecordFra_lua_101";

    /**
     * 玩家摘要信息code 标示
     */
    private static final String REQUEST_PLAYER_SUMMARY = "102";
    private static final String REQUEST_PLAYER_SUMMARY_TAG = "MyRecordFra_lua_102";

    /**
     * 玩家英雄列表code 标示
     */
    private static final String REQUEST_PLAYER_HERO_LIST = "103";
    private static final String REQUEST_PLAYER_HERO_LIST_TAG = "MyRecordFra_lua_103";

    /**
     * 玩家胜负等信息code 标示
     */
    private static final String REQUEST_PLAYER_HERO_MATCH_INFO_LIST = "104";
    private static final String REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG = "MyRecordFra_lua_104";

    /**
     * 最近对战列表code 标示
     */
    private static final String REQUEST_MATCH_DATA_LIST = "105";
    private static final String REQUEST_MATCH_DATA_LIST_TAG = "MyRecordFra_lua_105";

    /**
     * Read from arguments in onCreateView and false when absent. It gates every write into
     * LolBindInfoManager made by this fragment.
     */
    private boolean need_report = false;

    private View mView;
    private Context mContext;

    private RelativeLayout allView;
    private View mRecoderSurveyTip;
    private LinearLayout mRecoderSurveyContainer;              //个人率

    private View mRecentHeroTip;
    private LinearLayout heroContainer;                        //英雄列表
    private View heroContainerRoot;

    private View mRecentMatchTip;
    private View mRecentMatchAll;
    private View mRecentMatchNo;
    private ListView mMatchListView;

    private ImageView matchNumView;

    private ImageView matchStatusView;

    private View moreTenLayout;

    private RelativeLayout mSummonerHeaderBg;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mRetryLayout;
    private ImageView mRecordShareIv;

    /**
     * Index 0 is player info, 1 the summary, 2 the hero list and 3 the match list. Hidden score
     * and hero match info never set a flag, so they never hold back the loading view. initLuaData
     * replaces the whole array with four false values on each load.
     */
    private boolean[] loadingDataState = {false, false, false, false};
    private LayoutInflater mLayoutInflater;
    private LuaDao mLuaDao;                               //lua数据请求接口
    private TextView mScore;                               //英雄积分
    private TextView mZdl;                                 //战斗力
    private PullToRefreshScrollView mPullToRefreshScrollView;
    public static final String ARG_SUMMARY = "_summary";
    public static final String ARG_AREAID = "_areaid";
    public static final String ARG_UID = "_uid";
    private MatchDataListModel matchDataList;                  //最近战绩model
    private PlayerInfoModel.PlayerInfo playerInfo;             //召唤师信息model
    private PlayerHiddenScoreModel playerHiddenScoreModel;    //战队力和积分
    private shareClickListenser myListenser;                  //分享接口，有共享界面来设置

    private int TASK_DELAY_TIME = 500;                         //任务延时时间
    /**
     * Created with the looper of the thread that builds the fragment. It runs the staggered
     * request runnables and carries cache results from loadCache's worker thread back for view
     * updates. initLuaData and onDestroyView clear its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned in onCreate; its messages touch the sync views, so it depends on initSynDataView
     * having run in onCreateView.
     */
    private Handler mSynDataHandler;
    private ImageView mSynDataIv;
    private TextView mSynDataTv;
    private FrameLayout mSynDataLayout;
    /**
     * Static, so a value read by getUcmData applies to every later instance. It defaults to 24
     * hours in milliseconds; a config value of "6" becomes 6*60*60*1000 = 21,600,000 ms.
     * initAllData and initViewHeroList pass it to getCacheAndTime.
     */
    private static long mCacheTime = 24 * 60 * 60 * 1000;
    /**
     * Minimum gap between two manual sync requests for the same uid. It defaults to 60,000 ms, and
     * getUcmData overwrites it from a value in seconds, so "30" becomes 30,000 ms.
     */
    private long mRefreshTime = 60 * 1000;
    private MatchRecordListAdapter mMatchRecordListAdapter;

    /**
     * Identity of a followed player taken from the arguments. When mAttentionSummary is null the
     * bound account from LolBindInfoManager is used instead, and most branches in this class test
     * only mAttentionSummary to choose between the two.
     */
    String mAttentionSummary;
    String mAttentionAreaid;
    String mAttentionUid;

    /**
     * The identity that initLuaData last resolved. reloadLua compares cSummary and cAreaId with
     * the current target to decide whether to reload, and cUid keys the last-sync time in
     * SharedPreferences.
     */
    private String cSummary;
    private String cAreaId;
    String cUid;
    private boolean mIsShowSynData = true;
    private boolean mLoadSucceed = false;                      //网络请求是否全部返回

    /**
     * Copied from the last parsed match list so the "all matches" click can pass the streak count
     * and its win flag to the next screen.
     */
    private String mIsWin;
    private String mAlwaysNum;

    /**
     * False until the first match list is shown; that first display scrolls the page to the top
     * and sets it, so later updates keep the scroll position. reloadLua resets it.
     */
    private boolean refresh = false;                           //刷新

    /**
     * Scroll offset saved when the fragment is hidden and restored when it is shown again.
     */
    private int scrollY;

    /**
     * Returns the last player info parsed with code "200"; null until one has been parsed.
     */
    public PlayerInfoModel.PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Returns the last hidden-score model parsed, which can be null when the last parse failed.
     */
    public PlayerHiddenScoreModel getHiddenSocre() {
        return playerHiddenScoreModel;
    }

    public MyRecordFragment() {
    }

    /**
     * Receives the screenshot built by the share button. The click handler calls it inside a try
     * block, so setMyListenser has to be called before sharing produces anything.
     */
    interface shareClickListenser {
        public void shareBitMap(Bitmap shareBitMap);
    }

    public void setMyListenser(shareClickListenser myListenser) {
        this.myListenser = myListenser;
    }

    /**
     * Stores the three strings as arguments that onCreateView reads back. Passing a null summoner
     * makes the fragment show the bound account instead of a followed one.
     */
    public static MyRecordFragment newInstance(String summoner, String arealId, String uid) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUMMARY, summoner);
        args.putString(ARG_AREAID, arealId);
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Config is read here, before onCreateView, because initSynDataView and the first initLuaData
     * call rely on mIsShowSynData and the cache times.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();

        getUcmData();

        // Drives the sync button's visual states. Each result state schedules a return to
        // STATE_SYN_DEFAULT, which re-enables the button that the click handler disabled.
        mSynDataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case STATE_SYN_DEFAULT:
                        mSynDataLayout.setVisibility(View.VISIBLE);
                        mSynDataIv.setImageBitmap(null);
                        mSynDataTv.setText(mActivity.getResources().getString(R.string.syn_data));
                        mSynDataIv.setClickable(true);
                        break;
                    case STATE_SYN_DOING:
                        initAnimation();
                        break;
                    case STATE_SYN_COMPLET:
                        mSynDataIv.clearAnimation();
                        mSynDataIv.setBackgroundResource(R.drawable.game_record_syn_bg_d);
                        mSynDataIv.setImageResource(R.drawable.game_record_syn_over);
                        mSynDataTv.setText(mActivity.getResources().getString(
                                R.string.syn_data_complet));
                        // The result icon stays for one second before the button returns to its
                        // idle look.
                        mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_DEFAULT, 1000);
                        break;
                    case STATE_SYN_FAILED:
                        mSynDataIv.clearAnimation();
                        mSynDataIv.setBackgroundResource(R.drawable.game_record_syn_bg_d);
                        mSynDataIv.setImageResource(R.drawable.game_record_syn_failed);
                        mSynDataTv.setText(mActivity.getResources().getString(
                                R.string.syn_data_failed));
                        mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_DEFAULT, 1000);
                        break;
                }
            }
        };

    }

    /**
     * 获取ucm 数据
     */
    private void getUcmData() {
        // Only the exact value "1" shows the sync button and turns on the cache-first load; any
        // other value, including null, turns both off.
        String showSynData = UcmConfig.getInstance().getValue("g_show_synchronize_btn");
        if ("1".equals(showSynData)) {
            mIsShowSynData = true;
        } else {
            mIsShowSynData = false;
        }
        String synDataTime = UcmConfig.getInstance().getValue("g_auto_synchor_time");
        String refreshTime = UcmConfig.getInstance().getValue("g_manu_refresh_time");
        // Both intervals are parsed only when the auto-sync value is non-empty. If that value
        // parses but the refresh value is missing or non-numeric, the exception leaves mCacheTime
        // updated and mRefreshTime at its previous value.
        if (!TextUtils.isEmpty(synDataTime)) {
            try {
                mCacheTime = Long.valueOf(synDataTime) * 60 * 60 * 1000;
                mRefreshTime = Long.valueOf(refreshTime) * 1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate so they are set before initLuaData runs
        // at the end of this method.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAttentionSummary = bundle.getString(ARG_SUMMARY);
            mAttentionAreaid = bundle.getString(ARG_AREAID);
            mAttentionUid = bundle.getString(ARG_UID);
            need_report = bundle.getBoolean(NEED_REPORT);
        }
        mContext = inflater.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.fragment_my_record, container, false);
        allView = (RelativeLayout) mView.findViewById(R.id.all_view);
        mLoadingLayout = (RelativeLayout) mView.findViewById(R.id.global_loading);
        mRetryLayout = (RelativeLayout) mView.findViewById(R.id.global_retry_loading);
        mRecordShareIv = (ImageView) mView.findViewById(R.id.record_share);
        // Retry always takes the path that shows any cache and then requests every section from
        // the network.
        mRetryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLuaData(false);
            }
        });
        heroContainer = (LinearLayout) mView.findViewById(R.id.recent_hero);
        heroContainerRoot = mView.findViewById(R.id.recent_hero_container);
        mMatchListView = (ListView) mView.findViewById(R.id.recent_match_list);
        // The position indexes matchDataList's battle list, which initViewMatchDataList cuts to at
        // most eight entries, matching the adapter. If no match list has been loaded yet, the
        // exception is swallowed and nothing opens.
        mMatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    MatchDataDataModel.MatchData pos = matchDataList.getData().getBattle_list().get(position);
                    Bundle params = new Bundle();
                    params.putString("game_id", pos.getGame_id());
                    // Here the followed player is detected by mAttentionSummary being non-null.
                    params.putString("attention_summary", mAttentionSummary != null ? mAttentionSummary : LolBindInfoManager.getSummoner());
                    params.putString("attention_areaid", mAttentionSummary != null ? mAttentionAreaid : LolBindInfoManager.getArea());
                    // The uid is chosen by testing mAttentionSummary like the other two values, so
                    // a followed player with a null uid passes null.
                    params.putString("attention_uid", mAttentionSummary != null ? mAttentionUid : LolBindInfoManager.getTgpUid());
                    ActivityNavigator.next(getActivity(), AgainstInfoActivityLol.class, params);
                } catch (Exception e) {
                }
            }
        });
        mRecoderSurveyContainer = (LinearLayout) mView.findViewById(R.id.record_survey);
        mRecordShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is captured first so the "all matches" link is restored only if it
                // was showing. The share icon and that link are hidden while allView is drawn into
                // the bitmap, together with the watermark logo, so neither appears in the shared
                // image.
                boolean recentMatchAllShow = mRecentMatchAll.isShown();
                try {
                    mView.findViewById(R.id.record_share).setVisibility(View.INVISIBLE);
                    mRecentMatchAll.setVisibility(View.GONE);
                    Bitmap logo = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.watermark);
                    List<View> viewList = new ArrayList<View>();
                    viewList.add(allView);
                    Bitmap bitmap = AndroidApiUtils.getBitmapByViews(viewList, logo);
                    myListenser.shareBitMap(bitmap);
                } catch (Exception e){
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // Runs after either catch, so the share icon reappears whether or not the capture
                // succeeded.
                mView.findViewById(R.id.record_share).setVisibility(View.VISIBLE);
                if(recentMatchAllShow) {
                    mRecentMatchAll.setVisibility(View.VISIBLE);
                }
            }
        });

        mView.findViewById(R.id.recent_match_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The streak count and its win flag are added only when a match list has supplied
                // them.
                if (!TextUtils.isEmpty(mAlwaysNum)) {
                    bundle.putString("always_num", mAlwaysNum);
                }
                if (!TextUtils.isEmpty(mIsWin)) {
                    bundle.putString("is_win", mIsWin);
                }
                bundle.putString("_summary", mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary);
                bundle.putString("_areaid", mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid);
                // Unlike the two lines above, the uid falls back on its own null check, so a
                // followed player with a null uid passes the bound account's uid.
                bundle.putString("_uid", mAttentionUid != null ? mAttentionUid : LolBindInfoManager.getTgpUid());
                ActivityNavigator.next(getActivity(), AllMatchListActivityLol.class, bundle);
            }
        });

        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(com.evvenix.R.id.scrollView);
        // Pull-to-refresh is turned off, so refreshing happens only when refresh() calls
        // setRefreshing.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Has to run after mPullToRefreshScrollView is assigned, because initSynDataView calls
        // setMode on it.
        initSynDataView();

        matchNumView = (ImageView) mView.findViewById(R.id.match_num);
        matchStatusView = (ImageView) mView.findViewById(R.id.match_status);
        moreTenLayout = mView.findViewById(R.id.more_ten);
        mScore = (TextView) mView.findViewById(R.id.lol_score);
        mZdl = (TextView) mView.findViewById(R.id.lol_zdl);
        mRecoderSurveyTip = mView.findViewById(R.id.record_survey_tip_tv);
        mRecentHeroTip = mView.findViewById(R.id.recent_hero_tip);
        mRecentMatchTip = mView.findViewById(R.id.recent_match_tip_rl);
        mRecentMatchNo = mView.findViewById(R.id.no_recent_match);
        mRecentMatchAll = mView.findViewById(R.id.recent_match_all);
        mSummonerHeaderBg = (RelativeLayout) mView.findViewById(R.id.lol_head_rl);
        // onThemeChange repeats this choice so the header and share icon follow later theme
        // switches.
        if (ThemeUtil.isNight()) {
            mSummonerHeaderBg.setBackgroundResource(R.drawable.summoner_info_bg_night);
            mRecordShareIv.setImageResource(R.drawable.match_recoder_share_night);
        } else {
            mSummonerHeaderBg.setBackgroundResource(R.drawable.summoner_info_bg);
            mRecordShareIv.setImageResource(R.drawable.match_recoder_share);
        }

        // Passing this as the listener routes every script result for this fragment to
        // resultLuaData and every failure to runLuaDataError.
        mLuaDao = new LuaDao(this, getActivity());

        // With the sync button shown, initAllData displays cached sections and requests only stale
        // or missing ones; otherwise cache is shown and every section is requested.
        initLuaData(mIsShowSynData);
        return mView;
    }

    /**
     * 开始进入数据同步动画
     */
    private void initAnimation() {
        // A linear interpolator keeps the spin at a constant speed through each repeat instead of
        // easing at both ends.
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.game_record_syn);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mSynDataIv.setBackgroundResource(R.drawable.game_record_syn_bg_i);
        mSynDataIv.setImageResource(R.drawable.game_record_syn_doing);
        mSynDataTv.setText(mActivity.getResources().getString(R.string.syn_data_doing));
        mSynDataIv.startAnimation(operatingAnim);
    }

    /**
     * Binds the sync button views and its click handler; the mode call repeats the DISABLED mode
     * set just before this method runs.
     */
    private void initSynDataView() {
        mSynDataLayout = (FrameLayout) mView.findViewById(R.id.game_record_syn_layout);
        mSynDataIv = (ImageView) mView.findViewById(R.id.game_record_syn_img);
        mSynDataTv = (TextView) mView.findViewById(R.id.game_record_syn_text);
        if (mIsShowSynData) {
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Rate-limits manual sync per uid using the last sync time stored in the "MY_RECORD_INFO"
        // preferences. With mRefreshTime 60,000 and a last sync at 1,000,000, a tap at 1,050,000
        // fails the check (1,060,000 < 1,050,000 is false) and only shows completion after 3 s; a
        // tap at 1,070,000 reloads and stores 1,070,000. A missing entry reads as 0, so the first
        // tap for a uid reloads.
        mSynDataIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "MyRecordFragment", getResources().getString(R.string.ucm_syn_data));
                if (!NetworkUtil.isConnect()) {
                    ToastUtil.showToast(getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                    return;
                }
                SharedPreferences sp = mActivity.getSharedPreferences(
                        "MY_RECORD_INFO", Context.MODE_PRIVATE);
                Date date = new Date();
                long timeInfo = date.getTime();
                if (sp.getLong(cUid, 0) + mRefreshTime < timeInfo) {
                    initLuaData(false);
                    sp.edit().putLong(cUid, timeInfo).commit();
                } else {
                    mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_COMPLET, 3000);
                }
                // The spin starts on both paths, and the button stays unclickable until a later
                // STATE_SYN_DEFAULT message.
                initAnimation();
                mSynDataIv.setClickable(false);
            }
        });
    }

    /**
     * 重新刷新lua数据
     */
    public void reloadLua() {
        // Reloads only when no identity has been loaded yet or the target's summoner or area
        // differs from what initLuaData last used; a changed uid alone does nothing. closeLua
        // cancels in-flight posts and drops LuaDao, and initLuaData creates a new one.
        if (cSummary == null || !cSummary.equals(mAttentionSummary != null ? mAttentionSummary : LolBindInfoManager.getSummoner())
                || cAreaId == null || !cAreaId.equals(mAttentionAreaid != null ? mAttentionAreaid : LolBindInfoManager.getArea())) {
            closeLua();
            mLoadSucceed = false;
            showLoadingView();
            heroContainer.removeAllViews();
            // The match list is emptied and the adapter notified so the previous player's matches
            // disappear while the new ones load.
            if (matchDataList != null) {
                matchDataList.getData().getBattle_list().clear();
                if (mMatchRecordListAdapter != null) {
                    mMatchRecordListAdapter.notifyDataSetChanged();
                }
            }
            try {
                mMatchListView.setSelection(0);
            } catch (Exception e) {
            }
            // Clearing the survey rows and resetting refresh lets the next match list scroll the
            // page back to the top.
            mRecoderSurveyContainer.removeAllViews();
            refresh = false;
            initLuaData(mIsShowSynData);
        }
    }

    /**
     * 根据lua刷新数据
     */
    public void initLuaData(boolean isHaveCache) {
        // Recreates LuaDao when closeLua has dropped it. Then it resolves the current identity,
        // removes delayed requests left by an earlier call and resets all four flags, so the
        // loading view stays until this load's data arrives.
        if (mLuaDao == null) {
            mLuaDao = new LuaDao(this, getActivity());
        }
        cUid = mAttentionUid != null ? mAttentionUid : LolBindInfoManager.getTgpUid();
        cSummary = mAttentionSummary != null ? mAttentionSummary : LolBindInfoManager.getSummoner();
        cAreaId = mAttentionAreaid != null ? mAttentionAreaid : LolBindInfoManager.getArea();
        mHandler.removeCallbacksAndMessages(null);
        loadingDataState = new boolean[]{false, false, false, false};
        showLoadingView();
        // true reads cache synchronously with expiry and requests only what is stale or missing;
        // false shows any cache from a worker thread and requests every section.
        if (isHaveCache) {
            initAllData();
        } else {
            loadCache();
            initPlayerInfo();
            initPlayerSummary();
            // Requests are staggered: player info and summary at once, hero list and matches after
            // 500 ms, hidden score after 1,000 ms. Hero match info is requested later by
            // initViewHeroList, once hero ids are known.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initHeroList();
                    initRecentMatchList();
                }
            }, TASK_DELAY_TIME);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initHiddenSocre();
                }
            }, TASK_DELAY_TIME * 2);
        }
    }

    /**
     * Only marks the scroll view as refreshing; the completion calls in resultLuaData and
     * runLuaDataError end that state.
     */
    public void refresh() {
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.setRefreshing();
        }
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        // Reads the six cached strings off the main thread and posts each non-empty one to
        // mHandler, so parsing and view updates run on the handler's thread in the order read.
        // Flags 1 to 3 are set here before posting; flag 0 is set only when initViewPlayerInfo
        // parses. Each view method is called with saveCache false, so nothing is written back and
        // checkUid is skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String playerInfoCache = NetCacheDBTask.getCache(getCacheKey(REQUEST_INIT_PLAYER_INFO_TAG));
                if (!TextUtils.isEmpty(playerInfoCache)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewPlayerInfo(playerInfoCache, false);
                            hiddenLoadingView();
                        }
                    });
                    // The raw cached string goes out in the player-info local broadcast so other
                    // components can read the same data; any failure is ignored.
                    try {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                new Intent("com.evvenix.lol.lua.playerinfo").putExtra("data", playerInfoCache));
                    } catch (Exception e) {
                    }
                }

                final String playerSummaryCache = NetCacheDBTask.getCache(getCacheKey(REQUEST_PLAYER_SUMMARY_TAG));
                if (!TextUtils.isEmpty(playerSummaryCache)) {
                    loadingDataState[1] = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewPlayerSummary(playerSummaryCache, false);
                            hiddenLoadingView();
                        }
                    });
                }

                final String recentHeroList = NetCacheDBTask.getCache(getCacheKey(REQUEST_PLAYER_HERO_LIST_TAG));
                if (!TextUtils.isEmpty(recentHeroList)) {
                    loadingDataState[2] = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewHeroList(recentHeroList, false);
                            hiddenLoadingView();
                        }
                    });
                }
                final String matchList = NetCacheDBTask.getCache(getCacheKey(REQUEST_MATCH_DATA_LIST_TAG));
                if (!TextUtils.isEmpty(matchList)) {
                    loadingDataState[3] = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewMatchDataList(matchList, false);
                            hiddenLoadingView();
                        }
                    });
                }
                final String hiddenSocre = NetCacheDBTask.getCache(getCacheKey(REQUEST_HIDDEN_SOCRE_TAG));
                if (!TextUtils.isEmpty(hiddenSocre)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewHiddenScore(hiddenSocre, false);
                            // The broadcast is skipped when mContext is null, and any exception is
                            // ignored.
                            try {
                                if (mContext != null)
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                            new Intent("com.evvenix.lol.lua.score").putExtra("data", hiddenSocre));
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                // Posted after the hero list runnable on the same handler, so it runs after the
                // hero rows exist; initViewHeroMatchInfo only fills rows already in heroContainer.
                final String recentMatchList = NetCacheDBTask.getCache(getCacheKey(REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG));
                if (!TextUtils.isEmpty(recentMatchList)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewHeroMatchInfo(recentMatchList, false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 有缓存的情况下，先加载缓存，然后查看缓存是不是过期，过期重新请求，没过期不请求
     */
    private void initAllData() {
        // For each section getCacheAndTime returns null or a pair of a time flag and the cached
        // string. A non-empty cache is shown at once; a time flag of "0" or an empty cache
        // triggers a network request. For example, ["0", "{...}"] shows the cache and refetches,
        // while null only refetches.
        String[] playerInfoCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_INIT_PLAYER_INFO_TAG), mCacheTime);
        if (playerInfoCacheAndSave != null) {
            String cacheTime = playerInfoCacheAndSave[0];
            String cache = playerInfoCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                initViewPlayerInfo(cache, false);
                hiddenLoadingView();
                try {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            new Intent("com.evvenix.lol.lua.playerinfo").putExtra("data", cache));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if ("0".equals(cacheTime) || TextUtils.isEmpty(cache)) {
                initPlayerInfo();
                // When player info is refetched, the sync spin starts after one second; the
                // summary result later posts COMPLET or FAILED to end it.
                mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_DOING, 1000);
            }
        } else {
            initPlayerInfo();
        }

        String[] playerSummaryCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_PLAYER_SUMMARY_TAG), mCacheTime);
        if (playerSummaryCacheAndSave != null) {
            String cacheTime = playerSummaryCacheAndSave[0];
            String cache = playerSummaryCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                loadingDataState[1] = true;
                initViewPlayerSummary(cache, false);
                hiddenLoadingView();
            }
            if ("0".equals(cacheTime) || TextUtils.isEmpty(cache)) {
                initPlayerSummary();
            }
        } else {
            initPlayerSummary();
        }

        String[] heroListCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_PLAYER_HERO_LIST_TAG), mCacheTime);
        if (heroListCacheAndSave != null) {
            String cacheTime = heroListCacheAndSave[0];
            String cache = heroListCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                loadingDataState[2] = true;
                initViewHeroList(cache, false);
                hiddenLoadingView();
            }
            if ("0".equals(cacheTime) || TextUtils.isEmpty(cache)) {
                initHeroList();
            }
        } else {
            initHeroList();
        }

        String[] matchDataListCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_MATCH_DATA_LIST_TAG), mCacheTime);
        if (matchDataListCacheAndSave != null) {
            String cacheTime = matchDataListCacheAndSave[0];
            String cache = matchDataListCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                loadingDataState[3] = true;
                initViewMatchDataList(cache, false);
                hiddenLoadingView();
            }
            if ("0".equals(cacheTime) || TextUtils.isEmpty(cache)) {
                initRecentMatchList();
            }
        } else {
            initRecentMatchList();
        }

        String[] hiddenScoreCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_HIDDEN_SOCRE_TAG), mCacheTime);
        if (hiddenScoreCacheAndSave != null) {
            String cacheTime = hiddenScoreCacheAndSave[0];
            String cache = hiddenScoreCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                initViewHiddenScore(cache, false);
                try {
                    if (mContext != null)
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                new Intent("com.evvenix.lol.lua.score").putExtra("data", cache));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if ("0".equals(cacheTime) || TextUtils.isEmpty(cache)) {
                initHiddenSocre();
            }
        } else {
            initHiddenSocre();
        }

        // Hero match info is only shown from cache here; its request needs hero ids and is made by
        // initViewHeroList.
        String[] heroMatchListCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG), mCacheTime);
        if (heroMatchListCacheAndSave != null) {
            String cache = heroMatchListCacheAndSave[1];
            if (!TextUtils.isEmpty(cache)) {
                initViewHeroMatchInfo(cache, false);
            }
        }
    }

    /**
     * 请求用户信息
     */
    private void initPlayerInfo() {
        // Builds the request body with String.format. With name "Foo" and area "3" it produces
        // {"name":"Foo","area":"3" ,"is_current":1}. For a followed player the uid goes to
        // addCommonLuaParams as well.
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}", summary, area, 1);
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        // The method name selects which script function LuaDao runs for this request.
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("player.info");

        // mLuaDao is null after closeLua, and the request is then skipped without any callback.
        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(signParams, maps, REQUEST_INIT_PLAYER_INFO,
                    REQUEST_INIT_PLAYER_INFO_TAG, false);
        }
    }

    /**
     * 请求用户摘要信息
     */
    private void initPlayerSummary() {
        // Same body and signing as initPlayerInfo, sent to "player.summary"; the result fills the
        // survey rows and ends the sync animation.
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}",
                summary, area, 1);
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("player.summary");

        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(signParams, maps, REQUEST_PLAYER_SUMMARY,
                    REQUEST_PLAYER_SUMMARY_TAG, false);
        }

    }

    /**
     * 请求近期用英雄
     */
    private void initHeroList() {
        // Same body as the player info request, sent to "common.herolist"; the result builds the
        // recent hero rows.
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}",
                summary, area, 1);
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("common.herolist");

        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(signParams, maps, REQUEST_PLAYER_HERO_LIST,
                    REQUEST_PLAYER_HERO_LIST_TAG, false);
        }
    }

    /**
     * 请求近期用过的英雄的match信息列表
     *
     * @param heroIds
     */
    private void initHeroMatchInfoList(List<String> heroIds) {
        // Adds the hero ids as champion_ids. Arrays.toString puts them in brackets without quotes,
        // so ["17","64"] becomes [17, 64], a JSON array of numbers in the body; a null id is
        // written as null.
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;

        String[] heroIdArray = heroIds.toArray(new String[heroIds.size()]);
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s,\"champion_ids\":%s}",
                summary, area, 1, Arrays.toString(heroIdArray));
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("common.useherolist");

        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(
                    signParams, maps, REQUEST_PLAYER_HERO_MATCH_INFO_LIST,
                    REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG, false);
        }
    }

    /**
     * 请求最近对战列表
     */
    private void initRecentMatchList() {
        // Same body plus a fixed b_type value, sent to "match.lastlist"; the result fills the
        // recent match list.
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s,\"b_type\":\"%s\"}",
                summary, area, 1, "全部");
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("match.lastlist");

        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(signParams, maps, REQUEST_MATCH_DATA_LIST,
                    REQUEST_MATCH_DATA_LIST_TAG, false);
        }
    }

    /**
     * Checks mLuaDao up front like the later check. is_current is passed as the string "1" into
     * %s, which produces the same text as the integer used in the other requests.
     */
    private void initHiddenSocre() {
        if (mLuaDao == null) {
            return;
        }
        String summary = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String area = mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid;
        String jsonStr = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}",
                summary, area, "1");
        String signParams = mAttentionSummary == null ? LuaUtils.addCommonLuaParams(jsonStr) : LuaUtils.addCommonLuaParams(jsonStr, mAttentionUid);
        HashMap<String, String> maps = LuaUtils.getLuaRequestParams("player.hidescore");

        if (mLuaDao != null) {
            mLuaDao.reqLuaMethodForData(signParams, maps, REQUEST_HIDDEN_SOCRE, REQUEST_HIDDEN_SOCRE_TAG, false);
        }
    }


    /**
     * 请求结果返回后解析，然后更新view
     *
     * @param s
     * @param requestCode
     */
    @Override
    public void resultLuaData(String s, String requestCode) {
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.onRefreshComplete();
        }

        switch (requestCode) {
            case REQUEST_INIT_PLAYER_INFO:
                initViewPlayerInfo(s, true);
                // Fresh player info and hidden score are rebroadcast locally with getActivity() as
                // the context.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evvenix.lol.lua.playerinfo").putExtra("data", s));
                break;
            case REQUEST_PLAYER_SUMMARY:
                loadingDataState[1] = true;
                initViewPlayerSummary(s, true);
                break;
            case REQUEST_PLAYER_HERO_LIST:
                loadingDataState[2] = true;
                initViewHeroList(s, true);
                break;
            case REQUEST_PLAYER_HERO_MATCH_INFO_LIST:
                initViewHeroMatchInfo(s, true);
                break;
            case REQUEST_MATCH_DATA_LIST:
                loadingDataState[3] = true;
                initViewMatchDataList(s, true);
                break;
            case REQUEST_HIDDEN_SOCRE:
                initViewHiddenScore(s, true);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evvenix.lol.lua.score").putExtra("data", s));
                break;
            default:
                break;
        }
        // A non-JSON or null string makes the JSONObject constructor throw, and the exception is
        // ignored. Any response carrying a non-empty "report" overwrites the bound uid when
        // need_report is set.
        try {
            JSONObject json = new JSONObject(s);
            if (json != null) {
                String uid = json.optString("report");
                if (!TextUtils.isEmpty(uid) && need_report) {
                    LolBindInfoManager.setTgpUid(uid);
                }
            }
        } catch (Exception e) {
        }

        hiddenLoadingView();
    }

    /**
     * Runs only for freshly fetched player info. When the response's "report" uid is non-empty and
     * its name and area match the current target, the uid is stored: into LolBindInfoManager for
     * the bound account (only with need_report) or into mAttentionUid for a followed player. A
     * changed uid calls reloadLua, which reloads only when summoner or area differ from cSummary
     * and cAreaId.
     */
    private void checkUid(String s, PlayerInfoModel.PlayerInfo data) {
        if (!TextUtils.isEmpty(s)) {
            try {
                String uid = "";
                JSONObject json = new JSONObject(s);
                if (json != null) {
                    uid = json.optString("report");
                }
                if (!TextUtils.isEmpty(uid)) {
                    if (data.getName().equals(mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary) &&
                            data.getArea().equals(mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid)) {
                        String lastUid = mAttentionSummary == null ? LolBindInfoManager.getTgpUid() : mAttentionUid;
                        if (mAttentionSummary == null) {
                            if (need_report) {
                                LolBindInfoManager.setTgpUid(uid);
                            }
                        } else {
                            mAttentionUid = uid;
                        }
                        if (!uid.equals(lastUid)) {
                            reloadLua();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 控制加载状态，如果所有的请求回来了，就去掉加载loading
     */
    private void hiddenLoadingView() {
        // Called after each section is applied. With flags [true, true, false, true] the loading
        // view stays. Once all four are true, content replaces loading and retry, mLoadSucceed is
        // set and uploadTgpInfo runs; each later call with all flags set runs it again.
        boolean isAllLoad = true;
        for (int i = 0; i < loadingDataState.length; i++) {
            if (!loadingDataState[i]) {
                isAllLoad = false;
                break;
            }
        }
        if (isAllLoad) {
            if (allView != null)
                allView.setVisibility(View.VISIBLE);
            if (mLoadingLayout != null)
                mLoadingLayout.setVisibility(View.GONE);
            if (mRetryLayout != null)
                mRetryLayout.setVisibility(View.GONE);
            mLoadSucceed = true;
            uploadTgpInfo();
        }
    }

    /**
     * 将基本信息上传到tgp，以便信息的共享
     */
    private void uploadTgpInfo() {
        // Only with need_report: copies the current player info and hidden score into
        // LolBindInfoManager, then calls UpLoadInfoManage.uploadUid. Sections not yet parsed are
        // skipped.
        if (need_report) {
            if (playerInfo != null) {
                LolBindInfoManager.setSummoner(playerInfo.getName());
                LolBindInfoManager.setArea(playerInfo.getArea());
                LolBindInfoManager.setTier(playerInfo.getTier());
                LolBindInfoManager.setWinPoint(playerInfo.getWin_point());
                LolBindInfoManager.setQueue(playerInfo.getQueue());
                LolBindInfoManager.setIconUrl(playerInfo.getIcon_url());
                LolBindInfoManager.setLevel(playerInfo.getLevel());
            }
            if (playerHiddenScoreModel != null && playerHiddenScoreModel.getData() != null) {
                LolBindInfoManager.setScore(playerHiddenScoreModel.getData().getScore());
                LolBindInfoManager.setZdl(playerHiddenScoreModel.getData().getZdl());
            }
            UpLoadInfoManage.uploadUid();
        }
    }

    /**
     * 隐藏时记下滚动位置，重新显示时恢复
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stores the inner scroll view's offset when hidden and scrolls back to it when shown
        // again.
        super.onHiddenChanged(hidden);
        if (hidden) {
            scrollY = mPullToRefreshScrollView.getRefreshableView().getScrollY();
        } else {
            mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, scrollY);

        }
    }

    /**
     * 最近对战列表返回后的解析处理前台view
     *
     * @param s
     */
    private void initViewMatchDataList(String s, boolean saveCache) {

        if (!TextUtils.isEmpty(s)) {
            MatchDataListModel matchDataListModel = LolClientApi.parseJsonObject(s, MatchDataListModel.class);
            if (matchDataListModel != null && matchDataListModel.getData() != null
                    && mLayoutInflater != null && mLayoutInflater.getContext() != null) {
                if (mMatchRecordListAdapter == null) {
                    matchDataList = matchDataListModel;
                    ArrayList<MatchDataDataModel.MatchData> list = new ArrayList<MatchDataDataModel.MatchData>();
                    int i = 0;
                    for (MatchDataDataModel.MatchData matchData : matchDataListModel.getData().getBattle_list()) {
                        list.add(matchData);
                        ++i;
                        if (i >= 8)
                            break;
                    }
                    matchDataList.getData().setBattle_list(list);
                    mMatchRecordListAdapter = new MatchRecordListAdapter(mLayoutInflater.getContext(), matchDataList,
                            "myrecoder");
                    mMatchListView.setAdapter(mMatchRecordListAdapter);
                } else {
                    matchDataList.getData().getBattle_list().clear();
                    matchDataList.getData().setAlways(matchDataListModel.getData().getAlways());
                    matchDataList.getData().setIs_win(matchDataListModel.getData().getIs_win());
                    matchDataList.getData().setTotal_num(matchDataListModel.getData().getTotal_num());
                    matchDataList.getData().setResult(matchDataListModel.getData().getResult());
                    matchDataList.getData().setList_num(matchDataListModel.getData().getList_num());
                    int i = 0;
                    for (MatchDataDataModel.MatchData m : matchDataListModel.getData().getBattle_list()) {
                        matchDataList.getData().getBattle_list().add(m);
                        ++i;
                        if (i >= 8)
                            break;
                    }
                    mMatchRecordListAdapter.notifyDataSetChanged();
                }

                // Only the first match list scrolls the page to the top; refresh stays true until
                // reloadLua resets it.
                if (!refresh) {
                    try {
                        mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                    } catch (Exception e) {
                    }
                    refresh = true;
                }
                if (matchDataList != null && matchDataList.getData() != null) {
                    mIsWin = matchDataList.getData().getIs_win();
                    if ("1".equals(mIsWin)) {
                        matchStatusView.setBackgroundResource(R.drawable.bg_match_more_win);
                    } else if ("2".equals(mIsWin)) {
                        matchStatusView.setBackgroundResource(R.drawable.bg_match_more_fail);
                    }
                    // Shows the streak from the "always" count, parsed to 0 when it is not a
                    // number. For 3 to 9 a single digit icon is used, e.g. 5 uses index 5. For 10
                    // to 14 two icons are used: index 1 and num - 10, so 12 shows 1 and 2. 15 or
                    // more uses a 15-plus background, and below 3 all three views are hidden. An
                    // mIsWin of "1" chooses the win icons, any other value the fail icons.
                    int num = 0;
                    try {
                        num = Integer.parseInt(matchDataList.getData().getAlways());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAlwaysNum = matchDataList.getData().getAlways();
                    if (num >= 3 && num < 10) {
                        if ("1".equals(mIsWin)) {
                            matchNumView.setImageResource(MatchRecondConstant.numWinIconList[num]);
                        } else {
                            matchNumView.setImageResource(MatchRecondConstant.numFailIconList[num]);
                        }
                        matchNumView.setVisibility(View.VISIBLE);
                        matchStatusView.setVisibility(View.VISIBLE);
                        moreTenLayout.setVisibility(View.GONE);
                    } else if (num >= 10 && num < 15) {
                        matchNumView.setVisibility(View.GONE);
                        moreTenLayout.setVisibility(View.VISIBLE);
                        matchStatusView.setVisibility(View.VISIBLE);
                        if ("1".equals(mIsWin)) {
                            ((ImageView) mView.findViewById(R.id.match_num_one)).setImageResource(MatchRecondConstant.numWinIconList[1]);
                            ((ImageView) mView.findViewById(R.id.match_num_two)).setImageResource(MatchRecondConstant.numWinIconList[num - 10]);
                        } else {
                            ((ImageView) mView.findViewById(R.id.match_num_one)).setImageResource(MatchRecondConstant.numFailIconList[1]);
                            ((ImageView) mView.findViewById(R.id.match_num_two)).setImageResource(MatchRecondConstant.numFailIconList[num - 10]);
                        }
                    } else if (num >= 15) {
                        matchNumView.setVisibility(View.GONE);
                        matchStatusView.setVisibility(View.VISIBLE);
                        moreTenLayout.setVisibility(View.GONE);
                        if ("1".equals(mIsWin)) {
                            matchStatusView.setBackgroundResource(R.drawable.icon_win_15plus);
                        } else {
                            matchStatusView.setBackgroundResource(R.drawable.icon_fail_15plus);
                        }
                    } else {
                        moreTenLayout.setVisibility(View.GONE);
                        matchNumView.setVisibility(View.GONE);
                        matchStatusView.setVisibility(View.GONE);
                    }
                }
                // Shown whenever the parsed model has data, even with an empty battle list.
                mRecentMatchNo.setVisibility(View.GONE);
                mRecentMatchTip.setVisibility(View.VISIBLE);
                mRecentMatchAll.setVisibility(View.VISIBLE);
            } else {
                // Reached when parsing fails, data is null, or the inflater has no context; the
                // "no recent match" text replaces the list header.
                mRecentMatchAll.setVisibility(View.GONE);
                mRecentMatchNo.setVisibility(View.VISIBLE);
                mRecentMatchTip.setVisibility(View.GONE);
            }
        }
        if (saveCache) {
            NetCacheDBTask.saveCache(getCacheKey(REQUEST_MATCH_DATA_LIST_TAG), s);
        }
    }

    /**
     * 根据英雄match获取胜场败场信息
     *
     * @param s
     */
    private void initViewHeroMatchInfo(String s, boolean saveCache) {

        HeroNormalInfoModel heroNormalInfoModel = LolClientApi.parseJsonObject(s, HeroNormalInfoModel.class);
        try {
            if (heroContainer != null && heroNormalInfoModel.getData().size() > 0) {
                int childCount = heroContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (heroNormalInfoModel.getData().get(i).getChampion_id() != null) {
                        LinearLayout childLinear = (LinearLayout) heroContainer.getChildAt(i);
                        TextView matchNumView = (TextView) childLinear.getChildAt(1);
                        TextView winLoseView = (TextView) childLinear.getChildAt(2);
                        matchNumView.setText(heroNormalInfoModel.getData().get(i).getUse_num() + "场");
                        matchNumView.setVisibility(View.VISIBLE);
                        int useNum = Integer.parseInt(heroNormalInfoModel.getData().get(i).getUse_num());
                        int winNum = Integer.parseInt(heroNormalInfoModel.getData().get(i)
                                .getWin_num());
                        if (useNum > 0 && winLoseView != null) {
                            // Integer percent, truncated: 7 wins in 12 games gives 700 / 12 = 58,
                            // shown as "58%胜". A zero game count leaves the previous text.
                            winLoseView.setText(winNum * 100 / useNum + "%胜");
                        }
                        if (winLoseView != null) {
                            winLoseView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Saved only when at least one row exists and the loop above finished without
                // throwing.
                if (saveCache) {
                    NetCacheDBTask.saveCache(getCacheKey(REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG), s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the MD5 of summoner, then area, then tag. A null area is appended as the text
     * "null". An empty or null summoner gives an empty key, which every section then shares.
     */
    private String getCacheKey(String tag) {
        String summoner = mAttentionSummary == null ? LolBindInfoManager.getSummoner() : mAttentionSummary;
        String cacheKey = "";
        if (!TextUtils.isEmpty(summoner)) {
            cacheKey = Utils.getMD5Str(new StringBuffer(summoner).append(mAttentionSummary == null ? LolBindInfoManager.getArea() : mAttentionAreaid).append(tag).toString());
        }
        return cacheKey;
    }

    /**
     * 近期用用的英雄数据返回后的解析处理前台view
     *
     * @param s
     */
    private void initViewHeroList(String s, boolean saveCache) {

        if (!TextUtils.isEmpty(s)) {
            HeroNormalInfoModel heroNormalInfoModel = LolClientApi.parseJsonObject(s, HeroNormalInfoModel.class);

            if (heroNormalInfoModel != null && heroNormalInfoModel.getData() != null && heroNormalInfoModel.getData().size() > 0) {
                List<String> heroIds = new ArrayList<String>();

                if (heroContainer == null || heroContainer.getChildCount() <= 0) {
                    for (int i = 0; i < heroNormalInfoModel.getData().size(); i++) {
                        HeroNormalInfoModel.HeroNormalInfo heroNormalInfo = heroNormalInfoModel.getData().get(i);
                        View heroItemView =
                                mLayoutInflater.inflate(R.layout.fragment_match_normal_hero_item, null);
                        try {
                            TextView matchNumView = (TextView) heroItemView
                                    .findViewById(R.id.match_count);
                            TextView winLoseView = (TextView) heroItemView.findViewById(R.id.win_rate);
                            matchNumView.setText(heroNormalInfo.getUse_num() + "场");
                            int useNum = Integer.parseInt(heroNormalInfo.getUse_num());
                            int winNum = Integer.parseInt(heroNormalInfo.getWin_num());
                            if (useNum > 0) {
                                winLoseView.setText(winNum * 100 / useNum + "%胜");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImageView heroIconView = (ImageView) heroItemView.findViewById(R.id.hero_icon);
                        RelativeLayout heroIconLayout = (RelativeLayout) heroItemView.findViewById(R.id.hero_icon_layout);

                        String championId = heroNormalInfo.getChampion_id();
                        if (!TextUtils.isEmpty(championId)) {
                            // The champion id is mapped through heroIdsMaps to the id HeroParse
                            // expects; the icon loads from assets only when the hero detail is
                            // found.
                            String id = (String) MatchRecondConstant.heroIdsMaps.get(championId);
                            HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(id);
                            if (heroDetail != null) {
                                Utils.loadImageFromAsset(heroDetail.getPic_url(), heroIconView,
                                        GlobalDefine.HeroIconPath);
                            }
                        }
                        // The tag carries the champion id that onHreoClick passes on; the id is
                        // also collected for the hero match info request.
                        heroIconLayout.setTag(championId);
                        heroIconLayout.setOnClickListener(onHreoClick);
                        heroIds.add(championId);
                        heroContainer.addView(heroItemView);
                    }
                } else {
                    int size = heroNormalInfoModel.getData().size();
                    int i = 0;
                    for (; i < size; i++) {
                        HeroNormalInfoModel.HeroNormalInfo heroNormalInfo = heroNormalInfoModel.getData().get(i);
                        View heroItemView = heroContainer.getChildAt(i);
                        if (heroItemView == null) continue;
                        heroItemView.setVisibility(View.VISIBLE);
                        try {
                            TextView matchNumView = (TextView) heroItemView
                                    .findViewById(R.id.match_count);
                            TextView winLoseView = (TextView) heroItemView.findViewById(R.id.win_rate);
                            matchNumView.setText(heroNormalInfo.getUse_num() + "场");
                            int useNum = Integer.parseInt(heroNormalInfo.getUse_num());
                            int winNum = Integer.parseInt(heroNormalInfo.getWin_num());
                            if (useNum > 0) {
                                winLoseView.setText(winNum * 100 / useNum + "%胜");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImageView heroIconView = (ImageView) heroItemView.findViewById(R.id.hero_icon);
                        RelativeLayout heroIconLayout = (RelativeLayout) heroItemView.findViewById(R.id.hero_icon_layout);
                        String championId = heroNormalInfo.getChampion_id();
                        if (!TextUtils.isEmpty(championId)) {
                            String id = (String) MatchRecondConstant.heroIdsMaps.get(championId);
                            HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(id);
                            if (heroDetail != null) {
                                Utils.loadImageFromAsset(heroDetail.getPic_url(), heroIconView,
                                        GlobalDefine.HeroIconPath);
                            }
                        }
                        heroIconLayout.setTag(championId);
                        heroIconLayout.setOnClickListener(onHreoClick);
                        heroIds.add(championId);
                    }
                    int childCount = heroContainer.getChildCount();
                    if (childCount > size) {
                        for (; i < childCount; i++) {
                            heroContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }

                /** 获取英雄比赛列表 start **/
                if (mIsShowSynData) {
                    if (!saveCache) {
                        String[] heroMatchListCacheAndSave = NetCacheDBTask.getCacheAndTime(getCacheKey(REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG), mCacheTime);
                        if (heroMatchListCacheAndSave != null) {
                            String cacheTime = heroMatchListCacheAndSave[0];
                            String cache = heroMatchListCacheAndSave[1];
                            if (!TextUtils.isEmpty(cache)) {
                                initViewHeroMatchInfo(cache, false);
                            }
                            if (("0".equals(cacheTime) || TextUtils.isEmpty(cache)) && mLuaDao != null) {
                                initHeroMatchInfoList(heroIds);
                            }
                        } else if (mLuaDao != null) {
                            initHeroMatchInfoList(heroIds);
                        }
                    } else if (mLuaDao != null) {
                        initHeroMatchInfoList(heroIds);
                    }
                } else if (mLuaDao != null) {
                    initHeroMatchInfoList(heroIds);
                }
                /** 获取英雄比赛列表 end **/

                mRecentHeroTip.setVisibility(View.VISIBLE);
                heroContainer.setVisibility(View.VISIBLE);
                heroContainerRoot.setVisibility(View.VISIBLE);
            } else {
                mRecentHeroTip.setVisibility(View.GONE);
                heroContainer.setVisibility(View.GONE);
                heroContainerRoot.setVisibility(View.GONE);
            }
        }
        // The raw string is saved even when it parsed to no heroes, so an empty result is cached
        // too.
        if (saveCache) {
            NetCacheDBTask.saveCache(getCacheKey(REQUEST_PLAYER_HERO_LIST_TAG), s);
        }
    }

    /**
     * 英雄头像点击进入英雄战绩详情页面
     */
    private View.OnClickListener onHreoClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                HeroMatchListActivity.toHeroMatchListActivity(getActivity(), ((String) v.getTag()),
                        mAttentionSummary != null ? mAttentionUid : LolBindInfoManager.getTgpUid(),
                        mAttentionSummary != null ? mAttentionSummary : LolBindInfoManager.getSummoner(),
                        mAttentionSummary != null ? mAttentionAreaid : LolBindInfoManager.getArea());
            } catch (Exception e) {
            }
        }
    };

    /**
     * 摘要信息返回后的解析处理前台view
     *
     * @param s
     */
    private void initViewPlayerSummary(String s, boolean saveCache) {
        mRecoderSurveyContainer.removeAllViewsInLayout();
        if (!TextUtils.isEmpty(s)) {
            PlayerSummeryModel playerSummeryModel = LolClientApi.parseJsonObject(s, PlayerSummeryModel.class);
            if (playerSummeryModel != null && playerSummeryModel.getData() != null && playerSummeryModel.getData().size() > 0) {
                for (int i = 0; i < playerSummeryModel.getData().size(); i++) {
                    PlayerSummeryModel.PlayerSummery playerSummery = playerSummeryModel.getData().get(i);
                    // Returning here skips the visibility updates, the sync feedback and the cache
                    // save below.
                    if (mLayoutInflater == null || mRecoderSurveyContainer == null) {
                        return;
                    }
                    View fragmentItemLayout = mLayoutInflater.inflate(
                            R.layout.fragment_match_item_lua, null);
                    RoundProgressBar roundProgressBar = (RoundProgressBar) fragmentItemLayout.findViewById(R.id.roundProgressBar);
                    TextView title = (TextView) fragmentItemLayout.findViewById(com.evvenix.R.id.title);
                    TextView info = (TextView) fragmentItemLayout.findViewById(R.id.info);
                    TextView level = (TextView) fragmentItemLayout.findViewById(R.id.level);
                    title.setText(playerSummery.getType_desc());
                    int total = 0;
                    try {
                        total = (Integer.parseInt(playerSummery.getWin_num()) * 100)
                                / Integer.parseInt(playerSummery.getTotal_num());
                    } catch (Exception e) {
                    }
                    info.setText("场次：" + playerSummery.getTotal_num() + "   " + "胜场: "
                            + playerSummery.getWin_num());
                    roundProgressBar.setProgress(total);

                    int tier_index = -1;
                    if ("255".equals(playerSummery.getTier())
                            && "255".equals(playerSummery.getQueue())) {
                        level.setText(MatchRecondConstant.tierList[7]);
                        level.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
                        level.setVisibility(View.GONE);
                    } else {
                        level.setVisibility(View.VISIBLE);
                        int queue_index = -1;
                        try {
                            tier_index = Integer.parseInt(playerSummery.getTier());
                            queue_index = Integer.parseInt(playerSummery.getQueue());
                        } catch (Exception e) {
                        }
                        if (tier_index != -1 && queue_index != -1) {
                            try {
                                level.setText(MatchRecondConstant.tierList[tier_index] + " "
                                        + MatchRecondConstant.queueList[queue_index]);
                                level.setBackgroundResource(MatchRecondConstant.tierBgList[tier_index]);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // A row whose percent is 0 is dropped here, so a player with no wins in a mode
                    // has no row for it.
                    if (total == 0) {
                        continue;
                    }

                    mRecoderSurveyContainer.addView(fragmentItemLayout);
                }
                if (mRecoderSurveyContainer.getChildCount() > 0) {
                    mRecoderSurveyTip.setVisibility(View.VISIBLE);
                    mRecoderSurveyContainer.setVisibility(View.VISIBLE);
                } else {
                    mRecoderSurveyTip.setVisibility(View.GONE);
                    mRecoderSurveyContainer.setVisibility(View.GONE);
                }
                // A summary with data ends the sync spin as complete after two seconds; the
                // branches below end it as failed.
                if (mIsShowSynData) {
                    mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_COMPLET, 2000);
                }

            } else {
                mRecoderSurveyTip.setVisibility(View.GONE);
                mRecoderSurveyContainer.setVisibility(View.GONE);
                if (mIsShowSynData) {
                    mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_FAILED, 2000);
                    Log.v("MyRecordFragment", "playerSummeryModel is null:" + (playerSummeryModel == null));
                    if (playerSummeryModel != null && playerSummeryModel.getData() != null) {
                        Log.v("MyRecordFragment", "playerSummeryModel size:" + playerSummeryModel.getData().size());
                    }
                }
            }
        } else {
            if (mIsShowSynData) {
                mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_FAILED, 2000);
                Log.v("MyRecordFragment", "content:" + s);
            }
        }
        if (saveCache) {
            NetCacheDBTask.saveCache(getCacheKey(REQUEST_PLAYER_SUMMARY_TAG), s);
        }
    }

    /**
     * 英雄战力和积分返回后的接卷处理前台view
     *
     * @param s
     */
    private void initViewHiddenScore(String s, boolean saveCache) {
        if (!TextUtils.isEmpty(s)) {
            PlayerHiddenScoreModel hidden = LolClientApi.parseJsonObject(s, PlayerHiddenScoreModel.class);

            playerHiddenScoreModel = hidden;
            if (hidden != null && hidden.getData() != null) {
                int score = 0;
                int zdl = 0;
                try {
                    score = Integer.parseInt(hidden.getData().getScore());
                    zdl = Integer.parseInt(hidden.getData().getZdl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (score != 0) {

                    if (!TextUtils.isEmpty(hidden.getData().getScore())
                            && !"0".equals(hidden.getData().getScore())) {
                        mScore.setText(hidden.getData().getScore());
                    } else {
                        mScore.setText(" - ");
                    }
                    if (!TextUtils.isEmpty(hidden.getData().getZdl())
                            && !"0".equals(hidden.getData().getZdl())) {
                        mZdl.setText(hidden.getData().getZdl());
                    } else {
                        mZdl.setText(" - ");
                    }
                    mScore.setVisibility(View.VISIBLE);
                    mZdl.setVisibility(View.VISIBLE);
                } else {
                    mScore.setText(" - ");
                    mZdl.setText(" - ");
                }
                if (saveCache) {
                    NetCacheDBTask.saveCache(getCacheKey(REQUEST_HIDDEN_SOCRE_TAG), s);
                }

                // Bound values are updated only with a non-zero zdl and need_report set.
                if (zdl != 0 && need_report) {
                    LolBindInfoManager.setScore(hidden.getData().getScore());
                    LolBindInfoManager.setZdl(hidden.getData().getZdl());
                }
            } else {
                mScore.setText(" - ");
                mZdl.setText(" - ");
            }
        } else {
            mScore.setText(" - ");
            mZdl.setText(" - ");
        }

    }

    /**
     * 召唤师信息返回后的接卷处理前台view
     *
     * @param s
     */
    private void initViewPlayerInfo(String s, boolean saveCache) {
        try {
            TextView levelTV = (TextView) mView.findViewById(R.id.lol_iv);
            if (!TextUtils.isEmpty(s)) {
                PlayerInfoModel playerInfoModel =
                        LolClientApi.parseJsonObject(s, PlayerInfoModel.class);

                if (playerInfoModel != null && playerInfoModel.getData() != null
                        && "200".equals(playerInfoModel.getCode())) {
                    PlayerInfoModel.PlayerInfo playerInfo = playerInfoModel.getData();
                    this.playerInfo = playerInfo;
                    ((TextView) mView.findViewById(R.id.lol_summoner)).setText(playerInfo.getName());
                    ((TextView) mView.findViewById(R.id.lol_area))
                            .setText(MatchRecondConstant.serverAreaMaps.get(playerInfo.getArea()));
                    if ("255".equals(playerInfo.getTier()) && "255".equals(playerInfo.getQueue())) {
                        levelTV.setText(MatchRecondConstant.tierList[7] + "/"
                                + playerInfo.getWin_point());
                        levelTV.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
                    } else {
                        // A non-numeric tier or queue throws here; the outer catch leaves the
                        // header partly filled and falls through to the flag logic.
                        int level = Integer.parseInt(playerInfo.getTier());
                        int queue = Integer.parseInt(playerInfo.getQueue());
                        if (level != -1 && queue != -1) {
                            levelTV.setText(MatchRecondConstant.tierList[level]
                                    + MatchRecondConstant.queueList[queue] + "/"
                                    + playerInfo.getWin_point());
                            levelTV.setBackgroundResource(MatchRecondConstant.tierBgList[level]);
                        }
                    }
                    ImageView headIconView = (ImageView) mView.findViewById(R.id.lol_head);
                    ImageLoader.getInstance().displayImage(playerInfo.getIcon_url(), headIconView);
                    ((TextView) mView.findViewById(R.id.level)).setText(playerInfo.getLevel());
                    if (saveCache) {
                        NetCacheDBTask.saveCache(getCacheKey(REQUEST_INIT_PLAYER_INFO_TAG), s);

                        // Only fresh responses reach checkUid, which may update the stored uid and
                        // call reloadLua.
                        checkUid(s, playerInfo);
                    }
                    loadingDataState[0] = true;
                    //更新下基本信息
                    if (need_report) {
                        LolBindInfoManager.setSummoner(playerInfo.getName());
                        LolBindInfoManager.setArea(playerInfo.getArea());
                        LolBindInfoManager.setTier(playerInfo.getTier());
                        LolBindInfoManager.setWinPoint(playerInfo.getWin_point());
                        LolBindInfoManager.setQueue(playerInfo.getQueue());
                        LolBindInfoManager.setIconUrl(playerInfo.getIcon_url());
                        LolBindInfoManager.setLevel(playerInfo.getLevel());
                    }
                    return;
                } else {
                    // The fallback label uses the playerInfo field kept from the last successful
                    // parse, not the current response.
                    levelTV.setText(MatchRecondConstant.tierList[7] + "/"
                            + playerInfo.getWin_point());
                    levelTV.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
                }
            } else {
                levelTV.setText(MatchRecondConstant.tierList[7] + "/"
                        + playerInfo.getWin_point());
                levelTV.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed fresh response before any full load clears flag 0 and shows retry. A failed
        // cache read, or any failure after a full load, sets the flag so loading can still finish.
        if (saveCache && !mLoadSucceed) {
            loadingDataState[0] = false;
            showRetryView();
        } else {
            loadingDataState[0] = true;
        }

    }

    /**
     * The listener's update callbacks take no action in this fragment.
     */
    @Override
    public void updateLuaResult(String s) {

    }

    @Override
    public void checkLuaUpdateResult(String s, String requestCode) {

    }

    /**
     * 请求异常后的提示处理
     *
     * @param errorMsg
     * @param requestCode
     */
    @Override
    public void runLuaDataError(String errorMsg, String requestCode) {
        if (!mLoadSucceed) {
            showRetryView();
        }
        mPullToRefreshScrollView.onRefreshComplete();
        if (REQUEST_PLAYER_SUMMARY.equals(requestCode)) {
            if (mIsShowSynData) {
                mSynDataHandler.sendEmptyMessageDelayed(STATE_SYN_FAILED, 2000);
                Log.v("MyRecordFragment", "error requestCode:" + requestCode + " errorCode:" + errorMsg);
            }
        }
    }

    /**
     * Ends any pull-to-refresh and shows only the retry layout; a tap on it starts
     * initLuaData(false).
     */
    private void showRetryView() {
        mPullToRefreshScrollView.onRefreshComplete();
        if (mRetryLayout != null)
            mRetryLayout.setVisibility(View.VISIBLE);
        if (allView != null)
            allView.setVisibility(View.GONE);
        if (mLoadingLayout != null)
            mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading layout; hiddenLoadingView reverses this once all four flags are set.
     */
    private void showLoadingView() {
        if (mRetryLayout != null)
            mRetryLayout.setVisibility(View.GONE);
        if (allView != null)
            allView.setVisibility(View.GONE);
        if (mLoadingLayout != null)
            mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pending runnables and sync messages are removed before closeLua so none of them touch views
     * after this point.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSynDataHandler != null)
            mSynDataHandler.removeCallbacksAndMessages(null);
        closeLua();
        super.onDestroyView();
    }

    /**
     * Nulling mLuaDao makes every request method skip until initLuaData creates a new one. All six
     * tags are cancelled, including posts not made by this load.
     */
    private void closeLua() {
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        mLuaDao = null;

        GameApiClient.cancelPost(REQUEST_INIT_PLAYER_INFO_TAG);
        GameApiClient.cancelPost(REQUEST_HIDDEN_SOCRE_TAG);
        GameApiClient.cancelPost(REQUEST_PLAYER_SUMMARY_TAG);
        GameApiClient.cancelPost(REQUEST_PLAYER_HERO_LIST_TAG);
        GameApiClient.cancelPost(REQUEST_PLAYER_HERO_MATCH_INFO_LIST_TAG);
        GameApiClient.cancelPost(REQUEST_MATCH_DATA_LIST_TAG);
    }

    /**
     * Reports this fragment's resume and pause to the analytics agent.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    /**
     * Reapplies themed colors to the fixed views, calls helpers for the rows built at runtime and
     * notifies the match adapter so its rows rebind with the new theme. It reads views from mView,
     * so it needs onCreateView to have run.
     */
    public void onThemeChange() {
        ThemeUtil.setBackGroundColor(R.attr.b_3, mView.findViewById(R.id.swipe_container));
        ThemeUtil.setBackGroundColor(R.attr.b_1, mView.findViewById(R.id.lol_head));
        ThemeUtil.setBackGroundColor(R.attr.b_3, allView);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mMatchListView);
        ThemeUtil.setBackGroundColor(R.attr.b_2, heroContainerRoot);
        ThemeUtil.setTextColor(R.attr.t_4, (TextView) mView.findViewById(R.id.level));
        ThemeUtil.setTextColor(R.attr.t_6, (TextView) mView.findViewById(R.id.lol_summoner));
        ThemeUtil.setTextColor(R.attr.t_6, (TextView) mView.findViewById(R.id.lol_area));
        ThemeUtil.setTextColor(R.attr.t_6, (TextView) mView.findViewById(R.id.lol_score_title));
        ThemeUtil.setTextColor(R.attr.t_7, (TextView) mView.findViewById(R.id.lol_score));
        ThemeUtil.setTextColor(R.attr.t_6, (TextView) mView.findViewById(R.id.lol_zdl_title));
        ThemeUtil.setTextColor(R.attr.t_7, (TextView) mView.findViewById(R.id.lol_zdl));
        ThemeUtil.setTextColor(R.attr.t_4, (TextView) mView.findViewById(R.id.lol_iv));
        ThemeUtil.setBackGroundColor(R.attr.b_2, mView.findViewById(R.id.record_survey_tip_tv));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.record_survey_tip_tv));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mView.findViewById(R.id.div1));
        ThemeUtil.setBackGroundColor(R.attr.b_2, mView.findViewById(R.id.record_survey));
        recordSurveyThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_2, mView.findViewById(R.id.recent_hero_tip));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.recent_hero_tip));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mView.findViewById(R.id.div2));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mView.findViewById(R.id.div3));
        ThemeUtil.setBackGroundColor(R.attr.b_2, mView.findViewById(R.id.recent_hero));
        recentHeroThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_2, mView.findViewById(R.id.recent_match_tip_rl));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.recent_match_tip_tv));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mView.findViewById(R.id.div4));
        if (mMatchRecordListAdapter != null) {
            mMatchRecordListAdapter.notifyDataSetChanged();
        }
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mRecentMatchAll);
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mView.findViewById(R.id.no_recent_match));
        ThemeUtil.setTextColor(R.attr.t_4, (TextView) mView.findViewById(R.id.game_record_syn_text));
        if (ThemeUtil.isNight()) {
            mSummonerHeaderBg.setBackgroundResource(R.drawable.summoner_info_bg_night);
            mRecordShareIv.setImageResource(R.drawable.match_recoder_share_night);
        } else {
            mSummonerHeaderBg.setBackgroundResource(R.drawable.summoner_info_bg);
            mRecordShareIv.setImageResource(R.drawable.match_recoder_share);
        }
    }

    /**
     * Survey rows are inflated in code, so each one's progress ring colors and text colors are set
     * directly from the night or day palette, then the ring is redrawn.
     */
    private void recordSurveyThemeChange() {
        for (int i = 0; i < mRecoderSurveyContainer.getChildCount(); i++) {//主题切换时，再次更新个人率按钮及标题的字体颜色
            View fragmentItemLayout = mRecoderSurveyContainer.getChildAt(i);
            RoundProgressBar roundProgressBar = (RoundProgressBar) fragmentItemLayout.findViewById(R.id.roundProgressBar);
            if (ThemeUtil.isNight()) {
                roundProgressBar.setTextColor(getActivity().getResources().getColor(R.color.t_7_night));
                roundProgressBar.setCricleColor(getActivity().getResources().getColor(R.color.b_17_night));
                roundProgressBar.setCricleProgressColor(getActivity().getResources().getColor(R.color.b_16_night));
            } else {
                roundProgressBar.setTextColor(getActivity().getResources().getColor(R.color.t_7));
                roundProgressBar.setCricleColor(getActivity().getResources().getColor(R.color.b_17));
                roundProgressBar.setCricleProgressColor(getActivity().getResources().getColor(R.color.b_16));
            }
            roundProgressBar.invalidate();
            ThemeUtil.setTextColor(R.attr.t_6, (TextView) fragmentItemLayout.findViewById(com.evvenix.R.id.title));
            ThemeUtil.setTextColor(R.attr.t_4, (TextView) fragmentItemLayout.findViewById(R.id.level));
            ThemeUtil.setTextColor(R.attr.t_1, (TextView) fragmentItemLayout.findViewById(R.id.info));
        }
    }

    /**
     * Hero rows are built at runtime, so their match count and win rate text colors are reapplied
     * one row at a time.
     */
    private void recentHeroThemeChange() {
        for (int i = 0; i < heroContainer.getChildCount(); i++) {
            View heroItemView = heroContainer.getChildAt(i);
            ThemeUtil.setTextColor(R.attr.t_6, (TextView) heroItemView.findViewById(R.id.match_count));
            ThemeUtil.setTextColor(R.attr.t_2, (TextView) heroItemView.findViewById(R.id.win_rate));
        }
    }
}
