/*
 * Shows the detail of one finished match: it reads the match id and the viewed player's summary
 * and area from the launching intent, asks a Lua-backed data layer for the match detail, and fills
 * a winner column and a loser column with up to six player rows each. A cached copy under the key
 * from getCacheKey is read on a background thread and posted to the UI thread; the network answer
 * then arrives through resultLuaData, repaints the screen and is cached again. Tapping a player
 * row opens its detail panel and fires two more Lua requests, whose answers are written into the
 * row held in mClickView. The share button folds open panels, captures the match views as one
 * bitmap and passes it to getShareContent through the share manager.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.AppEngine;
import com.evvenix.base.InitHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerHiddenScoreModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.data.local.database.NetCacheDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.matchrecord.lua.model.Gamer;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDetailModel;
import com.evvenix.lol.ui.matchrecord.lua.model.TeamA;
import com.evvenix.lol.ui.matchrecord.lua.model.parser.MatchDetailParser;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareDialog;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum.ActionType;
import com.evvenix.share.interfaces.ShareEnum.PlatformType;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for Lua results and errors, for share platform actions and for share
 * content, so every callback of those interfaces lands in this class and is routed by request code
 * or platform type.
 */
public class AgainstInfoActivityLol extends BaseActivity implements OnClickListener, ILuaScriptStateListener
, PlatformCallBack, ShareContentListener {
    /**
     * Request codes travel with each Lua request and come back in resultLuaData and
     * runLuaDataError, where a switch picks the handler; the matching tag constants are the keys
     * passed to GameApiClient.cancelPost in onDestroy.
     */
    public static final String REQUEST_INIT_PLAYER_INFO= "100";
    private static final String REQUEST_INIT_PLAYER_INFO_TAG = "AgainstInfo_LUA_a00";
    /**
     * Code and tag for the match detail request; the tag is also the suffix of the cache key built
     * in getCacheKey.
     */
    private static final String REQUEST_MATCH_DETAIL= "101";
    private static final String REQUEST_MATCH_DETAIL_TAG = "AgainstInfo_LUA_a01";
    /**
     * Code and tag for the per-player hero-use request fired when a row is opened; its answer
     * fills the damage-rate field of the tapped row.
     */
    private static final String REQUEST_MATCH_SKILL= "102";
    private static final String REQUEST_MATCH_SKILL_TAG = "AgainstInfo_LUA_a02";
    /**
     * Created during construction on the UI thread, so runnables posted here from the background
     * thread in onCreate, or from row clicks, run on the UI thread; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Built in onCreate with this activity as both context and listener; it is the only path used
     * here for match, player and hero-use requests.
     */
    private LuaDao mLuaDao;
    private LayoutInflater mLayoutInflater;

    /**
     * Header fields for game mode, duration in minutes and stop time, filled by initData.
     */
    private TextView mModeView;
    private TextView mDurationView;
    private TextView mTimeView;

    /**
     * Loading and retry overlays; showLoadingView, showRetryView and hiddenLoadingView switch
     * between them and the match content.
     */
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mRetryLayout;
    private ScrollView mScrollView;
    /**
     * Filled from the intent extras "game_id", "attention_summary", "attention_areaid" and
     * "attention_uid" in getDataFromIntent; the first three feed the cache key and the request
     * JSON.
     */
    private String mMatchId;
    private String mAttentionSummary;
    private String mAttentionAreaid;
    private String mAttentionUid;
    /**
     * MD5 cache key for the match detail; it is set in getDataFromIntent only when the match id is
     * non-empty and is read when loading and saving the cache.
     */
    private String mMatchDetailKey;
    /**
     * Last player info answer that carried code "200"; initViewPlayerInfo stores it and
     * uploadTgpInfo copies its fields into LolBindInfoManager.
     */
    private PlayerInfoModel.PlayerInfo playerInfo;
    private PlayerHiddenScoreModel playerHiddenScoreModel;
    /**
     * Player rows: 1 to 5 and 11 hold the winner column (player_day_1 to player_day_6), 6 to 10
     * and 12 hold the loser column (player_night_1 to player_night_6). They stay null until
     * initRadiantInfo and initDireInfo run.
     */
    private View mPlayerView1;
    private View mPlayerView2;
    private View mPlayerView3;
    private View mPlayerView4;
    private View mPlayerView5;
    private View mPlayerView6;
    private View mPlayerView7;
    private View mPlayerView8;
    private View mPlayerView9;
    private View mPlayerView10;
    private View mPlayerView11;
    private View mPlayerView12;

    /**
     * Row most recently tapped; player info and hero-use answers arrive later and are written into
     * whatever row this points to at that moment.
     */
    private View mClickView;

    // 是否加载完
    private boolean isLoadFinish;


    /**
     * Share manager shows the platform chooser; shareBitMap holds the screenshot taken just before
     * it is shown and is read back in getShareContent.
     */
    private ShareManager mShareManager;
    private Bitmap shareBitMap;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Set up order matters: the layout and views must exist before the background thread can post
     * cached content into them, and mLuaDao must exist before getDataFromIntent sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_match_detail_lua);
        this.hiddenAcitonBar();
        mLuaDao = new LuaDao(this, this);
        mShareManager = new ShareManager(AgainstInfoActivityLol.this);
        mLayoutInflater = LayoutInflater.from(this);
        initView();

        // Runs off the UI thread so the cache read does not block startup; getDataFromIntent must
        // come first because it sets mMatchDetailKey, which the cache lookup uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getDataFromIntent();
                final String content = NetCacheDBTask.getCache(mMatchDetailKey);
                // Cached content is drawn with isUpdaCache false so it is not written back; an
                // empty cache leaves the loading view until the network answer or an error
                // arrives.
                if(!TextUtils.isEmpty(content)){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViewMatchDetail(content, false);
                        }
                    });
                }
            }
        }).start();
        MobclickAgent.onEvent(this, AgainstInfoActivityLol.class.getSimpleName(), "比赛详情lua");
    }

    /**
     * Builds the cache key as the MD5 of summary + area id + match id + tag. For example, "abc" +
     * "1" + "42" becomes the MD5 of "abc142AgainstInfo_LUA_a01". A null area or match id is
     * appended as the text "null". A null summary is left out of the key.
     */
    private String getCacheKey() {
        if(mAttentionSummary == null) {
            return Utils.getMD5Str("" + mAttentionAreaid + mMatchId + REQUEST_MATCH_DETAIL_TAG);
        }
        StringBuffer buffer = new StringBuffer(mAttentionSummary);
        buffer.append(mAttentionAreaid);
        buffer.append(mMatchId);
        buffer.append(REQUEST_MATCH_DETAIL_TAG);
        String md5 = Utils.getMD5Str(buffer.toString());
        return md5;
    }

    /**
     * Reads the extras and sends the match.detail request; it runs on the background thread from
     * onCreate and on the UI thread from the retry button. With an empty match id nothing is
     * requested and mMatchDetailKey keeps its earlier value.
     */
    private void getDataFromIntent() {
        // 获取传过来的参数信息
        Intent intent = getIntent();
        if (intent != null) {
            mMatchId = intent.getStringExtra("game_id");
            mAttentionSummary = intent.getStringExtra("attention_summary");
            mAttentionAreaid = intent.getStringExtra("attention_areaid");
            mAttentionUid = intent.getStringExtra("attention_uid");
            if (!TextUtils.isEmpty(mMatchId)) {
                // Builds the request body by plain formatting, e.g. area "1" and id "42" give
                // {"area":"1" ,"game_id":"42"}; a null area becomes the text "null".
                String matchDetailparams = String.format("{\"area\":\"%s\" ,\"game_id\":\"%s\"}", mAttentionAreaid,
                    mMatchId);
                HashMap<String, String> params = LuaUtils.getLuaRequestParams("match.detail");
                // The key is computed here, after the extras are read, because getCacheKey depends
                // on the summary, area and match id fields.
                mMatchDetailKey = getCacheKey();
                mLuaDao.reqLuaMethodForData(matchDetailparams, params, REQUEST_MATCH_DETAIL, REQUEST_MATCH_DETAIL_TAG, false);

            }
        }
    }

    /**
     * Dispatches each Lua answer by the request code it was sent with; a code not listed here is
     * ignored.
     */
    @Override
    public void resultLuaData(String luaData, String requestCode) {
        switch (requestCode){
            case REQUEST_INIT_PLAYER_INFO:
                initViewPlayerInfo(luaData);
                break;
            case REQUEST_MATCH_DETAIL:
                initViewMatchDetail(luaData,true);

                break;
            case REQUEST_MATCH_SKILL:
                initViewMatchSkill(luaData);
                break;
        }
    }

    /**
     * Reads data.use_exp from the hero-use answer and writes it into the damage-rate field of the
     * tapped row, showing "--" when the value is empty; bad JSON and any other exception are
     * swallowed, leaving the field as it was.
     */
    private void initViewMatchSkill(String luaData){
        try {
            if(!TextUtils.isEmpty(luaData)){
                JSONObject jsonObject = new JSONObject(luaData);
                if (jsonObject != null) {

                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData != null) {
                        String use_exp = jsonObjectData.optString("use_exp");
                        if (mClickView != null) {
                            if (TextUtils.isEmpty(use_exp)) {
                                use_exp = "--";
                            }
                            TextView attr_damage_rate_tv = (TextView) mClickView.findViewById(R.id.attr_damage_rate_tv);
                            attr_damage_rate_tv.setText(use_exp);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the tier badge of the tapped row from a player info answer. It stops without changes
     * when the data is empty, fails to parse, lacks data or has a code other than "200", but in
     * the last two parse cases playerInfo is still kept if the code is "200".
     */
    private void initViewPlayerInfo(String luaData){
        try {
            if(TextUtils.isEmpty(luaData)) return;
            PlayerInfoModel playerInfoModel = LolClientApi.parseJsonObject(luaData, PlayerInfoModel.class);
            if (playerInfoModel == null || playerInfoModel.getData() == null) {
                return;
            }
            if (!"200".equals(playerInfoModel.getCode())) {
                return;
            }

            playerInfo = playerInfoModel.getData();

            if (mClickView == null) {
                return;
            }

            TextView mTierView = (TextView) mClickView.findViewById(R.id.tier);
            String tier = playerInfo.getTier();
            String queue = playerInfo.getQueue();
            // Tier and queue both "255" take the fixed entry 7 of the tier text and background
            // tables and skip the number parsing below.
            if ("255".equals(tier) && "255".equals(queue)) {
                mTierView.setText(MatchRecondConstant.tierList[7]);
                mTierView.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
                return;
            }
            int tier_int = -1;
            int queue_int = -1;

            // Either value failing to parse leaves its index at -1, and the check below then
            // returns before touching the view.
            try {
                tier_int = Integer.parseInt(playerInfo.getTier());
                queue_int = Integer.parseInt(playerInfo.getQueue());
            } catch (Exception e) {
            }
            if(tier_int == -1 || queue_int == -1) {
                return;
            }
            // The text joins the two table entries, e.g. tier "2" and queue "1" give tierList[2] +
            // queueList[1]; an index outside either table throws, is caught, and leaves the badge
            // unset.
            try {
                mTierView.setText(MatchRecondConstant.tierList[tier_int] + MatchRecondConstant.queueList[queue_int]);
                mTierView.setBackgroundResource(MatchRecondConstant.tierBgList[tier_int]);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the "report" value of the given JSON as the tgp uid, copies the last player info into
     * LolBindInfoManager when there is one, then calls UpLoadInfoManage.uploadUid; a JSON failure
     * skips only the tgp uid step.
     */
    private void uploadTgpInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject != null){
                LolBindInfoManager.setTgpUid(jsonObject.optString("report"));
            }
        }catch(Exception e){

        }

        if(playerInfo != null) {
            LolBindInfoManager.setSummoner(playerInfo.getName());
            LolBindInfoManager.setArea(playerInfo.getArea());
            LolBindInfoManager.setTier(playerInfo.getTier());
            LolBindInfoManager.setWinPoint(playerInfo.getWin_point());
            LolBindInfoManager.setQueue(playerInfo.getQueue());
            LolBindInfoManager.setIconUrl(playerInfo.getIcon_url());
            LolBindInfoManager.setLevel(playerInfo.getLevel());
        }
        UpLoadInfoManage.uploadUid();

    }

    /**
     * Shared by the cached path (isUpdaCache false) and the network path (true). A null string
     * does nothing; a non-null one hides the loading view even when parsing fails, so the screen
     * leaves the spinner for both outcomes.
     */
    private void initViewMatchDetail(String luaData,boolean isUpdaCache) {
        if(luaData != null) {

            MatchDetailModel matchDetailModel = null;
            try {
                matchDetailModel = (MatchDetailModel) (new MatchDetailParser().parse(luaData));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // hiddenLoadingView acts only when this flag is set, so it must be raised before the
            // call.
            isLoadFinish = true;
            hiddenLoadingView();
            if(matchDetailModel != null){
                initData(matchDetailModel);
            }
            // Only network answers are stored, and the raw string is saved as received whether or
            // not it produced a model.
            if(isUpdaCache) {
                NetCacheDBTask.saveCache(mMatchDetailKey, luaData);
            }
        }
    }

    @Override
    public void updateLuaResult(String result) {

    }

    @Override
    public void checkLuaUpdateResult(String state, String methodName) {

    }

    /**
     * Only a failed match detail request shows the retry view; failures of the player info and
     * hero-use requests leave the screen unchanged.
     */
    @Override
    public void runLuaDataError(String error, String requestCode) {
        switch (requestCode){
            case REQUEST_INIT_PLAYER_INFO:
                break;
            case REQUEST_MATCH_DETAIL:
                showRetryView();
                break;
            case REQUEST_MATCH_SKILL:
                break;
        }
    }

    /**
     * Binds header fields and overlays and wires the back, explanation, retry and share buttons;
     * it runs before any data arrives, so the player rows are not yet bound here.
     */
    private void initView() {
        mModeView = (TextView) findViewById(R.id.mode_tv);
        mDurationView = (TextView) findViewById(R.id.duration_tv);
        mTimeView = (TextView) findViewById(R.id.time_tv);

        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.match_detail_explain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.next(AgainstInfoActivityLol.this, ManualActivity.class);
            }
        });
        mLoadingLayout = (RelativeLayout) findViewById(R.id.global_loading);
        mRetryLayout = (RelativeLayout) findViewById(R.id.global_retry_loading);
        // Retry sends the request again from the UI thread and shows the loading view; it does not
        // read the cache again.
        mRetryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromIntent();
                showLoadingView();
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        findViewById(R.id.match_detail_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share first folds every open detail panel, waits 200 ms for the layout to
                // settle, captures the match header and list with the watermark, shows the share
                // chooser, and then reopens the panels that are still marked selected.
                try {
                    closeView();
                    // mPlayerView1 is bound only after match data is drawn; before that this call
                    // throws and the catch below means nothing is shared.
                    mPlayerView1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                                List<View> views = new ArrayList<View>();
                                views.add(findViewById(R.id.match_detail));
                                views.add(findViewById(R.id.match_detail_list));
                                shareBitMap = AndroidApiUtils.getBitmapByViews(views, roundBitmap);
                                mShareManager.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }catch (OutOfMemoryError e) {
                            }
                            openView();
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }catch (OutOfMemoryError e) {
                }
            }
        });


    }

    /**
     * Fills the header and both columns. The game type is looked up in matchTypeMaps, and duration
     * seconds become whole minutes, e.g. "1850" gives 1850 / 60 = 30 and the text "时长30分钟".
     */
    private void initData(MatchDetailModel matchDetailModel) {
        if (matchDetailModel != null && matchDetailModel.getData() != null) {
            mScrollView.setVisibility(View.VISIBLE);
            MatchDetailModel.MatchDetailMasterModel matchDetailMasterModel = matchDetailModel.getData();
            mModeView.setText(MatchRecondConstant.matchTypeMaps.get(matchDetailMasterModel.getGame_type()));
            int minuteInt = 0;
            try {
                minuteInt = Integer.parseInt(matchDetailMasterModel.getDuration()) / 60;
            } catch (Exception e) {
            }

            // A duration below 60 seconds, or one that does not parse, gives 0 and leaves the
            // duration text as it was.
            if (minuteInt != 0) {
                mDurationView.setText("时长" + String.valueOf(minuteInt) + "分钟");
            }
            mTimeView.setText(DateUtil.sdataFormatYM(matchDetailMasterModel.getStop_time(), 1));

            if (matchDetailMasterModel != null) {
                TeamA teamA = matchDetailMasterModel.getTeam_a();
                // The winner column always shows the winning side: team_a goes there when its
                // is_win is 1, otherwise team_b does and team_a moves to the loser column.
                if (1 == teamA.getIs_win()) {
                    initRadiantInfo(teamA);
                    TeamA teamB = matchDetailMasterModel.getTeam_b();
                    initDireInfo(teamB);
                } else {
                    TeamA teamB = matchDetailMasterModel.getTeam_b();
                    initRadiantInfo(teamB);
                    initDireInfo(teamA);
                }
            }
        }
    }

    /**
     * Fills the winner column totals and up to six player rows from the team's gamer list; entries
     * past the sixth are not shown, and slots past the list size are not made visible here.
     */
    private void initRadiantInfo(TeamA teamA) {
        if(teamA != null) {
            TextView title_tv = (TextView) findViewById(R.id.title_day_tv);
            TextView kill_tv = (TextView) findViewById(R.id.kill_day_tv);
            TextView dead_tv = (TextView) findViewById(R.id.dead_day_tv);
            TextView assist_tv = (TextView) findViewById(R.id.assist_day_tv);
            TextView gold_tv = (TextView) findViewById(R.id.gold_day_tv);

            // 1胜，2负
            title_tv.setText(1 == teamA.getIs_win() ? "胜利方" : "失败方");
            kill_tv.setText(teamA.getAll_champions_killed());
            dead_tv.setText(teamA.getAll_num_deaths());
            assist_tv.setText(teamA.getAll_assists());
            try {
                gold_tv.setText(teamA.getAll_gold_earned());
            } catch (Exception e) {
                gold_tv.setText("");
            }
            // Row fields are bound here rather than in initView, so resetOtherPlayerView,
            // closeView, openView and the theme code can only reach them after data has been
            // drawn.
            mPlayerView1 = findViewById(R.id.player_day_1);
            mPlayerView2 = findViewById(R.id.player_day_2);
            mPlayerView3 = findViewById(R.id.player_day_3);
            mPlayerView4 = findViewById(R.id.player_day_4);
            mPlayerView5 = findViewById(R.id.player_day_5);
            // The sixth winner row is stored in mPlayerView11, not mPlayerView6, which belongs to
            // the loser column.
            mPlayerView11 = findViewById(R.id.player_day_6);
            ArrayList<Gamer> gamers = teamA.getGamer();
            if (gamers != null) {
                int size = gamers.size();
                if (size > 0) {
                    initPlayerInfo(mPlayerView1, gamers.get(0), teamA.getIs_mvp());
                }
                if (size > 1) {
                    initPlayerInfo(mPlayerView2, gamers.get(1), teamA.getIs_mvp());
                }
                if (size > 2) {
                    initPlayerInfo(mPlayerView3, gamers.get(2), teamA.getIs_mvp());
                }
                if (size > 3) {
                    initPlayerInfo(mPlayerView4, gamers.get(3), teamA.getIs_mvp());
                }
                if (size > 4) {
                    initPlayerInfo(mPlayerView5, gamers.get(4), teamA.getIs_mvp());
                }
                if (size > 5) {
                    initPlayerInfo(mPlayerView11, gamers.get(5), teamA.getIs_mvp());
                }
            }
        }
    }

    /**
     * Mirror of initRadiantInfo for the loser column, using the night views and the fields
     * mPlayerView6 to mPlayerView10 and mPlayerView12.
     */
    private void initDireInfo(TeamA teamB) {
        if(teamB != null) {
            TextView title_tv = (TextView) findViewById(R.id.title_night_tv);
            TextView kill_tv = (TextView) findViewById(R.id.kill_night_tv);
            TextView dead_tv = (TextView) findViewById(R.id.dead_night_tv);
            TextView assist_tv = (TextView) findViewById(R.id.assist_night_tv);
            TextView gold_tv = (TextView) findViewById(R.id.gold_night_tv);

            // 1胜，2负
            title_tv.setText(2 == teamB.getIs_win() ? "失败方" : "胜利方");
            kill_tv.setText(teamB.getAll_champions_killed());
            dead_tv.setText(teamB.getAll_num_deaths());
            assist_tv.setText(teamB.getAll_assists());
            try {
                gold_tv.setText(teamB.getAll_gold_earned());
            } catch (Exception e) {
                gold_tv.setText("");
            }
            mPlayerView6 = findViewById(R.id.player_night_1);
            mPlayerView7 = findViewById(R.id.player_night_2);
            mPlayerView8 = findViewById(R.id.player_night_3);
            mPlayerView9 = findViewById(R.id.player_night_4);
            mPlayerView10 = findViewById(R.id.player_night_5);
            mPlayerView12 = findViewById(R.id.player_night_6);
            ArrayList<Gamer> gamers = teamB.getGamer();
            if (gamers != null) {
                int size = gamers.size();
                if (size > 0) {
                    initPlayerInfo(mPlayerView6, gamers.get(0), teamB.getIs_mvp());
                }
                if (size > 1) {
                    initPlayerInfo(mPlayerView7, gamers.get(1), teamB.getIs_mvp());
                }
                if (size > 2) {
                    initPlayerInfo(mPlayerView8, gamers.get(2), teamB.getIs_mvp());
                }
                if (size > 3) {
                    initPlayerInfo(mPlayerView9, gamers.get(3), teamB.getIs_mvp());
                }
                if (size > 4) {
                    initPlayerInfo(mPlayerView10, gamers.get(4), teamB.getIs_mvp());
                }
                if (size > 5) {
                    initPlayerInfo(mPlayerView12, gamers.get(5), teamB.getIs_mvp());
                }
            }
        }
    }

    /**
     * Binds one player row: hero icon, level, name, K/D/A, gold, battle tags, MVP mark and seven
     * item slots, plus click handlers. A null gamer leaves the row untouched and hidden if it was
     * hidden.
     */
    private void initPlayerInfo(final View playerView, final Gamer gamer, String mvpName) {
        if(gamer == null) return;
        playerView.setVisibility(View.VISIBLE);

        final ImageView mArrow = (ImageView) playerView.findViewById(R.id.arrow);
        final View detailLayout = playerView.findViewById(R.id.hero_detail_layout);
        playerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests go out only when the row is being opened, not when it is closed, and
                // only for gamers with a uid; they are sent from a new thread so that request
                // setup stays off the UI thread.
                if(!playerView.isSelected()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(gamer.getUid())) {
                                initPlayerInfo(gamer);
                                initHeroSkill(gamer);
                            }
                        }
                    }).start();
                }

                // Answers to the requests above are written into mClickView, so it is set on every
                // tap, opening or closing.
                mClickView = playerView;

                // Clears the old tier badge background before the new answer arrives;
                // setBackground needs API 16, older systems use the older setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    TextView tier_tv = (TextView) mClickView.findViewById(R.id.tier);
                    tier_tv.setBackground(null);
                } else {
                    TextView tier_tv = (TextView) mClickView.findViewById(R.id.tier);
                    tier_tv.setBackgroundDrawable(null);
                }
                // Fills the detail panel before it becomes visible; the toggle below then flips
                // the selected state, the arrow image and the panel visibility together.
                initPlayerMoreInfo(detailLayout, gamer);
                if (playerView.isSelected()) {
                    playerView.setSelected(false);
                    mArrow.setBackgroundResource(R.drawable.arrow_down_d);
                    detailLayout.setVisibility(View.GONE);
                } else {
                    playerView.setSelected(true);
                    mArrow.setBackgroundResource(R.drawable.arrow_down_p);
                    detailLayout.setVisibility(View.VISIBLE);

                    // For the fifth loser row the scroll is posted so it runs after the newly
                    // visible panel is measured, letting the full scroll reach its bottom.
                    if (playerView.equals(mPlayerView10)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }
            }
        });

        // The match data's champion id is turned into the hero detail id through heroIdsMaps; the
        // same mapping is used for the icon and for opening the hero page, and an unmapped id
        // opens nothing.
        final String heroId = gamer.getChampion_id();
        if (heroId != null) {
            ImageView mImgHeroIcon = (ImageView) playerView.findViewById(R.id.hero_icon);
            if(!TextUtils.isEmpty(heroId)){
                HeroDetailModel.HeroDetailMasterModel heroDetailMasterModel = HeroParse.getHeroDetail((String) MatchRecondConstant.heroIdsMaps.get(heroId));
                if(heroDetailMasterModel != null) {
                    Utils.loadImageFromAsset(heroDetailMasterModel.getPic_url(), mImgHeroIcon, GlobalDefine.HeroIconPath);
                }
            }
            mImgHeroIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    String requestHeroId = (String) MatchRecondConstant.heroIdsMaps.get(heroId);
                    if(requestHeroId != null) {
                        bundle.putString("roleid", requestHeroId);
                        ActivityNavigator.next(AgainstInfoActivityLol.this, HeroTabHostActivity.class,bundle);
                    }
                }
            });

        }

        TextView tv_level = (TextView) playerView.findViewById(R.id.hero_level);
        // Level badge background follows the current theme and the text reads e.g. "Lv.18", or
        // empty when no level is given.
        if(ThemeUtil.isNight()) {
            tv_level.setBackgroundResource(R.drawable.hero_level_shape_night);
        } else {
            tv_level.setBackgroundResource(R.drawable.hero_level_shape);
        }
        tv_level.setText(TextUtils.isEmpty(gamer.getLevel()) ? "" : ("Lv." + gamer.getLevel()));

        TextView tv_player_name = (TextView) playerView.findViewById(R.id.player_name);
        tv_player_name.getPaint().setAntiAlias(true);
        tv_player_name.setText(TextUtils.isEmpty(gamer.getName()) ? "" : gamer.getName());
        // Opens the player's record page using the match's area when one was passed in, otherwise
        // the bound account's area; players without a uid do nothing on tap.
        tv_player_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(gamer.getUid())) {
                    UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(AgainstInfoActivityLol.this,
                            false, gamer.getName(),TextUtils.isEmpty(mAttentionAreaid) ? LolBindInfoManager.getArea() : mAttentionAreaid ,gamer.getUid());
                }
            }
        });

        ((TextView) playerView.findViewById(R.id.kill_tv)).setText(TextUtils.isEmpty(gamer.getChampions_killed()) ? "" : gamer.getChampions_killed());
        ((TextView) playerView.findViewById(R.id.dead_tv)).setText(TextUtils.isEmpty(gamer.getNum_deaths()) ? "" : gamer.getNum_deaths());
        ((TextView) playerView.findViewById(R.id.assist_tv)).setText(TextUtils.isEmpty(gamer.getAssists()) ? "" : gamer.getAssists());
        TextView gold_tv = ((TextView) playerView.findViewById(R.id.gold_tv));
        try {
            gold_tv.setText(TextUtils.isEmpty(gamer.getGold_earned()) ? "" : gamer.getGold_earned());
        } catch (Exception e) {
            gold_tv.setText("");
        }
        List<Gamer.TagList> battle_tag_list = gamer.getBattle_tag_list();
        // Old tag icons are removed first so a row bound twice does not collect duplicates; each
        // tag id is looked up in matchFlagsMaps for its drawable.
        if (battle_tag_list != null && battle_tag_list.size() > 0) {
            LinearLayout bottom_layout = (LinearLayout) playerView.findViewById(R.id.bottom_layout);
            bottom_layout.removeAllViewsInLayout();
            for (int i = 0; i < battle_tag_list.size(); i++) {
                View item_layout = mLayoutInflater.inflate(R.layout.item_match_flag, null);
                ImageView item_flag = (ImageView) item_layout.findViewById(R.id.item_flag);
                int resid = MatchRecondConstant.matchFlagsMaps.get(battle_tag_list.get(i).getTag_id());
                item_flag.setBackgroundResource(resid);
                bottom_layout.addView(item_layout);
            }
        }

        ImageView mvp_iv = (ImageView) playerView.findViewById(R.id.mvp_iv);
        // The MVP mark shows only when the team's MVP name equals this player's trimmed name; an
        // empty MVP name leaves the mark's visibility as it was.
        if (!TextUtils.isEmpty(mvpName)) {
            if (gamer.getName() != null && mvpName.equals(gamer.getName().trim())) {
                mvp_iv.setVisibility(View.VISIBLE);
            } else {
                mvp_iv.setVisibility(View.GONE);
            }
        }

        // Each of the seven item slots maps its item id through equipmentIdsMaps to an equipment
        // entry; a slot with no match keeps whatever image it had.
        EquipmentModel.EquipmentMasterModel equipItem0 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem0()));
        if(equipItem0 != null) {
            ImageView iv_equip0 = (ImageView) playerView.findViewById(R.id.item0);
            Utils.loadImageFromAsset(equipItem0.getPic_url(), iv_equip0, GlobalDefine.EquipPath);
        }

        EquipmentModel.EquipmentMasterModel equipItem1 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem1()));
        if(equipItem1  != null){
            ImageView iv_equip1 = (ImageView) playerView.findViewById(R.id.item1);
            Utils.loadImageFromAsset(equipItem1.getPic_url(), iv_equip1, GlobalDefine.EquipPath);
        }

        EquipmentModel.EquipmentMasterModel equipItem2 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem2()));
        if(equipItem2 != null) {
            ImageView iv_equip2 = (ImageView) playerView.findViewById(R.id.item2);
            Utils.loadImageFromAsset(equipItem2.getPic_url(), iv_equip2, GlobalDefine.EquipPath);
        }

        EquipmentModel.EquipmentMasterModel equipItem3 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem3()));
        if(equipItem3 != null) {
            ImageView iv_equip3 = (ImageView) playerView.findViewById(R.id.item3);
            Utils.loadImageFromAsset(equipItem3.getPic_url(), iv_equip3, GlobalDefine.EquipPath);
        }


        EquipmentModel.EquipmentMasterModel equipItem4 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem4()));
        if(equipItem4 != null) {
            ImageView iv_equip4 = (ImageView) playerView.findViewById(R.id.item4);
            Utils.loadImageFromAsset(equipItem4.getPic_url(), iv_equip4, GlobalDefine.EquipPath);
        }


        EquipmentModel.EquipmentMasterModel equipItem = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem5()));
        if(equipItem != null) {
            ImageView iv_equip5 = (ImageView) playerView.findViewById(R.id.item5);
            Utils.loadImageFromAsset(equipItem.getPic_url(), iv_equip5, GlobalDefine.EquipPath);
        }

        EquipmentModel.EquipmentMasterModel equipItem6 = LOLParse.getEquipItem((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem6()));
        if(equipItem6 != null) {
            ImageView iv_equip6 = (ImageView) playerView.findViewById(R.id.item6);
            Utils.loadImageFromAsset(equipItem6.getPic_url(), iv_equip6, GlobalDefine.EquipPath);
        }
    }

    /**
     * Sends player.info for one gamer. The area is the bound account's area when no summary was
     * passed in, otherwise the passed area; e.g. name "abc" and area "1" give
     * {"name":"abc","area":"1" ,"is_current":1}, with is_current as a bare number.
     */
    private void initPlayerInfo(Gamer gamer){
        String params = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}", gamer.getName(),TextUtils.isEmpty(mAttentionSummary) ? LolBindInfoManager.getArea() : mAttentionAreaid, 1);
        // The gamer uid is added to the common Lua parameters before the request goes out.
        params = LuaUtils.addCommonLuaParams(params, gamer.getUid());
        HashMap<String, String> luaRequestParams = LuaUtils.getLuaRequestParams("player.info");
        mLuaDao.reqLuaMethodForData(params, luaRequestParams, REQUEST_INIT_PLAYER_INFO, REQUEST_INIT_PLAYER_INFO_TAG, false);

    }

    /**
     * Sends common.usehero for the gamer's champion, choosing the area by the same summary test as
     * the player info request; its answer is handled by initViewMatchSkill.
     */
    private void initHeroSkill(Gamer gamer){
        String params = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"champion_id\":\"%s\" }", gamer.getName(), TextUtils.isEmpty(mAttentionSummary) ? LolBindInfoManager.getArea() : mAttentionAreaid,gamer.getChampion_id());
        params = LuaUtils.addCommonLuaParams(params, gamer.getUid());
        HashMap<String, String> luaRequestParams = LuaUtils.getLuaRequestParams("common.usehero");
        mLuaDao.reqLuaMethodForData(params, luaRequestParams, REQUEST_MATCH_SKILL, REQUEST_MATCH_SKILL_TAG, false);
    }

    /**
     * Fills the detail panel of one row, guarded by the panel's tag being null. Game score is
     * stored times 100, e.g. 1234 shows as "12.34", and 0 shows "--".
     */
    private void initPlayerMoreInfo(View view, Gamer gamer) {

            if(view.getTag() == null) {

                ((TextView) view.findViewById(R.id.game_score)).setText(gamer.getGame_score() != 0 ? String.valueOf((gamer.getGame_score() / 100.0f)) : "--");
                // 参战率
                TextView join_war_tv = (TextView) view.findViewById(R.id.join_war_value);
                // Participation rate gets a percent sign, e.g. "65" shows "65%"; an empty rate
                // shows "--".
                if (TextUtils.isEmpty(gamer.join_war_rate)) {
                    join_war_tv.setText("--");
                } else {
                    String rate_data = gamer.join_war_rate + "%";
                    join_war_tv.setText(rate_data);
                }
                ((TextView) view.findViewById(R.id.minions_killed)).setText(TextUtils.isEmpty(gamer.getMinions_killed()) ? "" : gamer.getMinions_killed());
                TextView mKDa = (TextView) view.findViewById(R.id.game_kda);
                // KDA is shown with one decimal, e.g. "3.456" shows "3.5"; an empty value shows
                // nothing.
                DecimalFormat fmt = new DecimalFormat("0.0");
                String KdaStr = TextUtils.isEmpty(gamer.getKda()) ? "" : fmt.format(Double.valueOf(gamer.getKda()));
                mKDa.setText(KdaStr);

                ((TextView) view.findViewById(R.id.largest_multi_kill)).setText(TextUtils.isEmpty(gamer.getLargest_multi_kill()) ? "" : gamer.getLargest_multi_kill());
                ((TextView) view.findViewById(R.id.largest_killing_spree)).setText(TextUtils.isEmpty(gamer.getLargest_killing_spree()) ? "" : gamer.getLargest_killing_spree());
                ((TextView) view.findViewById(R.id.turrets_killed)).setText(TextUtils.isEmpty(gamer.getTurrets_killed()) ? "" : gamer.getTurrets_killed());
                ((TextView) view.findViewById(R.id.barracks_killed)).setText(TextUtils.isEmpty(gamer.getBarracks_killed()) ? "" : gamer.getBarracks_killed());
                ((TextView) view.findViewById(R.id.total_health)).setText(TextUtils.isEmpty(gamer.getTotal_health()) ? "" : gamer.getTotal_health());
                ((TextView) view.findViewById(R.id.total_damage_taken)).setText(TextUtils.isEmpty(gamer.getTotal_damage_take()) ? "" : gamer.getTotal_damage_take().trim());
                ((TextView) view.findViewById(R.id.total_damage_dealt)).setText(TextUtils.isEmpty(gamer.getTotal_damage_dealt()) ? "" : gamer.getTotal_damage_dealt().trim());
                ((TextView) view.findViewById(R.id.total_damage_dealt_to_champions)).setText(TextUtils.isEmpty(gamer.getTotal_damage_dealt_to_champions()) ? "" : gamer.getTotal_damage_dealt_to_champions());
                ((TextView) view.findViewById(R.id.physical_damage_dealt_to_champions)).setText(TextUtils.isEmpty(gamer.getPhysical_damage_dealt_to_champions()) ? "" : gamer.getPhysical_damage_dealt_to_champions());
                ((TextView) view.findViewById(R.id.magic_damage_dealt_to_champions)).setText(TextUtils.isEmpty(gamer.getMagic_damage_dealt_to_champions()) ? "" : gamer.getMagic_damage_dealt_to_champions());
                // Players without a uid have their summoner spell section hidden; otherwise each
                // spell id is mapped to an asset name and loaded as that name plus ".jpg", and an
                // unmapped id leaves the image empty.
                if(TextUtils.isEmpty(gamer.getUid())){
                    View v = view.findViewById(R.id.player_skill_ll);
                    v.setVisibility(View.GONE);
                }else{
                    ImageView skillOne = (ImageView) view.findViewById(R.id.skill_one);
                    String skillOneResource = MatchRecondConstant.matchSumonerSkillMaps.get(gamer.getSummon_spell1_id());
                    if(!TextUtils.isEmpty(skillOneResource)){
                        Utils.loadImageFromAsset(skillOneResource+".jpg", skillOne, GlobalDefine.HeroSpellsPath);
                    }

                    ImageView skillTwo = (ImageView) view.findViewById(R.id.skill_two);
                    String skillTwoResource = MatchRecondConstant.matchSumonerSkillMaps.get(gamer.getSummon_spell2_id());
                    if(!TextUtils.isEmpty(skillTwoResource)){
                        Utils.loadImageFromAsset(skillTwoResource+".jpg", skillTwo, GlobalDefine.HeroSpellsPath);
                    }
                }
            }

        }

    /**
     * Folds every row except the given one, resetting its arrow and selected state; it reads all
     * twelve row fields without null checks, so both columns must already be bound.
     */
    private void resetOtherPlayerView(View view) {
        if (mPlayerView1 != view) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView1.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView1.setSelected(false);
        }
        if (mPlayerView2 != view) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView2.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView2.setSelected(false);
        }
        if (mPlayerView3 != view) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView3.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView3.setSelected(false);
        }
        if (mPlayerView4 != view) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView4.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView4.setSelected(false);
        }
        if (mPlayerView5 != view) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView5.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView5.setSelected(false);
        }
        if (mPlayerView6 != view) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView6.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView6.setSelected(false);
        }
        if (mPlayerView7 != view) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView7.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView7.setSelected(false);
        }
        if (mPlayerView8 != view) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView8.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView8.setSelected(false);
        }
        if (mPlayerView9 != view) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView9.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView9.setSelected(false);
        }
        if (mPlayerView10 != view) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView10.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView10.setSelected(false);
        }

        if (mPlayerView11 != view) {
            mPlayerView11.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView11.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView11.setSelected(false);
        }
        if (mPlayerView12 != view) {
            mPlayerView12.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView12.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView12.setSelected(false);
        }
    }

    /**
     * Hides the detail panel of each selected row but keeps the selected flag, so openView can
     * later restore exactly those panels; rows not yet bound are skipped.
     */
    private void closeView() {
        if(mPlayerView1 != null && mPlayerView1.isSelected()) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView2 != null && mPlayerView2.isSelected()) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView3 != null && mPlayerView3.isSelected()) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView4 != null && mPlayerView4.isSelected()) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView5 != null && mPlayerView5.isSelected()) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView6 != null && mPlayerView6.isSelected()) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView7 != null && mPlayerView7.isSelected()) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView8 != null && mPlayerView8.isSelected()) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView9 != null && mPlayerView9.isSelected()) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView10 != null && mPlayerView10.isSelected()) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView11 != null && mPlayerView11.isSelected()) {
            mPlayerView11.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if(mPlayerView12 != null && mPlayerView12.isSelected()) {
            mPlayerView12.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Reverses closeView by showing the panel of every row still marked selected.
     */
    private void openView() {
        if(mPlayerView1 != null && mPlayerView1.isSelected()) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView2 != null && mPlayerView2.isSelected()) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView3 != null && mPlayerView3.isSelected()) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView4 != null && mPlayerView4.isSelected()) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView5 != null && mPlayerView5.isSelected()) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView6 != null && mPlayerView6.isSelected()) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView7 != null && mPlayerView7.isSelected()) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView8 != null && mPlayerView8.isSelected()) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView9 != null && mPlayerView9.isSelected()) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView10 != null && mPlayerView10.isSelected()) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView11 != null && mPlayerView11.isSelected()) {
            mPlayerView11.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if(mPlayerView12 != null && mPlayerView12.isSelected()) {
            mPlayerView12.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share payload from the screenshot taken by the share button. Title, title link
     * and text are set only for Q_ZONE, WX_MOMENTS, MORE and SINA_WEIBO; site name and link are
     * set for every platform.
     */
    @Override
    public ShareContentModel getShareContent(PlatformType platformType) {
        ShareContentModel shareCenter = new ShareContentModel();
        if("Q_ZONE".equals(platformType.name()) || "WX_MOMENTS".equals(platformType.name()) || "MORE".equals(platformType.name())
                || "SINA_WEIBO".equals(platformType.name())) {
            shareCenter.setTitle("比赛详情");
            shareCenter.setTitleUrl(InitHelper.replaceServerDomain("http://www.game-portal.example"));
            shareCenter.setText("比赛详情");
        }
        shareCenter.setSite("游戏助手");
        shareCenter.setSiteUrl(InitHelper.replaceServerDomain("http://www.game-portal.example"));
        // WX_FRIEND receives the scaled bitmap itself, every other platform a saved image file
        // path, both taken from shareBitMap.
        if("WX_FRIEND".equals(platformType.name())) {
            shareCenter.setShareBitmap(AndroidApiUtils.scaleBimap(shareBitMap));
        } else {
            shareCenter.setImagePath(AndroidApiUtils.saveBitmapFile(shareBitMap));
        }
        return shareCenter;
    }

    /**
     * Delegates each chosen platform action to a new ShareDialog and hooks its report callback to
     * doShareReport.
     */
    @Override
    public void onPlatformAction(ActionType actionType, PlatformType platoformType) {
        ShareDialog shareHelper = new ShareDialog();
        shareHelper.setReportListener(new ShareDialog.ReportListener() {
            @Override
            public void shareReport() {
                doShareReport();
            }
        });
        shareHelper.handlePlatformAction(this, actionType, platoformType);
    }

    /**
     * Reports a share of type "match_against" only for a logged-in user; otherwise nothing is
     * sent.
     */
    private void doShareReport() {
        if(AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            TopicDao userDao = new TopicDao();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[type]", "match_against");
            userDao.shareReport(params, 0);
        }
    }

    /**
     * Picks the toast for a finished share: COPY_LINK shows the copy message, MORE shows none, and
     * every other platform shows the share success message.
     */
    private void shareComplete(PlatformType type) {
        switch (type) {
            case MORE:
                break;
            case COPY_LINK:
                ToastUtil.showToast(this, getString(R.string.copy_success));
                break;
            default:
                ToastUtil.showToast(this, getString(R.string.share_success));
                break;
        }
    }

    /**
     * Sets a grid's width for six columns with 5 dp gaps, e.g. items of 100 px on a screen where 5
     * dp is 10 px give 6 × 100 + 5 × 10 = 650 px.
     */
    private void setGridViewWidth(GridView gridView, int itemWidth) {
        int spaceWidth = UiUtils.dip2px(this, 5);
        // 6列，5个间隔
        int width = 6 * itemWidth + spaceWidth * 5;
        gridView.getLayoutParams().width = width;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the retry overlay over the loading one; both checks guard against calls before
     * initView.
     */
    private void showRetryView() {
        if(mRetryLayout != null) {
            mRetryLayout.setVisibility(View.VISIBLE);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The header and divider become INVISIBLE rather than GONE, so they keep their space while
     * loading.
     */
    private void showLoadingView() {
        findViewById(R.id.match_detail).setVisibility(View.INVISIBLE);
        findViewById(R.id.line).setVisibility(View.INVISIBLE);
        if(mRetryLayout != null) {
            mRetryLayout.setVisibility(View.GONE);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only after a match detail answer has been handled, as marked by isLoadFinish, and then
     * shows the content and hides both overlays.
     */
    private void hiddenLoadingView() {
        if(isLoadFinish) {
            findViewById(R.id.match_detail).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            if(mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if(mRetryLayout != null) {
                mRetryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the Lua layer, drops pending posts so no cached-content or scroll runnable touches
     * the finished screen, and cancels the three requests by their tags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLuaDao != null){
            mLuaDao.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        GameApiClient.cancelPost(REQUEST_INIT_PLAYER_INFO_TAG);
        GameApiClient.cancelPost(REQUEST_MATCH_DETAIL_TAG);
        GameApiClient.cancelPost(REQUEST_MATCH_SKILL_TAG);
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


    /**
     * Repaints the header, totals and overlays with the new theme's colors, then each player row;
     * playerThemeChange reads inside every row, so all twelve row fields must already be bound.
     */
    @Override
    public void onThemeChange(){
        super.onThemeChange();
        TypedValue value = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_3,value, this.findViewById(R.id.root_container)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_2,value, this.findViewById(R.id.match_one));
        ThemeUtil.setBackGroundColor(R.attr.b_2,value, this.findViewById(R.id.match_two));
        ThemeUtil.setBackGroundColor(R.attr.b_3,value, this.findViewById(R.id.root_layout1)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_3,value, this.findViewById(R.id.root_layout2));
        ThemeUtil.setBackGroundColor(R.attr.b_2,value, this.findViewById(R.id.match_detail)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_7,value, this.findViewById(R.id.title_day_tv));
        ThemeUtil.setTextColor(R.attr.t_4,value, (TextView)this.findViewById(R.id.title_day_tv));
        ThemeUtil.setBackGroundColor(R.attr.b_7,value, this.findViewById(R.id.title_night_tv));
        ThemeUtil.setTextColor(R.attr.t_4,value, (TextView)this.findViewById(R.id.title_night_tv));
        ThemeUtil.setTextColor(R.attr.t_19_3,value, (TextView)this.findViewById(R.id.kill_day_tv));
        ThemeUtil.setTextColor(R.attr.t_19_2,value, (TextView)this.findViewById(R.id.kill_night_tv));
        ThemeUtil.setTextColor(R.attr.t_19_3,value, (TextView)this.findViewById(R.id.dead_day_tv));
        ThemeUtil.setTextColor(R.attr.t_19_2,value, (TextView)this.findViewById(R.id.dead_night_tv));
        ThemeUtil.setTextColor(R.attr.t_19_3,value, (TextView)this.findViewById(R.id.assist_day_tv));
        ThemeUtil.setTextColor(R.attr.t_19_2,value, (TextView)this.findViewById(R.id.assist_night_tv));
        ThemeUtil.setTextColor(R.attr.t_19_3,value, (TextView)this.findViewById(R.id.gold_day_tv));
        ThemeUtil.setTextColor(R.attr.t_19_2,value, (TextView)this.findViewById(R.id.gold_night_tv));
        ThemeUtil.setBackGroundColor(R.attr.b_2,value, this.findViewById(R.id.global_retry_loading));
        ThemeUtil.setTextColor(R.attr.t_2, value, (TextView) this.findViewById(R.id.loading_retry));
        ThemeUtil.setTextColor(R.attr.t_3,value, (TextView)this.findViewById(R.id.mode_tv));
        ThemeUtil.setTextColor(R.attr.t_3,value, (TextView)this.findViewById(R.id.duration_tv));
        ThemeUtil.setTextColor(R.attr.t_3,value, (TextView)this.findViewById(R.id.time_tv));
        ThemeUtil.setBackGroundColor(R.attr.l_1,value, this.findViewById(R.id.line));

        playerThemeChange(mPlayerView1,value);
        playerThemeChange(mPlayerView2,value);
        playerThemeChange(mPlayerView3,value);
        playerThemeChange(mPlayerView4,value);
        playerThemeChange(mPlayerView5,value);
        playerThemeChange(mPlayerView6,value);
        playerThemeChange(mPlayerView7,value);
        playerThemeChange(mPlayerView8,value);
        playerThemeChange(mPlayerView9,value);
        playerThemeChange(mPlayerView10,value);
        playerThemeChange(mPlayerView11,value);
        playerThemeChange(mPlayerView12,value);




    }

    /**
     * Recolors one player row: level badge by night or day drawable, stat labels and values by
     * theme attributes, the detail panel background and the seven item slot backgrounds.
     */
    private void playerThemeChange(View view,TypedValue value){
        if(ThemeUtil.isNight()) {
            view.findViewById(R.id.hero_level).setBackgroundResource(R.drawable.hero_level_shape_night);
        } else {
            view.findViewById(R.id.hero_level).setBackgroundResource(R.drawable.hero_level_shape);
        }
        ThemeUtil.setTextColor(R.attr.t_3,value, (TextView)view.findViewById(R.id.hero_level));
        ThemeUtil.setTextColor(R.attr.t_3,value, (TextView)view.findViewById(R.id.play_name));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.kill_tv));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.dead_tv));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.assist_tv));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.gold_tv));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text1));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text2));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.text3));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.text4));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text5));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text6));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text7));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text8));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text9));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text10));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text11));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text12));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text13));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text14));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text15));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text16));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text18));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text19));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text20));
        ThemeUtil.setTextColor(R.attr.t_2,value, (TextView)view.findViewById(R.id.text21));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.game_score));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.join_war_value));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.minions_killed));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.game_kda));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.largest_multi_kill));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.largest_killing_spree));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.turrets_killed));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.barracks_killed));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.total_health));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.total_damage_dealt));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.total_damage_taken));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.text17));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.total_damage_dealt_to_champions));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.physical_damage_dealt_to_champions));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.magic_damage_dealt_to_champions));
        ThemeUtil.setBackGroundColor(R.attr.l_1, value, view.findViewById(R.id.view1));
        ThemeUtil.setTextColor(R.attr.t_6,value, (TextView)view.findViewById(R.id.attr_damage_rate_tv));
        ThemeUtil.setBackGroundColor(R.attr.b_5,value, view.findViewById(R.id.hero_detail_layout));

        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item0)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item1)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item2)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item3)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item4)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item5)); // 背景颜色
        ThemeUtil.setBackGroundColor(R.attr.b_1,view.findViewById(R.id.item6)); // 背景颜色
    }
}
