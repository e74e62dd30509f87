/*
 * Shows the detail of one match and lets the user expand any player's row for more statistics.
 * onCreate starts a background thread that reads the intent, sends the match-detail Lua request
 * and renders any cached copy of the last response. resultLuaData then routes each reply by
 * request id: match detail fills both team blocks and their five player rows, while player-info
 * and hero-skill replies fill the row last tapped. Tapping a player row issues those two
 * per-player requests, and the share button captures the match views as a watermarked bitmap that
 * getShareContent hands to the share platforms.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.evvenix.lol.cache.CacheUtils;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.model.EquipmentModel;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.TimeUtils;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.matchrecord.lua.model.Gamer;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDetailModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.lol.ui.matchrecord.lua.model.TeamA;
import com.evvenix.lol.ui.matchrecord.lua.model.parser.MatchDetailParser;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.ShareDialog;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtils;
import com.pelrodex.view.imagepicker.util.DensityUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AgainstInfoActivity extends BaseActivity implements OnClickListener, ILuaScriptStateListener, ShareContentListener,
        PlatformCallBack {

    /**
     * Request id sent with player-info requests; resultLuaData and runLuaDataError switch on it to
     * route the reply or error.
     */
    public static final String REQUEST_INIT_PLAYER_INFO = "100";
    /**
     * Tag passed with player-info requests so onDestroy can cancel them through GameApiClient.
     */
    private static final String REQUEST_INIT_PLAYER_INFO_TAG = "AgainstInfo_LUA_a00";
    /**
     * Request id for the match-detail request; its reply fills the whole page and its failure is
     * the only error that shows the retry view.
     */
    private static final String REQUEST_MATCH_DETAIL = "101";
    /**
     * Request id for the hero-usage request made when a player row is expanded; its reply fills
     * that row's damage-rate field.
     */
    private static final String REQUEST_MATCH_SKILL = "102";
    /**
     * Cancel tag for the match-detail request; getCacheKey also appends it, so the cache key
     * differs from keys built for other requests.
     */
    private static final String REQUEST_MATCH_DETAIL_TAG = "AgainstInfo_LUA_a01";
    private static final String REQUEST_MATCH_SKILL_TAG = "AgainstInfo_LUA_a02";

    private TextView mModeView;
    private TextView mDurationView;
    private TextView mTimeView;
    /**
     * Rows for the first team block, assigned in initRadiantInfo; they stay null until match data
     * has been rendered, which is why closeView and openView check each one for null.
     */
    private View mPlayerView1;
    private View mPlayerView2;
    private View mPlayerView3;
    private View mPlayerView4;
    private View mPlayerView5;
    /**
     * Rows for the second team block, assigned in initDireInfo; mPlayerView10 is also the row
     * whose expansion scrolls the page to the bottom.
     */
    private View mPlayerView6;
    private View mPlayerView7;
    private View mPlayerView8;
    private View mPlayerView9;
    private View mPlayerView10;
    /**
     * Match, summary, area and uid read from the intent extras in getDataFromIntent; the area also
     * feeds the request parameters and the fallback logic for per-player requests.
     */
    private String mMatchId;
    private String mAttentionSummary;
    private String mAttentionAreaid;
    private String mAttentionUid;

    private LuaDao mLuaDao;
    /**
     * Built while the activity is created on the main thread, so runnables posted to it run on the
     * UI thread; the cache render from the background thread depends on this.
     */
    private Handler mHandler = new Handler();
    private LayoutInflater mLayoutInflater;
    /**
     * Cache key for the match-detail JSON, set by getDataFromIntent; it must be set before the
     * cache is read or written.
     */
    private String mMatchDetailKey;
    private ScrollView mScrollView;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mRetryLayout;
    /**
     * Set once the first match-detail reply or cached copy has been handled and never cleared
     * afterwards; hiddenLoadingView does nothing while it is false.
     */
    private boolean isLoadFinish;
    private ShareManager mShareManager;
    /**
     * Player row last tapped; the asynchronous player-info and hero-skill replies are written into
     * whichever row this points to when they arrive.
     */
    private View mClickView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Builds the Lua and share helpers before initView, then moves the intent reading and cache
     * read off the main thread. getDataFromIntent must run first inside the thread because it both
     * sends the network request and sets mMatchDetailKey, which the cache read uses. A cached
     * response is shown at once with isUpdate false, so it is not written back. The network reply
     * later renders the page again and replaces the cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_player_match_detail_lua);
        mLuaDao = new LuaDao(this, this);
        mShareManager = new ShareManager(this);
        mLayoutInflater = LayoutInflater.from(this);
        initView();
        new Thread(new Runnable() {

            @Override
            public void run() {
                getDataFromIntent();
                // Any cached text is rendered only through mHandler, because views may be touched
                // only on the UI thread.
                final String cache = CacheUtils.getCache(mMatchDetailKey);
                if (!TextUtils.isEmpty(cache)) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            initViewMatchDetail(cache, false);
                        }
                    });
                }
            }
        }).start();
        // Records an analytics event for this page each time it is created.
        MobclickAgent.onEvent(this, AgainstInfoActivity.class.getSimpleName(), "比赛详情lua");

    }

    /**
     * 获取缓存key
     */
    private String getCacheKey() {
        // A null summary is left out of the key. A null area or match id is appended as the text
        // "null".
        StringBuffer buf = new StringBuffer(mAttentionSummary == null ? "" : mAttentionSummary);
        buf.append(mAttentionAreaid);
        buf.append(mMatchId);
        buf.append(REQUEST_MATCH_DETAIL_TAG);
        // The concatenated text is hashed into the key; for example summary "abc", area "5" and
        // match "77" hash the text "abc577AgainstInfo_LUA_a01".
        return ImageLoader.hashKey(buf.toString());
    }

    /**
     * Reads the four intent extras and, only when a match id is present, builds the cache key and
     * sends the match-detail request. It is called both from the onCreate background thread and
     * from the retry button on the UI thread. Without a match id no request is sent and
     * mMatchDetailKey stays unset.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mMatchId = intent.getStringExtra("game_id");
            mAttentionSummary = intent.getStringExtra("attention_summary");
            mAttentionAreaid = intent.getStringExtra("attention_areaid");
            mAttentionUid = intent.getStringExtra("attention_uid");
            if (!TextUtils.isEmpty(mMatchId)) {
                // Parameters are formatted into JSON text directly; for area "5" and game id "77"
                // this gives {"area":"5" ,"game_id":"77"}.
                String params = String.format("{\"area\":\"%s\" ,\"game_id\":\"%s\"}", mAttentionAreaid, mMatchId);
                HashMap<String, String> headers = LuaUtils.getLuaRequestParams("match.detail");
                mMatchDetailKey = getCacheKey();
                mLuaDao.reqLuaMethodForData(params, headers, REQUEST_MATCH_DETAIL, REQUEST_MATCH_DETAIL_TAG);
            }
        }
    }

    /**
     * Single entry point for successful Lua replies; the request id chosen when the request was
     * sent picks the view to update.
     */
    @Override
    public void resultLuaData(String json, String requestId) {
        // Every reply, whatever its request id, is passed to the uid upload together with the
        // summary and area before being dispatched.
        UpLoadInfoManage.uploadUid(json, mAttentionSummary, mAttentionAreaid);
        switch (requestId) {
        case REQUEST_INIT_PLAYER_INFO:
            initViewPlayerInfo(json);
            break;
        case REQUEST_MATCH_SKILL:
            initViewMatchSkill(json);
            break;
        case REQUEST_MATCH_DETAIL:
            initViewMatchDetail(json, true);
            break;
        }
    }

    /**
     * Reads data.use_exp from the hero-usage reply and writes it into the damage-rate field of
     * mClickView. An empty value is shown as "--". A missing data object, a null mClickView, or
     * JSON that fails to parse leaves the field unchanged, because the exception is caught.
     */
    private void initViewMatchSkill(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj != null) {
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (data != null) {
                        String useExp = data.optString("use_exp");
                        if (mClickView != null) {
                            if (TextUtils.isEmpty(useExp)) {
                                useExp = "--";
                            }
                            ((TextView) mClickView.findViewById(R.id.attr_damage_rate_tv)).setText(useExp);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills the tier label of mClickView from a player-info reply. The reply is used only when it
     * parses, has data and its code is "200". Tier and queue are parsed as integers and used as
     * indexes into the MatchRecondConstant arrays.
     */
    private void initViewPlayerInfo(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            PlayerInfoModel model = ApiClient.parseJson(json, PlayerInfoModel.class);
            if (model == null || model.getData() == null || !"200".equals(model.getCode())) {
                return;
            }
            PlayerInfoModel.PlayerInfo data = model.getData();
            if (mClickView == null) {
                return;
            }
            TextView tier = (TextView) mClickView.findViewById(R.id.tier);
            // Tier and queue both equal to "255" select the fixed entry 7 of the tier text and
            // colour arrays, and no queue text is appended.
            if ("255".equals(data.getTier()) && "255".equals(data.getQueue())) {
                tier.setText(MatchRecondConstant.tierList[7]);
                tier.setBackgroundColor(getResources().getColor(MatchRecondConstant.tierBgList[7]));
                return;
            }
            // Both indexes start at -1 so that a value that fails to parse leaves that index at -1
            // and the method returns with the label unchanged.
            int tierIndex = -1;
            int queueIndex = -1;
            try {
                tierIndex = Integer.parseInt(data.getTier());
                queueIndex = Integer.parseInt(data.getQueue());
            } catch (Exception e) {

            }
            if (tierIndex == -1 || queueIndex == -1) {
                return;
            }
            try {
                // With tier "2" and queue "1" the label becomes tierList[2] followed by
                // queueList[1], on the colour tierBgList[2]; an index outside an array throws and
                // the label keeps whatever was set before.
                tier.setText(MatchRecondConstant.tierList[tierIndex] + MatchRecondConstant.queueList[queueIndex]);
                tier.setBackgroundColor(getResources().getColor(MatchRecondConstant.tierBgList[tierIndex]));
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }

    }

    /**
     * Parses the match-detail JSON and renders it, called with isUpdate false for the cached copy
     * and true for a network reply. Loading is marked finished even when parsing fails, so the
     * loading view is hidden and the page is left without data. A null json does nothing at all.
     */
    private void initViewMatchDetail(String json, boolean isUpdate) {
        if (json != null) {
            MatchDetailModel model = null;
            try {
                model = (MatchDetailModel) new MatchDetailParser().parse(json);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isLoadFinish = true;
            hiddenLoadingView();
            if (model != null) {
                initData(model);
            }
            // Only network replies are stored, and the raw text is cached even when parsing
            // failed.
            if (isUpdate) {
                CacheUtils.putCache(mMatchDetailKey, json);
            }
        }

    }

    @Override
    public void updateLuaResult(String json) {

    }

    @Override
    public void checkLuaUpdateResult(String json, String requestId) {

    }

    /**
     * Only a failed match-detail request changes the screen, by showing the retry view; failures
     * of the per-player requests leave the row as it is.
     */
    @Override
    public void runLuaDataError(String error, String requestId) {

        switch (requestId) {
        case REQUEST_MATCH_DETAIL:
            showRetryView();
            break;
        case REQUEST_INIT_PLAYER_INFO:
            break;
        case REQUEST_MATCH_SKILL:
            break;
        }
    }

    /**
     * Looks up the header views and wires the back, explanation, retry and share buttons. The
     * player rows are not looked up here; initRadiantInfo and initDireInfo assign them when data
     * arrives.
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
                ActivityNavigator.startActivity(AgainstInfoActivity.this, ManualActivity.class);

            }
        });
        mLoadingLayout = (RelativeLayout) findViewById(R.id.global_loading);
        mRetryLayout = (RelativeLayout) findViewById(R.id.global_retry_loading);
        // Retry sends the match-detail request again on the UI thread and shows the loading view
        // until resultLuaData or runLuaDataError replaces it.
        mRetryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getDataFromIntent();
                showLoadingView();
            }
        });
        mScrollView = (ScrollView) this.findViewById(R.id.scrollview);
        // Sharing hides every expanded detail layout so the captured image shows only the
        // collapsed rows. It then waits 200 ms before capturing, so the hidden layouts have been
        // redrawn, and restores them with openView afterwards.
        findViewById(R.id.match_detail_share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    closeView();
                    // Before the match has been rendered mPlayerView1 is null; the exception this
                    // raises is caught below and nothing is shared.
                    mPlayerView1.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The watermark is drawn onto a bitmap built from the header view
                                // and the list view. The result is kept in shareBitMap, which
                                // getShareContent reads when a platform is chosen, so it must be
                                // set before mShareManager.show.
                                Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                                List<View> viewList = new ArrayList<View>();
                                viewList.add(findViewById(R.id.match_detail));
                                viewList.add(findViewById(R.id.match_detail_list));
                                shareBitMap = ActivityUtils.createShareBitmap(viewList, watermarkBitmap);
                                mShareManager.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                            }
                            // Runs after both the normal path and a caught failure, so the detail
                            // layouts that closeView hid are always shown again.
                            openView();
                        }
                    }, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                }
            }
        });

    }

    /**
     * Fills the header with mode, duration and stop time, then fills the two team blocks. The
     * winning team goes to the first block: team_a when its is_win equals 1, otherwise team_b,
     * with the other team going to the second block.
     */
    private void initData(MatchDetailModel model) {
        if (model != null && model.getData() != null) {
            mScrollView.setVisibility(View.VISIBLE);
            MatchDetailModel.MatchDetailMasterModel matchDetail = model.getData();
            mModeView.setText(MatchRecondConstant.matchTypeMaps.get(matchDetail.getGame_type()));
            int duration = 0;
            try {
                // The duration is divided by 60 and shown as minutes; a raw value of 1860 gives
                // 31, while any value below 60 or one that fails to parse gives 0.
                duration = Integer.parseInt(matchDetail.getDuration()) / 60;
            } catch (Exception e) {

            }
            // A zero result leaves the duration label with its earlier text rather than showing
            // zero minutes.
            if (duration != 0) {
                mDurationView.setText("时长" + String.valueOf(duration) + "分钟");
            }
            mTimeView.setText(TimeUtils.formatTime(matchDetail.getStop_time(), 1));
            if (matchDetail != null) {
                TeamA team_a = matchDetail.getTeam_a();
                if (1 == team_a.getIs_win()) {
                    initRadiantInfo(team_a);
                    initDireInfo(matchDetail.getTeam_b());
                } else {
                    initRadiantInfo(matchDetail.getTeam_b());
                    initDireInfo(team_a);
                }
            }
        }
    }

    /**
     * Fills the first team block with its totals and up to five player rows. Gamers are mapped by
     * list position to mPlayerView1 to mPlayerView5; entries beyond the fifth are ignored. Rows
     * without a gamer are not touched, so they keep the visibility given by the layout.
     */
    private void initRadiantInfo(TeamA rTeam) {

        if (rTeam != null) {
            TextView title = (TextView) findViewById(R.id.title_day_tv);
            TextView kill = (TextView) findViewById(R.id.kill_day_tv);
            TextView dead = (TextView) findViewById(R.id.dead_day_tv);
            TextView assist = (TextView) findViewById(R.id.assist_day_tv);
            TextView gold = (TextView) findViewById(R.id.gold_day_tv);
            // The title shows the winner text only when is_win equals 1 and the loser text for any
            // other value.
            title.setText(1 == rTeam.getIs_win() ? "胜利方" : "失败方");
            kill.setText(rTeam.getAll_champions_killed());
            dead.setText(rTeam.getAll_num_deaths());
            assist.setText(rTeam.getAll_assists());
            try {
                gold.setText(rTeam.getAll_gold_earned());
            } catch (Exception e) {
                gold.setText("");
            }
            mPlayerView1 = findViewById(R.id.player_day_1);
            mPlayerView2 = findViewById(R.id.player_day_2);
            mPlayerView3 = findViewById(R.id.player_day_3);
            mPlayerView4 = findViewById(R.id.player_day_4);
            mPlayerView5 = findViewById(R.id.player_day_5);
            // Each row receives the team's is_mvp value, which initPlayerInfo compares with the
            // gamer's name to show the MVP badge.
            ArrayList<Gamer> glist = rTeam.getGamer();
            if (glist != null) {
                int size = glist.size();
                if (size > 0) {
                    initPlayerInfo(mPlayerView1, glist.get(0), rTeam.getIs_mvp());
                }
                if (size > 1) {
                    initPlayerInfo(mPlayerView2, glist.get(1), rTeam.getIs_mvp());
                }
                if (size > 2) {
                    initPlayerInfo(mPlayerView3, glist.get(2), rTeam.getIs_mvp());
                }
                if (size > 3) {
                    initPlayerInfo(mPlayerView4, glist.get(3), rTeam.getIs_mvp());
                }
                if (size > 4) {
                    initPlayerInfo(mPlayerView5, glist.get(4), rTeam.getIs_mvp());
                }
            }

        }
    }

    /**
     * Fills the second team block in the same way as initRadiantInfo, using mPlayerView6 to
     * mPlayerView10 for the first five gamers in list order.
     */
    private void initDireInfo(TeamA dTeam) {

        if (dTeam != null) {
            TextView title = (TextView) findViewById(R.id.title_night_tv);
            TextView kill = (TextView) findViewById(R.id.kill_night_tv);
            TextView dead = (TextView) findViewById(R.id.dead_night_tv);
            TextView assist = (TextView) findViewById(R.id.assist_night_tv);
            TextView gold = (TextView) findViewById(R.id.gold_night_tv);
            // The loser text is shown only when is_win equals 2, and the winner text for any other
            // value.
            title.setText(2 == dTeam.getIs_win() ? "失败方" : "胜利方");
            kill.setText(dTeam.getAll_champions_killed());
            dead.setText(dTeam.getAll_num_deaths());
            assist.setText(dTeam.getAll_assists());
            try {
                gold.setText(dTeam.getAll_gold_earned());
            } catch (Exception e) {
                gold.setText("");
            }

            mPlayerView6 = findViewById(R.id.player_night_1);
            mPlayerView7 = findViewById(R.id.player_night_2);
            mPlayerView8 = findViewById(R.id.player_night_3);
            mPlayerView9 = findViewById(R.id.player_night_4);
            mPlayerView10 = findViewById(R.id.player_night_5);

            ArrayList<Gamer> glist = dTeam.getGamer();
            if (glist != null) {
                int size = glist.size();
                if (size > 0) {
                    initPlayerInfo(mPlayerView6, glist.get(0), dTeam.getIs_mvp());
                }
                if (size > 1) {
                    initPlayerInfo(mPlayerView7, glist.get(1), dTeam.getIs_mvp());
                }
                if (size > 2) {
                    initPlayerInfo(mPlayerView8, glist.get(2), dTeam.getIs_mvp());
                }
                if (size > 3) {
                    initPlayerInfo(mPlayerView9, glist.get(3), dTeam.getIs_mvp());
                }
                if (size > 4) {
                    initPlayerInfo(mPlayerView10, glist.get(4), dTeam.getIs_mvp());
                }
            }
        }
    }

    /**
     * Makes a player row visible and fills it from the gamer: hero icon, level, name, kills,
     * deaths, assists, gold, battle tags, the MVP badge and seven item slots. It also installs the
     * row's click handler, which toggles the detail layout and requests extra player data, along
     * with click handlers on the hero icon and the name. A null gamer leaves the row untouched.
     */
    private void initPlayerInfo(final View playerView, final Gamer gamer, String mvpName) {
        if (gamer != null) {
            playerView.setVisibility(View.VISIBLE);
            final ImageView im_Arrow = (ImageView) playerView.findViewById(R.id.arrow);
            final View detailLayout = playerView.findViewById(R.id.hero_detail_layout);
            playerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Extra data is requested only when the row is being opened, not when it is
                    // closed. The two requests are sent from a new thread, and only for gamers
                    // that have a uid.
                    if (!playerView.isSelected()) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(gamer.getUid())) {
                                    initPlayerInfo(gamer);
                                    initHeroSkill(gamer);
                                }

                            }
                        }).start();
                    }
                    // The tapped row becomes the target for the replies just requested; tapping
                    // another row before they arrive sends them to that newer row.
                    mClickView = playerView;
                    // The tier background is cleared on every tap, so the previous colour is not
                    // shown while a new player-info reply is pending.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((TextView) mClickView.findViewById(R.id.tier)).setBackground(null);

                    } else {
                        ((TextView) mClickView.findViewById(R.id.tier)).setBackgroundDrawable(null);
                    }
                    // Fills the detail fields before the layout is toggled, so an opened layout
                    // already holds the gamer's statistics.
                    initPlayerMoreInfo(detailLayout, gamer);
                    // The selected state records whether the detail layout is open, and closeView
                    // and openView read it when sharing.
                    if (playerView.isSelected()) {
                        playerView.setSelected(false);
                        im_Arrow.setBackgroundResource(R.drawable.ic_arrow_down);

                        detailLayout.setVisibility(View.GONE);
                    } else {
                        playerView.setSelected(true);
                        im_Arrow.setBackgroundResource(R.drawable.ic_arrow_down);
                        detailLayout.setVisibility(View.VISIBLE);
                        // Opening the last row scrolls the page to the bottom. The scroll is
                        // posted so it runs after this click handler returns, once the detail
                        // layout has been made visible.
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
            // The champion id is converted to a hero id through heroIdsMaps both for the icon
            // lookup and for the click target; an id with no entry shows no icon and the click
            // does nothing.
            final String heroId = gamer.getChampion_id();
            if (heroId != null) {
                ImageView heroIcon = (ImageView) playerView.findViewById(R.id.hero_icon);
                if (!TextUtils.isEmpty(heroId)) {
                    HeroDetailModel.HeroDetailMasterModel hero = HeroRepository
                            .getHeroDetail((String) MatchRecondConstant.heroIdsMaps.get(heroId));
                    if (hero != null) {
                        ImageLoader.displayImage(hero.getPic_url(), heroIcon, PathConfig.HERO_ICON);
                    }
                }

                heroIcon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle arguments = new Bundle();
                        String roleId = (String) MatchRecondConstant.heroIdsMaps.get(heroId);
                        if (roleId != null) {
                            arguments.putString("roleid", roleId);
                            ActivityNavigator.startActivityWithBundle(AgainstInfoActivity.this, HeroTabHostActivity.class,
                                    arguments);
                        }
                    }
                });
            }
            TextView hero_level = (TextView) playerView.findViewById(R.id.hero_level);
            // A level of "18" is shown as "Lv.18", and an empty level leaves the field blank.
            hero_level.setText(TextUtils.isEmpty(gamer.getLevel()) ? "" : "Lv." + gamer.getLevel());
            TextView player_name = (TextView) playerView.findViewById(R.id.player_name);
            player_name.getPaint().setAntiAlias(true);
            player_name.setText(TextUtils.isEmpty(gamer.getName()) ? "" : gamer.getName());
            // Opens the tapped player's record page, using the bound user's area when this page
            // was opened without an area.
            player_name.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(gamer.getUid())) {
                        UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(AgainstInfoActivity.this, false,
                                gamer.getName(),
                                TextUtils.isEmpty(mAttentionAreaid) ? LolBindInfoManager.getUserLolInfo().getAreaId()
                                        : mAttentionAreaid, gamer.getUid());
                    }
                }
            });
            TextView kill = (TextView) playerView.findViewById(R.id.kill_tv);
            kill.setText(TextUtils.isEmpty(gamer.getChampions_killed()) ? "" : gamer.getChampions_killed());
            TextView dead = (TextView) playerView.findViewById(R.id.dead_tv);
            dead.setText(TextUtils.isEmpty(gamer.getNum_deaths()) ? "" : gamer.getNum_deaths());
            TextView assist = (TextView) playerView.findViewById(R.id.assist_tv);
            assist.setText(TextUtils.isEmpty(gamer.getAssists()) ? "" : gamer.getAssists());
            TextView gold = (TextView) playerView.findViewById(R.id.gold_tv);
            try {
                gold.setText(TextUtils.isEmpty(gamer.getGold_earned()) ? "" : gamer.getGold_earned());
            } catch (Exception e) {
                gold.setText("");
            }
            // Battle tags replace any flags left from an earlier fill; an empty or null list
            // leaves the existing flags in place.
            List<Gamer.TagList> taglist = gamer.getBattle_tag_list();
            if (taglist != null && taglist.size() > 0) {
                LinearLayout bottomLayout = (LinearLayout) playerView.findViewById(R.id.bottom_layout);
                bottomLayout.removeAllViewsInLayout();
                for (int i = 0; i < taglist.size(); i++) {
                    View v = mLayoutInflater.inflate(R.layout.item_match_flag, null);
                    ImageView icon = (ImageView) v.findViewById(R.id.item_flag);
                    icon.setBackgroundResource(MatchRecondConstant.matchFlagsMaps.get(taglist.get(i).getTag_id()));
                    bottomLayout.addView(v);
                }
            }
            // The badge is shown when is_mvp equals the gamer's trimmed name and hidden otherwise.
            // When is_mvp is empty the badge keeps its layout visibility.
            ImageView mvp_iv = (ImageView) playerView.findViewById(R.id.mvp_iv);
            if (!TextUtils.isEmpty(mvpName)) {
                if (gamer.getName() != null && mvpName.equals(gamer.getName().trim())) {
                    mvp_iv.setVisibility(View.VISIBLE);
                } else {
                    mvp_iv.setVisibility(View.GONE);
                }
            }
            // Each of the seven item slots converts the gamer's item id through equipmentIdsMaps
            // and looks it up in EquipmentCache; a slot with no match shows the default equipment
            // icon.
            EquipmentModel.EquipmentMasterModel item0 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem0()));
            ImageView imageView;
            if (item0 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item0);
                ImageLoader.displayImage(item0.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item0);
                imageView.setImageResource(R.drawable.equipment_default_ioc);

            }

            EquipmentModel.EquipmentMasterModel item1 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem1()));
            if (item1 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item1);
                ImageLoader.displayImage(item1.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item1);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }
            EquipmentModel.EquipmentMasterModel item2 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem2()));
            if (item2 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item2);
                ImageLoader.displayImage(item2.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item2);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }
            EquipmentModel.EquipmentMasterModel item3 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem3()));
            if (item3 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item3);
                ImageLoader.displayImage(item3.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item3);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }
            EquipmentModel.EquipmentMasterModel item4 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem4()));
            if (item4 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item4);
                ImageLoader.displayImage(item4.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item4);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }
            EquipmentModel.EquipmentMasterModel item5 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem5()));
            if (item5 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item5);
                ImageLoader.displayImage(item5.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item5);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }
            EquipmentModel.EquipmentMasterModel item6 = EquipmentCache
                    .getEquipment((String) MatchRecondConstant.equipmentIdsMaps.get(gamer.getItem6()));
            if (item6 != null) {
                imageView = (ImageView) playerView.findViewById(R.id.item6);
                ImageLoader.displayImage(item6.getPic_url(), imageView, PathConfig.EQUIPMENT_ICON);
            } else {
                imageView = (ImageView) playerView.findViewById(R.id.item6);
                imageView.setImageResource(R.drawable.equipment_default_ioc);
            }

        }

    }

    /**
     * Sends the player-info request for one gamer from the row's background thread; the reply
     * comes back through resultLuaData as REQUEST_INIT_PLAYER_INFO.
     */
    private void initPlayerInfo(Gamer gamer) {
        // The name is escaped before being put into the JSON text. The area is the bound user's
        // area when no summary was passed in, and mAttentionAreaid otherwise. is_current is
        // written as the bare number 1.
        String params = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}", escapeJson(gamer.getName()),
                TextUtils.isEmpty(mAttentionSummary) ? LolBindInfoManager.getUserLolInfo().getAreaId() : mAttentionAreaid, 1);
        // The gamer's uid is added to the parameters through the common Lua parameter helper
        // before sending.
        params = LuaUtils.addCommonLuaParams(params, gamer.getUid());
        HashMap<String, String> headers = LuaUtils.getLuaRequestParams("player.info");
        mLuaDao.reqLuaMethodForData(params, headers, REQUEST_INIT_PLAYER_INFO, REQUEST_INIT_PLAYER_INFO_TAG);
    }

    /**
     * Sends the hero-usage request for the gamer's champion, using the same name escaping and area
     * choice as the player-info request; the reply fills the damage-rate field through
     * initViewMatchSkill.
     */
    private void initHeroSkill(Gamer gamer) {
        String params = String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"champion_id\":\"%s\" }", escapeJson(gamer.getName()),
                TextUtils.isEmpty(mAttentionSummary) ? LolBindInfoManager.getUserLolInfo().getAreaId() : mAttentionAreaid,
                gamer.getChampion_id());
        params = LuaUtils.addCommonLuaParams(params, gamer.getUid());
        HashMap<String, String> headers = LuaUtils.getLuaRequestParams("common.usehero");
        mLuaDao.reqLuaMethodForData(params, headers, REQUEST_MATCH_SKILL, REQUEST_MATCH_SKILL_TAG);
    }

    // 转义玩家名中的引号等字符，避免破坏拼接出的json参数
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // JSONObject.quote escapes the text and wraps it in quotes, which are then stripped; a
        // name a"b becomes a\"b, and a null name returns null, which String.format writes as the
        // text null.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Fills the expanded detail layout with score, participation rate, minions, KDA, multikill and
     * spree counts, structures destroyed, health, damage figures and summoner spell icons. It is
     * called on every tap.
     */
    private void initPlayerMoreInfo(View detailLayout, Gamer gamer) {
        // The fields are filled only while the detail layout has no tag set.
        if (detailLayout.getTag() == null) {
            // 评分
            TextView game_score = (TextView) detailLayout.findViewById(R.id.game_score);
            // The score is stored in hundredths: 1234 is shown as 12.34, and 0 is shown as "--".
            game_score.setText(gamer.getGame_score() != 0 ? String.valueOf(gamer.getGame_score() / 100F) : "--");
            // 参战率
            TextView tv = (TextView) detailLayout.findViewById(R.id.join_war_value);
            if (TextUtils.isEmpty(gamer.join_war_rate)) {
                tv.setText("--");
            } else {
                tv.setText(gamer.join_war_rate + "%");
            }

            // 补刀
            TextView minions_killed = (TextView) detailLayout.findViewById(R.id.minions_killed);
            minions_killed.setText(TextUtils.isEmpty(gamer.getMinions_killed()) ? "" : gamer.getMinions_killed());

            // kda
            TextView game_kda = (TextView) detailLayout.findViewById(R.id.game_kda);
            DecimalFormat df_kda = new DecimalFormat("0.0");
            // KDA text is parsed as a double and formatted to one decimal place, so "3.456" is
            // shown as "3.5".
            game_kda.setText(TextUtils.isEmpty(gamer.getKda()) ? "" : df_kda.format(Double.valueOf(gamer.getKda())));
            // 最大多杀
            TextView largest_multi_kill = (TextView) detailLayout.findViewById(R.id.largest_multi_kill);
            largest_multi_kill.setText(TextUtils.isEmpty(gamer.getLargest_multi_kill()) ? "" : gamer.getLargest_multi_kill());
            // 大杀特杀
            TextView largest_killing_spree = (TextView) detailLayout.findViewById(R.id.largest_killing_spree);
            largest_killing_spree.setText(TextUtils.isEmpty(gamer.getLargest_killing_spree()) ? "" : gamer.getLargest_killing_spree());
            // 摧毁炮台
            TextView turrets_killed = (TextView) detailLayout.findViewById(R.id.turrets_killed);
            turrets_killed.setText(TextUtils.isEmpty(gamer.getTurrets_killed()) ? "" : gamer.getTurrets_killed());
            // 摧毁兵营
            TextView barracks_killed = (TextView) detailLayout.findViewById(R.id.barracks_killed);
            barracks_killed.setText(TextUtils.isEmpty(gamer.getBarracks_killed()) ? "" : gamer.getBarracks_killed());
            TextView total_health = (TextView) detailLayout.findViewById(R.id.total_health);
            total_health.setText(TextUtils.isEmpty(gamer.getTotal_health()) ? "" : gamer.getTotal_health());
            // 承受伤害
            TextView total_damage_taken = (TextView) detailLayout.findViewById(R.id.total_damage_taken);
            total_damage_taken.setText(TextUtils.isEmpty(gamer.getTotal_damage_take()) ? "" : gamer.getTotal_damage_take().trim());
            // 造成的总伤害
            TextView total_damage_dealt = (TextView) detailLayout.findViewById(R.id.total_damage_dealt);
            total_damage_dealt.setText(TextUtils.isEmpty(gamer.getTotal_damage_dealt()) ? "" : gamer.getTotal_damage_dealt().trim());
            // 对英雄造成的伤害
            TextView total_damage_dealt_to_champions = (TextView) detailLayout.findViewById(R.id.total_damage_dealt_to_champions);
            total_damage_dealt_to_champions.setText(TextUtils.isEmpty(gamer.getTotal_damage_dealt_to_champions()) ? ""
                    : gamer.getTotal_damage_dealt_to_champions());
            // 物理伤害
            TextView physical_damage_dealt_to_champions = (TextView) detailLayout.findViewById(R.id.physical_damage_dealt_to_champions);
            physical_damage_dealt_to_champions.setText(TextUtils.isEmpty(gamer.getPhysical_damage_dealt_to_champions()) ? ""
                    : gamer.getPhysical_damage_dealt_to_champions());
            // 魔法伤害
            TextView magic_damage_dealt_to_champions = (TextView) detailLayout.findViewById(R.id.magic_damage_dealt_to_champions);
            magic_damage_dealt_to_champions.setText(TextUtils.isEmpty(gamer.getMagic_damage_dealt_to_champions()) ? ""
                    : gamer.getMagic_damage_dealt_to_champions());

            // Summoner spell icons are shown only for gamers with a uid; otherwise the whole spell
            // row is hidden.
            if (TextUtils.isEmpty(gamer.getUid())) {
                detailLayout.findViewById(R.id.player_skill_ll).setVisibility(View.GONE);
            } else {
                ImageView skillOne = (ImageView) detailLayout.findViewById(R.id.skill_one);
                String imagePath;
                // Spell ids are converted to image paths through matchSumonerSkillMaps, and ".jpg"
                // is appended; an id with no entry leaves that icon unchanged.
                imagePath = MatchRecondConstant.matchSumonerSkillMaps.get(gamer.getSummon_spell1_id());
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageLoader.displayImage(imagePath + ".jpg", skillOne, PathConfig.SKILL_ICON);
                }

                ImageView skillTwo = (ImageView) detailLayout.findViewById(R.id.skill_two);
                imagePath = MatchRecondConstant.matchSumonerSkillMaps.get(gamer.getSummon_spell2_id());
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageLoader.displayImage(imagePath + ".jpg", skillTwo, PathConfig.SKILL_ICON);
                }
            }
        }
    }

    private void resetOtherPlayerView(View currentView) {
        if (mPlayerView1 != currentView) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView1.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView1.setSelected(false);
        }
        if (mPlayerView2 != currentView) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView2.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView2.setSelected(false);
        }
        if (mPlayerView3 != currentView) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView3.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView3.setSelected(false);
        }
        if (mPlayerView4 != currentView) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView4.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView4.setSelected(false);
        }
        if (mPlayerView5 != currentView) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView5.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView5.setSelected(false);
        }
        if (mPlayerView6 != currentView) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView6.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView6.setSelected(false);
        }
        if (mPlayerView7 != currentView) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView7.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView7.setSelected(false);
        }
        if (mPlayerView8 != currentView) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView8.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView8.setSelected(false);
        }
        if (mPlayerView9 != currentView) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView9.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView9.setSelected(false);
        }
        if (mPlayerView10 != currentView) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
            mPlayerView10.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_arrow_down);
            mPlayerView10.setSelected(false);
        }
    }

    /**
     * Hides the detail layout of every expanded row without changing its selected state, so
     * openView can find and restore the same rows after the share capture.
     */
    private void closeView() {

        if (mPlayerView1 != null && mPlayerView1.isSelected()) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView2 != null && mPlayerView2.isSelected()) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView3 != null && mPlayerView3.isSelected()) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);

        }
        if (mPlayerView4 != null && mPlayerView4.isSelected()) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);

        }
        if (mPlayerView5 != null && mPlayerView5.isSelected()) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView6 != null && mPlayerView6.isSelected()) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView7 != null && mPlayerView7.isSelected()) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView8 != null && mPlayerView8.isSelected()) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView9 != null && mPlayerView9.isSelected()) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
        if (mPlayerView10 != null && mPlayerView10.isSelected()) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows again the detail layouts of rows still marked selected, reversing closeView once the
     * share bitmap has been captured.
     */
    private void openView() {
        if (mPlayerView1 != null && mPlayerView1.isSelected()) {
            mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView2 != null && mPlayerView2.isSelected()) {
            mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView3 != null && mPlayerView3.isSelected()) {
            mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);

        }
        if (mPlayerView4 != null && mPlayerView4.isSelected()) {
            mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);

        }
        if (mPlayerView5 != null && mPlayerView5.isSelected()) {
            mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView6 != null && mPlayerView6.isSelected()) {
            mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView7 != null && mPlayerView7.isSelected()) {
            mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView8 != null && mPlayerView8.isSelected()) {
            mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView9 != null && mPlayerView9.isSelected()) {
            mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
        if (mPlayerView10 != null && mPlayerView10.isSelected()) {
            mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captured by the share button and read by getShareContent; it stays null until a capture has
     * succeeded.
     */
    private Bitmap shareBitMap;

    /**
     * Builds the share content for the chosen platform from shareBitMap. Four platforms, matched
     * by their enum names, also get a title, title link and text, and every platform gets the site
     * name and link.
     */
    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel model = new ShareContentModel();
        if ("Q_ZONE".equals(platformType.name()) || "WX_MOMENTS".equals(platformType.name())
                || "MORE".equals(platformType.name()) || "SINA_WEIBO".equals(platformType.name())) {
            model.setTitle("比赛详情");
            model.setTitleUrl("http://www.sample-app.example");
            model.setText("比赛详情");
        }
        model.setSite("示例应用");
        model.setSiteUrl("http://www.sample-app.example");
        // WeChat friends receive the compressed bitmap itself, while every other platform receives
        // the path of a file the bitmap is saved to.
        if ("WX_FRIEND".equals(platformType.name())) {
            model.setShareBitmap(ActivityUtils.compressBitmap(shareBitMap));
        } else {
            model.setImagePath(ActivityUtils.saveBitmapToFile(shareBitMap));
        }
        return model;
    }

    /**
     * Lets ShareDialog handle the platform action and registers a listener that reports the share
     * to the server.
     */
    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setReportListener(new ShareDialog.ReportListener() {

            @Override
            public void shareReport() {
                doShareReport();
            }
        });
        shareDialog.handlePlatformAction(this, actionType, platformType);
    }

    /**
     * Reports a share to the server, but only for a logged-in account. The user id, token and a
     * fixed quiz id are posted, and both the success and failure replies are ignored.
     */
    private void doShareReport() {
        if (AppContext.getInstance().getAccount().isLogin()) {
            RequestParams params = new RequestParams();
            params.put("userid", AppContext.getInstance().getAccount().getUserId());
            params.put("token", AppContext.getInstance().getAccount().getToken());
            params.put("quizid", "100");
            ApiClient.post(ApplicationP.appContext, ApiClient.BASE_URL + "UsersService/quizzesShare", params,
                    new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        }
    }

    @SuppressWarnings("unused")
    private void shareComplete(ShareEnum.PlatformType platformType) {
        switch (platformType) {
        case MORE:
            break;
        case COPY_LINK:
            ToastUtils.showToast(this, getString(R.string.copy_success));
            break;
        default:
            ToastUtils.showToast(this, getString(R.string.share_success));
            break;
        }
    }

    @SuppressWarnings("unused")
    private void setGridViewWidth(GridView gridView, int width) {
        int totalWidth = 6 * width + DensityUtils.dp2px(this, (float) 5) * 5;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = totalWidth;
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Shows the retry layout in place of the loading spinner; each layout is null-checked.
     */
    private void showRetryView() {
        if (mRetryLayout != null) {
            mRetryLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The match header and divider are made INVISIBLE rather than GONE, so they keep their space
     * while the loading view is shown.
     */
    private void showLoadingView() {
        findViewById(R.id.match_detail).setVisibility(View.INVISIBLE);
        findViewById(R.id.line).setVisibility(View.INVISIBLE);
        if (mRetryLayout != null) {
            mRetryLayout.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the header and divider and hides both the loading and retry layouts, but only after
     * isLoadFinish has been set by initViewMatchDetail.
     */
    private void hiddenLoadingView() {
        if (isLoadFinish) {
            findViewById(R.id.match_detail).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mRetryLayout != null) {
                mRetryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the Lua helper and removes pending handler posts, so a cached render cannot run
     * after the activity is gone, then cancels all three requests by their tags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        GameApiClient.cancelRequest(REQUEST_INIT_PLAYER_INFO_TAG);
        GameApiClient.cancelRequest(REQUEST_MATCH_DETAIL_TAG);
        GameApiClient.cancelRequest(REQUEST_MATCH_SKILL_TAG);
    }

    /**
     * Page tracking is started here and stopped in onPause, so the two calls always come in pairs
     * with the activity's visible period.
     */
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
}
