/*
 * Shows one pro player's profile screen for the playerId passed in the intent: it loads the player
 * card and a season → tournament → champion filter tree from LOLServiceModel, fills the header,
 * and feeds the chosen filter ids to the two pager fragments. The header also carries a like
 * button, whose state comes from shared preferences when logged out and from the card when logged
 * in, plus a share action that stitches several views into one bitmap. A bottom bar lets the user
 * post a comment on the card's item id through TopicDao, whose responses come back to onSuccess
 * and onError by request code. The filter ids, the selected season and tournament positions, and
 * filterModelList are shared between the three popups and the rebuild helpers. The Rx
 * subscriptions are held in one CompositeDisposable that onDestroy disposes.
 */
package com.evvenix.lol.match.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.custom.widget.FragmentUpdateAdapter;
import com.evvenix.dialogs.AnzoUiDialog1Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.match.fragment.MatchPlayerGameFragment;
import com.evvenix.lol.match.fragment.MatchPlayerInfoFragment;
import com.evvenix.lol.match.model.CommonFilterModel;
import com.evvenix.lol.match.model.MatchPlayerCardModel;
import com.evvenix.lol.match.model.PlayerInfoFilterModel;
import com.evvenix.lol.match.view.PlayerDetailFilterPop;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.news.NewsCommentsActivity;
import com.evvenix.module.sns.topic.ImageUploadHelper;
import com.evvenix.module.sns.topic.SendTimeLimitHelper;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.utils.ToolbarLayoutUtils;
import com.evvenix.module.sns.topic.utils.TopicStringUtil;
import com.evvenix.module.sns.topic.widget.EditBar;
import com.evvenix.module.sns.topic.widget.ToolBarLayout;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选手背景
 */

public class MatchPlayerDetailActivity extends BaseActivity implements ImageUploadHelper.ImageUploadListener, ToolBarLayout.OnResizeRelativeListener, PlatformCallBack, ShareContentListener, IRequestStatusListener {
    /**
     * Also used as the cancel tag for the comment request: onSendComment passes it to
     * sendNewsComment, and the cancel listener passes it to cancelRequest.
     */
    private static final String TAG = MatchPlayerDetailActivity.class.getSimpleName();
    /**
     * Name of the preferences file whose keys are player ids, with true stored once that player
     * was liked from this device; updateView reads it only when logged out.
     */
    private static final String MATCH_PLAYER_LIKE_LIST = "match_player_like_list";//存储选手列表是否已经点赞过
    /**
     * Local broadcast action; myBroadcastReceiver reruns getFilterData when it arrives, which is
     * the only retry after a failed filter request.
     */
    public static final String RETRY_FILTER_LIST = "retry_filter_list";
    private LinearLayout rootLayout;
    private String playerHeadUrl;//选手头像
    private String playerName;//选手名称
    private ImageView img_screen;
    private ImageView img_head;
    private ImageView img_country;
    private ImageView img_zan;
    private ImageView banner_back;
    private RelativeLayout rl_season;
    private RelativeLayout rl_area;
    private RelativeLayout rl_tournament;
    private LinearLayout ll_zan;
    private PlayerDetailFilterPop seasonPop;
    private PlayerDetailFilterPop tournamentPop;
    private PlayerDetailFilterPop heroPop;
    private TextView tv_season;
    private TextView tv_tournament;
    private TextView tv_hero;
    private TextView tv_name;
    private TextView banner_title;
    private TextView tv_team;
    private TextView tv_player_info;
    private TextView tv_zan_num;
    /**
     * The three filter ids start empty, so the fragments get empty filters in initTabView;
     * updateFilterData later sets them to the first entry of each list.
     */
    private String seasonId = "";
    private String tournamentId = "";
    private String championId = "";
    /**
     * Index into filterModelList of the chosen season; it matches the seasonLists index because
     * both lists are built in the same order.
     */
    private int selectSeasonPosition = 0;
    /**
     * Index into the chosen season's tournament list; changeHeroData reads it together with
     * selectSeasonPosition.
     */
    private int selectTournamentPosition = 0;
    private TabLayout tab_layout;
    private ViewPager view_pager;
    private LinearLayout llShareContentTwo;
    private FrameLayout flShareContentOne;
    private MatchPlayerInfoFragment matchPlayerInfoFragment;
    private MatchPlayerGameFragment matchPlayerGameFragment;
    private List<Fragment> mFragmentList;
    /**
     * Tree of seasons, each holding tournaments, each holding champion id strings; the three popup
     * lists are flattened from it.
     */
    private List<PlayerInfoFilterModel> filterModelList;//筛选数据
    private MatchPlayerCardModel matchPlayerCardModel;
    private List<CommonFilterModel> seasonLists;//筛选赛季数据
    private List<CommonFilterModel> tournamentLists;//筛选赛事
    private CompositeDisposable disposable;
    private String itemId;
    private ShareManager mShareManager;
    private boolean isLogin;
    private SharedPreferences sharedPreferences;
    private String playerId;
    /**
     * Set false once the player counts as liked, by prefs or server flag or a successful like;
     * playerLike then only shows a toast.
     */
    private boolean canLike = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds view_pager and tab_layout, which initTabView needs,
        // and creates the lists. initData creates mTopicDao after getPlayerCard subscribes, but
        // the card callback runs later on the main thread, so fetchActons finds it set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_activity_player_detail);
        hiddenAcitonBar();
        initView();
        initTabView();
        initData();
    }

    /**
     * Uicomponent init
     */
    private void initView() {
        // playerId keys every request and the like entry in preferences; the avatar URL and name
        // only fill the header until the card arrives.
        playerId = getIntent().getStringExtra("playerId");
        playerHeadUrl = getIntent().getStringExtra("playerHeadUrl");
        playerName = getIntent().getStringExtra("playerName");
        disposable = new CompositeDisposable();
        sharedPreferences = getSharedPreferences(MATCH_PLAYER_LIKE_LIST, MODE_MULTI_PROCESS);
        // Login state is read once here for the like display; doSendComment checks login again at
        // send time.
        isLogin = AppEngine.getInstance().getUserInfoHelper().isLogin();
        mShareManager = new ShareManager(this);
        // Registered here and unregistered in onDestroy, so the retry broadcast only reaches a
        // live screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, new IntentFilter(RETRY_FILTER_LIST));
        banner_back = (ImageView) findViewById(R.id.banner_back);
        banner_title = (TextView) findViewById(R.id.banner_title);
        img_screen = (ImageView) findViewById(R.id.img_screen);
        banner_back.setOnClickListener(onClickListener);
        img_screen.setOnClickListener(onClickListener);
        flShareContentOne = (FrameLayout) findViewById(R.id.flShareContentOne);
        llShareContentTwo = (LinearLayout) findViewById(R.id.llShareContentTwo);
        img_head = (ImageView) findViewById(R.id.img_head);
        // The passed-in avatar shows at once; updateView loads the card's avatar into the same
        // view when it has one.
        if (!TextUtils.isEmpty(playerHeadUrl)) {
            Glide.with(this).load(playerHeadUrl).error(R.drawable.mrtx_bg).into(img_head);
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(playerName);
        tv_team = (TextView) findViewById(R.id.tv_team);
        img_country = (ImageView) findViewById(R.id.img_country);
        tv_player_info = (TextView) findViewById(R.id.tv_player_info);
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
        ll_zan.setOnClickListener(onClickListener);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        tv_zan_num = (TextView) findViewById(R.id.tv_zan_num);
        rl_season = (RelativeLayout) findViewById(R.id.rl_season);
        tv_season = (TextView) findViewById(R.id.tv_season);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        // tv_tournament is bound to tv_area and tv_hero to tv_tournament; rl_area opens the
        // tournament popup and rl_tournament opens the hero popup.
        tv_tournament = (TextView) findViewById(R.id.tv_area);
        rl_tournament = (RelativeLayout) findViewById(R.id.rl_tournament);
        tv_hero = (TextView) findViewById(R.id.tv_tournament);
        rl_season.setOnClickListener(onClickListener);
        rl_area.setOnClickListener(onClickListener);
        rl_tournament.setOnClickListener(onClickListener);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        //评论点赞栏
        initBottomBar();
        // The lists start empty, so each popup only shows its "no data" toast until the filter
        // request fills them; heroLists is declared further down.
        seasonLists = new ArrayList<>();
        tournamentLists = new ArrayList<>();
        heroLists = new ArrayList<>();
    }

    private void initTabView() {
        mFragmentList = new ArrayList<>();
        matchPlayerInfoFragment = new MatchPlayerInfoFragment();
        matchPlayerGameFragment = new MatchPlayerGameFragment();
        // Both fragments get playerId and the initial empty filter ids; later filter changes reach
        // them through getNewData.
        matchPlayerInfoFragment.setFilterId(playerId, seasonId, tournamentId, championId);
        matchPlayerGameFragment.setFilterId(playerId, seasonId, tournamentId, championId);
        mFragmentList.add(this.matchPlayerInfoFragment);
        mFragmentList.add(this.matchPlayerGameFragment);
        FragmentUpdateAdapter adapter = new FragmentUpdateAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments attached while the user switches tabs.
        view_pager.setOffscreenPageLimit(2);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.addOnTabSelectedListener(mTabListener);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The share icon shows only on the first page, and the shared bitmap includes the
                // info fragment's view.
                if (position == 0) {
                    img_screen.setVisibility(View.VISIBLE);
                } else {
                    img_screen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loop indexes titles by tab position, so the tab count must not exceed these two
        // titles; the pager holds exactly two fragments.
        String[] titles = new String[]{"信息概览", "比赛记录"};
        for (int i = 0, len = tab_layout.getTabCount(); i < len; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_h33dp, null);
            TextView textView = (TextView) view.findViewById(R.id.tab_tv);
            ImageView img = (ImageView) view.findViewById(R.id.tab_img);
            // The first tab starts styled as selected, matching the pager's default page;
            // mTabListener restyles the tabs on later changes.
            if (i == 0) {
                ThemeUtil.setTextColor(R.attr.t_7,textView);
                img.setVisibility(View.VISIBLE);
            } else {
                ThemeUtil.setTextColor(R.attr.t_1,textView);
                img.setVisibility(View.GONE);
            }
            textView.setText(titles[i]);
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    private void initData() {
        getFilterData();
        getPlayerCard();
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
//评论点赞栏
        mImageUploadHelper = new ImageUploadHelper(this, this);
        mLoadingProgressUtil = new LoadingProgressUtil(this);
    }

    /**
     * 获取筛选数据data
     */
    private void getFilterData() {
        // The result is delivered on the main thread. Errors are ignored, so the lists keep their
        // previous contents until a retry broadcast.
        disposable.add(LOLServiceModel.INSTANCE.getPlayerInfoFilter(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<PlayerInfoFilterModel>>>() {
                    @Override
                    public void accept(Result<List<PlayerInfoFilterModel>> listResult) throws Exception {
                        filterModelList = listResult.getData();
                        updateFilterData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * 初始化各button显示文字
     */
    private void updateFilterData() {
        // A null or empty list leaves the previous lists, ids and labels untouched.
        if (filterModelList != null && filterModelList.size() > 0) {
            seasonLists.clear();
            for (int i = 0; i < filterModelList.size(); i++) {
                // A null or empty season id is stored as "", so later id comparisons never see
                // null.
                seasonLists.add(new CommonFilterModel(TextUtils.isEmpty(filterModelList.get(i).getId()) ? "" : filterModelList.get(i).getId(), filterModelList.get(i).getName()));
            }
            // Tournaments come from the first season and champions from that season's first
            // tournament, which matches the defaults picked below.
            List<PlayerInfoFilterModel.Tournament> tournament = filterModelList.get(0).getTournament();
            tournamentLists.clear();
            for (int i = 0; i < tournament.size(); i++) {
                tournamentLists.add(new CommonFilterModel(TextUtils.isEmpty(tournament.get(i).getId()) ? "" : tournament.get(i).getId(), tournament.get(i).getName()));
            }
            List<String> champion = filterModelList.get(0).getTournament().get(0).getChampion();
            heroLists.clear();
            for (int i = 0; i < champion.size(); i++) {
                // The id "0" becomes the "all heroes" entry. Other ids are looked up through
                // HeroParse, and unknown ones are dropped, so ["0","12",unknown] yields two
                // entries when "12" resolves.
                if ("0".equals(champion.get(i))) {
                    heroLists.add(new CommonFilterModel(champion.get(i), "所有英雄"));
                } else {
                    HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(champion.get(i));
                    if (heroDetail != null) {
                        heroLists.add(new CommonFilterModel(champion.get(i), heroDetail.getName()));
                    }
                }
            }
            // Each filter defaults to its first entry and the labels follow. The fragments are not
            // told here; they keep their initial ids until a pick calls getNewData.
            seasonId = seasonLists.get(0).getId();
            tournamentId = tournamentLists.get(0).getId();
            championId = heroLists.get(0).getId();
            tv_season.setText(seasonLists.get(0).getName());
            tv_tournament.setText(tournamentLists.get(0).getName());
            tv_hero.setText(heroLists.get(0).getName());
        }
    }

    private void getPlayerCard() {
        disposable.add(LOLServiceModel.INSTANCE.getPlayerCard(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchPlayerCardModel>>() {
                    @Override
                    public void accept(Result<MatchPlayerCardModel> baseBeanResult) throws Exception {
                        // The card's item id becomes mContentId, the comment topic id; fetchActons
                        // then loads the comment count for the bottom bar.
                        matchPlayerCardModel = baseBeanResult.getData();
                        mContentId = matchPlayerCardModel.getItem_id();
                        fetchActons();
                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    private void updateView() {
        if (matchPlayerCardModel != null) {
            itemId = matchPlayerCardModel.getItem_id();
            banner_title.setText(playerName);
            String player_avatar = matchPlayerCardModel.getPlayer_avatar();
            if (!TextUtils.isEmpty(player_avatar)) {
                Glide.with(this).load(player_avatar).error(R.drawable.mrtx_bg).into(img_head);
            }
            tv_name.setText(matchPlayerCardModel.getSummoner_name());
            // Division and team name are joined with a single space.
            tv_team.setText(matchPlayerCardModel.getDivision() + " " + matchPlayerCardModel.getTeam_name());
            if (TextUtils.isEmpty(matchPlayerCardModel.getCountry_icon())) {
                img_country.setVisibility(View.GONE);
            } else {
                img_country.setVisibility(View.VISIBLE);
                Glide.with(this).load(matchPlayerCardModel.getCountry_icon()).into(img_country);
            }
            // The whole info line is empty when the country name is empty; otherwise it reads
            // country, real name and birth, separated by spaces.
            tv_player_info.setText(TextUtils.isEmpty(matchPlayerCardModel.getCountry_name()) ? "" : matchPlayerCardModel.getCountry_name() + " " + matchPlayerCardModel.getReal_name() + " " + matchPlayerCardModel.getBirth());
            ll_zan.setVisibility(View.VISIBLE);
            tv_zan_num.setText(TopicStringUtil.formatNumTwo(matchPlayerCardModel.getLike_count()));
            // When logged out the like state comes from the local prefs entry for this player;
            // when logged in it comes from the card's is_support flag.
            if (!isLogin) {
                boolean isLikedPlayer = sharedPreferences.getBoolean(playerId, false);
                img_zan.setSelected(isLikedPlayer);
                canLike = !isLikedPlayer;
            } else {
                img_zan.setSelected(matchPlayerCardModel.isIs_support());
                canLike = !matchPlayerCardModel.isIs_support();
            }
        }
    }

    /**
     * 点赞
     */
    private void playerLike() {
        // When canLike is false no request is sent, and only the "already supported" toast
        // appears.
        if (canLike) {
            disposable.add(LOLServiceModel.INSTANCE.playerLike(playerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result jSONObjectBaseBean) throws Exception {
                            // The prefs flag is written on every successful like, logged in or
                            // not, so a later logged-out visit also shows the player as liked.
                            sharedPreferences.edit().putBoolean(playerId, true).apply();
                            // The new count is the card's count plus one, so with a like_count of
                            // "41" the label shows 42 through formatNumTwo; canLike then blocks a
                            // second increment.
                            Long num = Long.valueOf(matchPlayerCardModel.getLike_count()) + 1;
                            img_zan.setSelected(true);
                            tv_zan_num.setText(TopicStringUtil.formatNumTwo(num + ""));
                            canLike = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showToast(MatchPlayerDetailActivity.this, "点赞失败");
                        }
                    }));
        } else {
            ToastUtil.showToast(this, "您已经支持过啦");
        }


    }

    private void showSeasonPop() {
        // With no season data the popup is not built or shown, and the label is not styled.
        if (seasonLists == null || seasonLists.size() == 0) {
            ToastUtil.showToast(this, "暂无赛季筛选数据");
            return;
        }
        // The label shows selected with an up arrow while the popup is open; the dismiss listener
        // restores the down arrow.
        tv_season.setSelected(true);
        tv_season.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.blue_arrow_up), null);
        // The popup is created on first use and reused, so its listeners are attached once.
        if (seasonPop == null) {
            seasonPop = new PlayerDetailFilterPop(this);
            seasonPop.setCallBackListener(new PlayerDetailFilterPop.OnCallBackListener() {
                @Override
                public void onItemClick(int position, String dataId, String dataName) {
                    // A season pick stores its id, label and position, rebuilds the tournament and
                    // hero lists (resetting their ids to the first entries), then refreshes both
                    // fragments.
                    seasonId = dataId;
                    tv_season.setText(dataName);
                    selectSeasonPosition = position;
                    changeTourAndHeroData();
                    getNewData();
                }
            });
            seasonPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_season.setSelected(false);
                    tv_season.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sc_down_ic), null);
                }
            });
        }
        // The current list and id are passed on every open because the lists are rebuilt in place
        // after picks in the other popups.
        seasonPop.setFilterDataList(seasonLists, seasonId, 5);
        seasonPop.showAsDropDown(rl_season);
    }

    private void showTournamentPop() {
        if (tournamentLists == null || tournamentLists.size() == 0) {
            ToastUtil.showToast(this, "暂无赛事筛选数据");
            return;
        }
        tv_tournament.setSelected(true);
        tv_tournament.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.blue_arrow_up), null);
        if (tournamentPop == null) {
            tournamentPop = new PlayerDetailFilterPop(this);
            tournamentPop.setCallBackListener(new PlayerDetailFilterPop.OnCallBackListener() {
                @Override
                public void onItemClick(int position, String dataId, String dataName) {
                    // A tournament pick keeps the season and rebuilds only the hero list, from the
                    // chosen season and tournament positions.
                    tournamentId = dataId;
                    tv_tournament.setText(dataName);
                    selectTournamentPosition = position;
                    changeHeroData();
                    getNewData();
                }
            });
            tournamentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_tournament.setSelected(false);
                    tv_tournament.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sc_down_ic), null);
                }
            });
        }
        tournamentPop.setFilterDataList(tournamentLists, tournamentId, 1);
        tournamentPop.showAsDropDown(rl_season);
    }

    private void showHeroPop() {
        if (heroLists == null || heroLists.size() == 0) {
            ToastUtil.showToast(this, "暂无英雄筛选数据");
            return;
        }
        tv_hero.setSelected(true);
        tv_hero.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.blue_arrow_up), null);
        if (heroPop == null) {
            heroPop = new PlayerDetailFilterPop(this);
            heroPop.setCallBackListener(new PlayerDetailFilterPop.OnCallBackListener() {
                @Override
                public void onItemClick(int position, String dataId, String dataName) {
                    // A hero pick changes only championId; no list is rebuilt.
                    championId = dataId;
                    tv_hero.setText(dataName);
                    getNewData();
                }
            });
            heroPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_hero.setSelected(false);
                    tv_hero.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sc_down_ic), null);
                }
            });
        }
        heroPop.setFilterDataList(heroLists, championId, 2);
        heroPop.showAsDropDown(rl_season);
    }

    /**
     * 切换赛季后赛事、英雄数据都会变化
     */
    private void changeTourAndHeroData() {
        // This needs filterModelList loaded and selectSeasonPosition valid for it; the position
        // comes from seasonLists, which mirrors filterModelList by index.
        List<PlayerInfoFilterModel.Tournament> tournament = filterModelList.get(selectSeasonPosition).getTournament();
        tournamentLists.clear();
        for (int i = 0; i < tournament.size(); i++) {
            tournamentLists.add(new CommonFilterModel(TextUtils.isEmpty(tournament.get(i).getId()) ? "" : tournament.get(i).getId(), tournament.get(i).getName()));
        }
        // Heroes come from the new season's first tournament, matching tournamentId being reset to
        // entry 0 below.
        List<String> champion = filterModelList.get(selectSeasonPosition).getTournament().get(0).getChampion();
        heroLists.clear();
        for (int i = 0; i < champion.size(); i++) {
            if ("0".equals(champion.get(i))) {
                heroLists.add(new CommonFilterModel(champion.get(i), "所有英雄"));
            } else {
                HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(champion.get(i));
                if (heroDetail != null) {
                    heroLists.add(new CommonFilterModel(champion.get(i), heroDetail.getName()));
                }
            }
        }
        // Both lists must be non-empty here; get(0) throws on an empty list.
        tournamentId = tournamentLists.get(0).getId();
        championId = heroLists.get(0).getId();
        tv_tournament.setText(tournamentLists.get(0).getName());
        tv_hero.setText(heroLists.get(0).getName());
    }

    /**
     * 切换赛事后英雄数据变化
     */
    private void changeHeroData() {
        // Both positions must point into the loaded tree; the tournament position is set by the
        // tournament popup just before this runs.
        List<String> champion = filterModelList.get(selectSeasonPosition).getTournament().get(selectTournamentPosition).getChampion();
        heroLists.clear();
        for (int i = 0; i < champion.size(); i++) {
            if ("0".equals(champion.get(i))) {
                heroLists.add(new CommonFilterModel(champion.get(i), "所有英雄"));
            } else {
                HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(champion.get(i));
                if (heroDetail != null) {
                    heroLists.add(new CommonFilterModel(champion.get(i), heroDetail.getName()));
                }
            }
        }
        championId = heroLists.get(0).getId();
        tv_hero.setText(heroLists.get(0).getName());
    }

    /**
     * 根据筛选条件刷新fragment数据
     */

    private void getNewData() {
        // Both fragments get the same triple, so the two tabs always reflect the same filters.
        matchPlayerInfoFragment.getFilterData(seasonId, tournamentId, championId);
        matchPlayerGameFragment.getFilterData(seasonId, tournamentId, championId);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back:
                    finish();
                    break;
                case R.id.img_screen:
                    //弹出分享界面
                    mShareManager.show(true);
                    break;
                case R.id.ll_zan:
                    playerLike();
                    break;
                case R.id.rl_season:
                    showSeasonPop();
                    break;
                case R.id.rl_area:
                    showTournamentPop();
                    break;
                case R.id.rl_tournament:
                    showHeroPop();
                    break;
                default:
                    break;

            }
        }
    };
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for RETRY_FILTER_LIST, so this check just guards the
            // action before refetching.
            if (intent.getAction().equals(RETRY_FILTER_LIST)) {
                getFilterData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and disposing here stop the retry broadcast and cancel pending Rx
        // requests, so no callback touches views after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        disposable.dispose();
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType target) {
        // The shared image stitches the header frame, the second share container and the info
        // fragment's content view into one bitmap with getBitmapByViews.
        ShareContentModel tmpShareContent;
        // For Sina Weibo the scaled bitmap is set, the full bitmap is saved to a file, and a
        // caption is added. For a player "A" on season label "S1" it reads "A的S1赛季赛事数据（#分享自" plus
        // the app name plus "#）".
        if ("SINA_WEIBO".equals(target.name())) {
            View viewContent = matchPlayerInfoFragment.getViewContent();
            List<View> shareContentList = new ArrayList<>();
            shareContentList.add(flShareContentOne);
            shareContentList.add(llShareContentTwo);
            shareContentList.add(viewContent);
            Bitmap bitmap = AndroidApiUtils.getBitmapByViews(shareContentList, null);
            tmpShareContent = new ShareContentModel();
            if ("WX_FRIEND".equals(target.name())) {
                tmpShareContent.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
            } else {
                tmpShareContent.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
                String path = AndroidApiUtils.saveBitmapFile(bitmap);
                tmpShareContent.setImagePath(path);
                String appName = getResources().getString(R.string.app_name);
                tmpShareContent.setText(playerName + "的" + tv_season.getText().toString() + "赛季赛事数据（#分享自" + appName + "#）");
                tmpShareContent.setUrl("");
                tmpShareContent.setTitleUrl("");
            }

        } else {
            // Other platforms get site name and site link fields and the scaled bitmap; all of
            // them except WX_FRIEND also get a saved image path.
            tmpShareContent = new ShareContentModel();
            tmpShareContent.setSite("LOL掌游宝");
            tmpShareContent.setSiteUrl("http://www.app.example");
            View viewContent = matchPlayerInfoFragment.getViewContent();
            List<View> shareContentList = new ArrayList<>();
            shareContentList.add(flShareContentOne);
            shareContentList.add(llShareContentTwo);
            shareContentList.add(viewContent);
            Bitmap bitmap = AndroidApiUtils.getBitmapByViews(shareContentList, null);
            if ("WX_FRIEND".equals(target.name())) {
                tmpShareContent.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
            } else {
                tmpShareContent.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
                String path = AndroidApiUtils.saveBitmapFile(bitmap);
                tmpShareContent.setImagePath(path);
            }
        }
        return tmpShareContent;
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType action, ShareEnum.PlatformType target) {
        // Each share outcome maps to a toast; COMPLETE goes to shareComplete so the message can
        // depend on the platform.
        switch (action) {
            case START:
                ToastUtil.showToast(this, getString(R.string.share_start));
                break;
            case ERROR:
                ToastUtil.showToastLong(this, getString(R.string.share_error));
                break;
            case COMPLETE:
                shareComplete(target);
                break;
            case ERROR_EMPTY_SHARE_DATA:
                ToastUtil.showToastLong(this, getString(R.string.share_empty_data));
                break;
            case ERROR_EMPYT_PLATFORM:
                ToastUtil.showToastLong(this, getString(R.string.share_empty_platform));
                break;
            case ERROR_NO_WX_CLIENT:
                ToastUtil.showToast(this, getString(R.string.share_error_no_wx_client));
                break;
            case ERROR_NO_QZONE_CLIENT:
                ToastUtil.showToast(this, getString(R.string.share_error_no_qzone_client));
                break;
            default:
                break;

        }
    }

    private void shareComplete(ShareEnum.PlatformType target) {
        // MORE and SAVE_PIC finish silently, COPY_LINK shows the copy message, and any other
        // platform shows the generic success toast.
        switch (target) {
            case MORE:
            case SAVE_PIC:
                break;
            case COPY_LINK:
                ToastUtil.showToast(this, getString(R.string.copy_success));
                break;
            default:
                ToastUtil.showToast(this, getString(R.string.share_success));
                break;

        }
    }

    // ======================以下是评论点赞相关==========================

    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The custom views are set in initTabView; a tab without one is left as it is.
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                ImageView img = (ImageView) view.findViewById(R.id.tab_img);
                img.setVisibility(View.VISIBLE);
                ThemeUtil.setTextColor(R.attr.t_7,textView);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                ImageView img = (ImageView) view.findViewById(R.id.tab_img);
                // An unselected tab hides its indicator with INVISIBLE, which keeps the layout
                // space.
                img.setVisibility(View.INVISIBLE);
                ThemeUtil.setTextColor(R.attr.t_1,textView);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private int mCommentCount;
    private EditBar mEditBar;
    private TextView toolCommentBar;
    private RelativeLayout mToolBarBottomLayout;
    private RelativeLayout mMainView;
    private ToolBarLayout mToolBarLayout;
    private TopicDao mTopicDao;
    /**
     * Comment topic id taken from the card's item id; it stays null until the card loads, and
     * fetchActons skips the request while it is empty.
     */
    private String mContentId;
    /**
     * Blocks a second submit while one is in flight; success, error and cancel all clear it.
     */
    protected boolean mIsSending = false;
    private ImageUploadHelper mImageUploadHelper;
    private LoadingProgressUtil mLoadingProgressUtil;
    /**
     * Length cap for the comment text, set in initBottomLayout before the text watcher is
     * attached.
     */
    private int mMaxCommentCount;
    /**
     * Shown in the comment-count button when the parsed count is zero or less.
     */
    protected String mCommentHint = "评";
    private List<CommonFilterModel> heroLists;
    /**
     * Kept so onActivityResult can dismiss the binding dialog after the user returns.
     */
    private AnzoUiDialog1Fragment bindDialog;

    /**
     * Required by the interface; this screen does not react to image compression or resizing.
     */
    @Override
    public void onCompressingFinished(List<String> compressedImagePaths,
                                      boolean compressErrorHappens) {
    }


    @Override
    public void OnResizeRelative(int w, int h, int oldw, int oldh) {

    }

    /**
     * The edit bar starts hidden and only shows after startComment; the toolbar layout is given
     * the bar's edit text.
     */
    public void initBottomBar() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        mMainView = (RelativeLayout) findViewById(R.id.container);
        mEditBar = (EditBar) findViewById(R.id.editBar);
        mEditBar.setVisibility(View.GONE);
        mToolBarLayout = (ToolBarLayout) findViewById(R.id.toolbar);
        mToolBarLayout.setOnResizeRelativeListener(this);
        mToolBarLayout.setEditText(this, rootLayout, mEditBar.getEditText());
        initBottomLayout();
        mEditBar.getSendBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true means a logged-out user is sent to the login flow.
                doSendComment(true);
            }
        });

        mEditBar.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret is read before setText, which would otherwise move it.
                final int index = mEditBar.getEditText().getSelectionEnd();
                String result = s.toString();
                // 去掉对象替换字符，并限制评论长度
                if (result.contains("\ufffc")) {
                    String newString = result
                            .replace("\ufffc", "");
                    mEditBar.getEditText().setText(newString);
                    int length = Math.min(index, newString.length());
                    mEditBar.getEditText().setSelection(length);

                } else if (mMaxCommentCount < result.length()) {
                    String newString = result.substring(0, mMaxCommentCount);
                    mEditBar.getEditText().setText(newString);
                    int length = Math.min(index, mMaxCommentCount);
                    mEditBar.getEditText().setSelection(length);
                }

            }
        });
    }

    /**
     * Swaps the bottom toolbar for the edit bar, disables the extra options, opens the keyboard
     * and clears any earlier text.
     */
    private void startComment() {
        mToolBarBottomLayout.setVisibility(View.GONE);
        mEditBar.setVisibility(View.VISIBLE);
        mEditBar.setEnableMore(false);
        mEditBar.getMoreBtn().setVisibility(View.GONE);
        SmileyPickerUtility.showKeyBoard(mEditBar.getEditText());
        mEditBar.getEditText().setText("");
    }

    /**
     * 初始化底部的布局
     */
    protected void initBottomLayout() {
        mToolBarBottomLayout = (RelativeLayout) findViewById(R.id.bottom_toolbar);
        toolCommentBar = (TextView) findViewById(R.id.toolbar_topic_comment);
        final TextView toolSpeak = (TextView) findViewById(R.id.toolbar_speak);
        toolSpeak.setText("说点什么吧...");
        toolSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startComment();
            }
        });

        // Opens the comment list for mContentId; any exception thrown while starting it is
        // swallowed.
        toolCommentBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            MatchPlayerDetailActivity.this,
                            NewsCommentsActivity.class);
                    intent.putExtra("menu_show", true);
                    intent.putExtra("NewsId", mContentId);
                    ActivityUtils.next(MatchPlayerDetailActivity.this, intent);
                } catch (Exception e) {
                }
            }
        });

        mMaxCommentCount = GlobalDefine.MAX_NEWS_COMMENT_COUNT;
        mEditBar.setEditHint(R.string.comments_hint);

        mEditBar.setEnableMore(false);
        mEditBar.getMoreBtn().setVisibility(View.GONE);

        mEditBar.getFaceBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The face button toggles: if the emoji panel is showing it calls hideSoftInput,
                // otherwise it shows the panel and passes whether the keyboard is currently up.
                if (mToolBarLayout.isShowEmojiLayout()) {
                    hideSoftInput();
                } else {
                    mToolBarLayout.showEmojiLayout();
                    ToolbarLayoutUtils.showNoActionBarSmileyPicker(
                            MatchPlayerDetailActivity.this, mToolBarLayout,
                            mMainView,
                            SmileyPickerUtility.isKeyBoardShow(MatchPlayerDetailActivity.this));
                }
            }
        });

        // The speak field's background follows the night theme once, at setup.
        if (ThemeUtil.isNight()) {
            toolSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px_night);
        } else {
            toolSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px);
        }
    }

    /**
     * The checks run in order: login, then empty text with no compressed images, then network,
     * then rate limit and in-flight state; only the first failing one reacts.
     */
    protected void doSendComment(boolean checkLogin) {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (checkLogin) {
                Bundle bundle = new Bundle();
                bundle.putString("topicid", mContentId);
                bundle.putInt("from", 808);
                // Request code 808 comes back to onActivityResult, which retries with checkLogin
                // false, so a user still logged out is not sent to login again.
                AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(this, 0, bundle, 808);
            }
            return;
        }

        if (mEditBar.getEditText().getText().toString().isEmpty() && mImageUploadHelper.getCompressedImages().isEmpty()) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.comment_empty));
        } else if (!NetworkUtils.isConnect(this)) {
            NetworkUtils.checkNetWork(this);
        } else if (SendTimeLimitHelper.getInstance().isTopicCommentEnable() && !mIsSending) {
            // Starts the send throttle; the cancel listener resets it so the user can resend at
            // once after cancelling.
            SendTimeLimitHelper.getInstance().countdownLimitTime(1);
            showSending();
            mIsSending = true;
            onSendComment();
        } else {
            ToastUtil.showToast(this, getString(R.string.comment_too_often));
        }
    }

    protected void onSendComment() {
        // Request code 107 routes the response to onSuccess and onError, and TAG lets the cancel
        // listener abort it.
        String content = mEditBar.getEditText().getText().toString().trim();
        HashMap<String, String> requestParam = new HashMap<String, String>();
        requestParam.put("params[topicId]", mContentId);
        requestParam.put("params[content]", content);

        mTopicDao.sendNewsComment(requestParam, 107, TAG);
    }

    private void fetchActons() {
        // The comment count can only be fetched once the card has supplied an item id; request
        // code 103 routes the reply to updateToolBar.
        if (!TextUtils.isEmpty(mContentId)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[id]", mContentId);
            params.put("params[game_alias]", GlobalDefine.APP_NAME);
            mTopicDao.fetchNewsActions(params, 103, false, true);
        }
    }

    /**
     * 显示评论提交
     */
    protected void showSending() {
        // The loader is created in initData, but this recreates it if it is missing.
        if (mLoadingProgressUtil == null) {
            mLoadingProgressUtil = new LoadingProgressUtil(this);
        }
        mLoadingProgressUtil.show(getString(R.string.sending_comment));
        // Making the dialog cancelable lets mOnCancelSendListener abort the pending send.
        mLoadingProgressUtil.setCancelAble(true);
        mLoadingProgressUtil.setOnCancelListener(mOnCancelSendListener);
    }

    protected void hideLoading() {
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.hide();
        }
    }

    DialogInterface.OnCancelListener mOnCancelSendListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling aborts the request by tag, clears upload ids, resets the throttle and
            // clears mIsSending so a new send is allowed.
            mTopicDao.cancelRequest(TAG);
            mImageUploadHelper.clearUploadIds();
            SendTimeLimitHelper.getInstance().resetLimitTime(1);
            mIsSending = false;
        }
    };


    protected void resetCommentLayout() {
        // The emoji panel and keyboard are always hidden, but the editor swaps back to the toolbar
        // only when it is empty, so a draft keeps the editor open.
        ToolbarLayoutUtils.hideSmileyPicker(this, mToolBarLayout, mMainView, mEditBar.getEditText(), false);
        SmileyPickerUtility.hideSoftInput(mEditBar.getEditText());
        if (mEditBar.getVisibility() == View.VISIBLE && mEditBar.getEditText().getText().toString().isEmpty()) {
            mToolBarBottomLayout.setVisibility(View.VISIBLE);
            mEditBar.setVisibility(View.GONE);
        }
        if (mEditBar.getEditText().getText().toString().isEmpty()) {
            mEditBar.getEditText().setHint(getString(R.string.comments_hint));
        }
    }
 

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        // 103 is the comment-count fetch and 107 is the comment send; any other code is ignored.
        switch (requestCode) {
            case 103:
                updateToolBar((TopicActionBean) baseBean);
                break;
            case 107:
                hideLoading();
                mIsSending = false;
                // Only code "200" clears the text. The layout is reset either way, so a failed
                // send leaves the draft and the editor visible.
                if (baseBean.getCode().equals("200")) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.comment_send_success));
                    mEditBar.getEditText().setText("");
                }
                resetCommentLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onError(VolleyError volleyError, int requestCode) {
        // A failed send clears the loader and the in-flight flag; when the error code is "10001"
        // the dialog from showBindPhoneDialog is shown and kept in bindDialog.
        if (requestCode == 107) {
            hideLoading();
            mIsSending = false;
        }

        if (requestCode == 107 &&
                volleyError != null && "10001".equals(volleyError.getErrorCode())) {
            bindDialog = AnzoUiDialogManager.showBindPhoneDialog(MatchPlayerDetailActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 808 is the return from the login flow started in doSendComment; 204 with RESULT_OK
        // dismisses the binding dialog, allowing state loss since this can run before state is
        // restored.
        if (requestCode == 808) {
            doSendComment(false);
        } else if (requestCode == 204
                && resultCode == RESULT_OK) {
            if (bindDialog != null) {
                bindDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched to the views first. On each ACTION_DOWN outside the edit bar
        // area, the emoji panel and keyboard are hidden and the toolbar returns; false is returned
        // in every case.
        super.dispatchTouchEvent(ev);
        // 按下位置不在输入栏区域内时隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                ToolbarLayoutUtils.hideSmileyPicker(this, mToolBarLayout, mMainView, mEditBar.getEditText(), false);
                SmileyPickerUtility.hideSoftInput(mEditBar.getEditText());
                resetBottomLayout();
            }
        }
        return false;
    }

    protected void updateToolBar(TopicActionBean data) {
        try {
            // A null or non-numeric comment_count throws, and the catch leaves the toolbar as it
            // was.
            mCommentCount = Integer.parseInt((((TopicActionBean) data).getData().getComment_count()));
            // A positive count is shown highlighted through formatNumTwo; zero or a negative count
            // shows mCommentHint instead.
            if (mCommentCount > 0) {
                ThemeUtil.setTextColor(R.attr.t_7,toolCommentBar);
                toolCommentBar.setText(TopicStringUtil.formatNumTwo(((TopicActionBean) data).getData().getComment_count()));
            } else {
                toolCommentBar.setText(mCommentHint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The hit area runs from the edit bar's window left and top to its right edge and down to
        // the display height, so taps below the bar count as inside. With the bar at (0,1500),
        // width 1080 and height 1920, a tap at y=1700 keeps the keyboard and one at y=800 hides
        // it; strict comparisons put the edges outside.
        int[] ints = {0, 0};
        mEditBar.getLocationInWindow(ints);
        int left = ints[0], top = ints[1];
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int right = left + mEditBar.getWidth();
        boolean isInPlayBar = event.getX() > left && event.getX() < right &&
                event.getY() > top && event.getY() < h;
        return !isInPlayBar;

    }

    /**
     * Unlike resetCommentLayout alone, this always restores the toolbar and hides the editor, even
     * when draft text remains.
     */
    private void resetBottomLayout() {
        resetCommentLayout();
        mToolBarBottomLayout.setVisibility(View.VISIBLE);
        mEditBar.setVisibility(View.GONE);
    }
}
