/*
 * Shows a team's statistics page for a match. It reads the team id and name from its arguments,
 * waits until both its view exists and filter values (season and match id) have been supplied,
 * then requests the team info over the network with RxJava and fills a content layout that is
 * inflated only once. The response drives separate sections: most-banned heroes, win figures, four
 * metric grids backed by TeamInfoDataAdapter, a red/blue win-lose bar and a dragon chart. Each
 * section falls back to its own empty text when its part of the data is null. Loading, failure,
 * empty and content states are switched through the inherited helpers, drawing into the frame
 * returned by getContainer. Pending requests live in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.dialogs.AnzoUiDialog7Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.adapter.TeamInfoDataAdapter;
import com.evvenix.lol.match.control.MatchTeamControl;
import com.evvenix.lol.match.model.MatchTeamInfoModel;
import com.evvenix.lol.match.model.TeamInfoDataModel;
import com.evvenix.lol.match.view.KillDragonsView;
import com.evvenix.lol.match.view.TeamWinView;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.wallet.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Package com.evvenix.lol.match.fragment
 * @Description: 赛事战队战队资料
 */

public class MatchTeamInfoFragment extends MatchCommonFragment {

    /**
     * Frame returned by getContainer, into which the inherited state helpers place the loading,
     * failed, empty or content view.
     */
    private FrameLayout mInfoContainer;
    /**
     * Root of the content layout, inflated once by initContentView and reused on every later
     * successful load.
     */
    private View mContentView;
    private View mContentLayout;

    /**
     * Shared click handler for every section's info icon; it is built in onCreate, before
     * initContentView attaches it to the icons.
     */
    private View.OnClickListener mInstructionListener;
    /**
     * Holds each in-flight team info request so onDestroy can cancel them all at once.
     */
    private CompositeDisposable mDisposable;
    /**
     * Created on first use in showIntroDialog and then reused for every info icon, so only one
     * explanation dialog exists.
     */
    private AnzoUiDialog7Fragment mIntroDialog;

    // 最佳BP
    private LinearLayout mBanLayout;
    /**
     * Holds the heroes most often banned against this team; mBanLayout holds the ones this team
     * bans most.
     */
    private LinearLayout mBannedLayout;

    // 比赛信息，胜率、场次、时长
    private TextView mWinRateTv;
    private TextView mWinCountTv;
    private TextView mAveTime;

    // 经济、击杀数据
    private RecyclerView mEconomicRv;
    private RecyclerView mAggressiveRv;

    // 资源、视野数据
    private RecyclerView mResourceRv;
    private RecyclerView mVisualRv;

    private TeamInfoDataAdapter mEconomicAdapter;
    private TeamInfoDataAdapter mAggressiveAdapter;
    private TeamInfoDataAdapter mResourceAdapter;
    private TeamInfoDataAdapter mVisualAdapter;

    // 红蓝方胜负数据
    private LinearLayout mWinViewLayout;
    private TeamWinView mWinLoseView;
    private TextView mWinLoseTv;

    // 小龙图
    private LinearLayout mDragonViewLayout;
    private KillDragonsView mDragonView;
    private TextView mDragonTv;

    private MatchTeamControl mTeamControl;

    /**
     * Set once setFilterParams has supplied season and match ids; together with mIsCreated it
     * decides which of the two calls starts the request.
     */
    private boolean mIsFilterEnd;
    /**
     * Set at the end of onViewCreated, so setFilterParams only fetches directly once the container
     * exists.
     */
    private boolean mIsCreated;

    /**
     * Read from the "param_arg1" argument; an empty value makes getTeamInfoData show the empty
     * view without a request.
     */
    private String mTeamId;
    /**
     * Read from the "param_arg2" argument and inserted into both ban section labels.
     */
    private String mTeamName;
    private String mSeasonId;
    /**
     * Filled from the rangeString passed to setFilterParams and sent as the match id of the
     * request.
     */
    private String mMatchId;

    /**
     * Empty-state texts paired with the four grids; each setter shows either the grid or its text,
     * never both.
     */
    private TextView mEconomicTv;
    private TextView mAggressiveTv;
    private TextView mResourceTv;
    private TextView mVisualTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        mDisposable = new CompositeDisposable();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamId = bundle.getString("param_arg1");
            mTeamName = bundle.getString("param_arg2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_team_info, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mInfoContainer = (FrameLayout) view.findViewById(R.id.team_info_container);
        if (mIsFilterEnd) {
            getTeamInfoData();
        } else {
            showLoading();
        }

        // Set only after the container is found, so getTeamInfoData can always rely on
        // mInfoContainer.
        mIsCreated = true;
    }

    /**
     * Builds the content view on the first successful response only; later responses skip the
     * inflation and just show the existing view again.
     */
    private void initContentView() {
        // A non-null mContentView means all view fields below are already bound and the adapters
        // already attached.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_match_team_info, null);

            mContentLayout = mContentView.findViewById(R.id.team_info_content_layout);

            mWinRateTv = (TextView) mContentView.findViewById(R.id.team_info_win_rate);
            mWinCountTv = (TextView) mContentView.findViewById(R.id.team_info_win_count);
            mAveTime = (TextView) mContentView.findViewById(R.id.team_info_time);

            // 最佳BP
            mBanLayout = (LinearLayout) mContentView.findViewById(R.id.team_ban_layout);
            mBannedLayout = (LinearLayout) mContentView.findViewById(R.id.team_banned_layout);

            mWinViewLayout = (LinearLayout) mContentView.findViewById(R.id.team_win_view_layout);
            mWinLoseView = (TeamWinView) mContentView.findViewById(R.id.team_win_view);
            mWinLoseTv = (TextView) mContentView.findViewById(R.id.team_win_lose_empty);

            mDragonViewLayout = (LinearLayout) mContentView.findViewById(R.id.team_dragon_killed_layout);
            mDragonView = (KillDragonsView) mContentView.findViewById(R.id.team_dragon_killed_view);
            mDragonTv = (TextView) mContentView.findViewById(R.id.team_dragon_killed_empty);

            // The four grid sections share one included layout, so each recycler and empty text is
            // looked up inside its own section root to tell them apart.
            View econView = mContentView.findViewById(R.id.team_economic_list_layout);
            View aggView = mContentView.findViewById(R.id.team_aggressive_list_layout);
            View resView = mContentView.findViewById(R.id.team_resource_list_layout);
            View visView = mContentView.findViewById(R.id.team_visual_list_layout);
            mEconomicRv = (RecyclerView) econView.findViewById(R.id.match_area_recycler);
            mEconomicTv = (TextView) econView.findViewById(R.id.match_area_empty);
            mAggressiveRv = (RecyclerView) aggView.findViewById(R.id.match_area_recycler);
            mAggressiveTv = (TextView) aggView.findViewById(R.id.match_area_empty);
            mResourceRv = (RecyclerView) resView.findViewById(R.id.match_area_recycler);
            mResourceTv = (TextView) resView.findViewById(R.id.match_area_empty);
            mVisualRv = (RecyclerView) visView.findViewById(R.id.match_area_recycler);
            mVisualTv = (TextView) visView.findViewById(R.id.match_area_empty);

            // The six section headers also share one layout; each gets its own title text and info
            // icon below.
            View econLabelView = mContentView.findViewById(R.id.team_economic_label_layout);
            View aggLabelView = mContentView.findViewById(R.id.team_aggressive_label_layout);
            View resLabelView = mContentView.findViewById(R.id.team_resource_label_layout);
            View visLabelView = mContentView.findViewById(R.id.team_visual_label_layout);
            View winLabelView = mContentView.findViewById(R.id.team_win_label_layout);
            View dragonLabelView = mContentView.findViewById(R.id.team_dragon_label_layout);

            TextView econTitle = (TextView) econLabelView.findViewById(R.id.title_label);
            TextView aggTitle = (TextView) aggLabelView.findViewById(R.id.title_label);
            TextView resTitle = (TextView) resLabelView.findViewById(R.id.title_label);
            TextView visTitle = (TextView) visLabelView.findViewById(R.id.title_label);
            TextView winTitle = (TextView) winLabelView.findViewById(R.id.title_label);
            TextView dragonTitle = (TextView) dragonLabelView.findViewById(R.id.title_label);

            ImageView econInsImg = (ImageView) econLabelView.findViewById(R.id.title_instruction);
            ImageView aggInsImg = (ImageView) aggLabelView.findViewById(R.id.title_instruction);
            ImageView resInsImg = (ImageView) resLabelView.findViewById(R.id.title_instruction);
            ImageView visInsImg = (ImageView) visLabelView.findViewById(R.id.title_instruction);
            ImageView winInsImg = (ImageView) winLabelView.findViewById(R.id.title_instruction);
            ImageView dragonInsImg = (ImageView) dragonLabelView.findViewById(R.id.title_instruction);

            econTitle.setText(getString(R.string.team_group_gold_title));
            aggTitle.setText(getString(R.string.team_attact_title));
            resTitle.setText(getString(R.string.team_res_title));
            visTitle.setText(getString(R.string.team_eye_title));
            winTitle.setText(getString(R.string.team_win_title));
            dragonTitle.setText(getString(R.string.team_dragon_title));

            // The icon carries its dialog title under tag_first and its explanation under
            // tag_second; mInstructionListener reads them back on click, so one listener serves
            // all six icons.
            econInsImg.setTag(R.id.tag_first, getString(R.string.team_group_gold_title));
            econInsImg.setTag(R.id.tag_second, getString(R.string.team_group_gold_info));
            econInsImg.setOnClickListener(mInstructionListener);

            aggInsImg.setTag(R.id.tag_first, getString(R.string.team_attact_title));
            aggInsImg.setTag(R.id.tag_second, getString(R.string.team_attact_info));
            aggInsImg.setOnClickListener(mInstructionListener);

            resInsImg.setTag(R.id.tag_first, getString(R.string.team_res_title));
            resInsImg.setTag(R.id.tag_second, getString(R.string.team_res_info));
            resInsImg.setOnClickListener(mInstructionListener);

            visInsImg.setTag(R.id.tag_first, getString(R.string.team_eye_title));
            visInsImg.setTag(R.id.tag_second, getString(R.string.team_eye_info));
            visInsImg.setOnClickListener(mInstructionListener);

            winInsImg.setTag(R.id.tag_first, getString(R.string.team_win_title));
            winInsImg.setTag(R.id.tag_second, getString(R.string.team_win_info));
            winInsImg.setOnClickListener(mInstructionListener);

            dragonInsImg.setTag(R.id.tag_first, getString(R.string.team_dragon_title));
            dragonInsImg.setTag(R.id.tag_second, getString(R.string.team_dragon_info));
            dragonInsImg.setOnClickListener(mInstructionListener);

            TextView banLabel = (TextView) mContentView.findViewById(R.id.team_ban_label);
            TextView bannedLabel = (TextView) mContentView.findViewById(R.id.team_banned_label);

            // mTeamName may still be null if the argument was missing; String.format then inserts
            // "null".
            banLabel.setText(String.format(getResources().getString(R.string.team_ban_hero), mTeamName));
            bannedLabel.setText(String.format(getResources().getString(R.string.team_banned_hero), mTeamName));

            // Called once per inflation, because adding the item decoration again would stack
            // extra spacing on the recyclers.
            setDataAdapter();
        }

        showCompleteView(mContentView);
    }

    /**
     * 设置数据适配器
     */
    private void setDataAdapter() {
        // One decoration instance is shared by all four recyclers, spacing every grid the same
        // way.
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, false);

        mEconomicAdapter = new TeamInfoDataAdapter(mActivity);
        mAggressiveAdapter = new TeamInfoDataAdapter(mActivity);
        mResourceAdapter = new TeamInfoDataAdapter(mActivity);
        mVisualAdapter = new TeamInfoDataAdapter(mActivity);

        // Span counts match the item counts set later: the economic grid gets 8 items, so 4
        // columns give 2 full rows; aggression gets 6 items, so 3 columns give 2 rows; resources
        // and vision get 4 items each, so one row of 4.
        GridLayoutManager gl_4 = new GridLayoutManager(mActivity, 4);
        mEconomicRv.setLayoutManager(gl_4);
        // Nested scrolling is turned off so the grids scroll with the surrounding page instead of
        // on their own.
        mEconomicRv.setNestedScrollingEnabled(false);
        mEconomicRv.addItemDecoration(decoration);

        GridLayoutManager gl_3 = new GridLayoutManager(mActivity, 3);
        mAggressiveRv.setLayoutManager(gl_3);
        mAggressiveRv.setNestedScrollingEnabled(false);
        mAggressiveRv.addItemDecoration(decoration);

        GridLayoutManager gl = new GridLayoutManager(mActivity, 4);
        mResourceRv.setLayoutManager(gl);
        mResourceRv.setNestedScrollingEnabled(false);
        mResourceRv.addItemDecoration(decoration);

        GridLayoutManager gl_v = new GridLayoutManager(mActivity, 4);
        mVisualRv.setLayoutManager(gl_v);
        mVisualRv.setNestedScrollingEnabled(false);
        mVisualRv.addItemDecoration(decoration);

        mEconomicRv.setAdapter(mEconomicAdapter);
        mAggressiveRv.setAdapter(mAggressiveAdapter);
        mResourceRv.setAdapter(mResourceAdapter);
        mVisualRv.setAdapter(mVisualAdapter);
    }

    @Override
    public FrameLayout getContainer() {
        return mInfoContainer;
    }

    @Override
    public void failedRetry() {
        if (mTeamControl == null) {
            getTeamInfoData();
        } else {
            // 请求头部和筛选数据
            mTeamControl.getTeamHeaderData(mTeamId);
            mTeamControl.getTeamInfoFilterData(mTeamId);
            showLoading();
        }
    }

    /**
     * 获取战队资料数据
     */
    private void getTeamInfoData() {
        if (!NetworkUtils.isConnect(mActivity)) {
            showFailedView();
            ToastUtil.showToast(mActivity, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }

        // Without a team id there is nothing to ask for, so the empty view is shown and no request
        // is sent.
        if (TextUtils.isEmpty(mTeamId)) {
            showEmptyView();
            return;
        }

        mDisposable.add(LOLServiceModel.INSTANCE.getMatchTeamInfo(mTeamId, mSeasonId, mMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchTeamInfoModel>>() {
                    @Override
                    public void accept(Result<MatchTeamInfoModel> response) throws Exception {
                        if (response == null) {
                            showEmptyView();
                        } else {
                            MatchTeamInfoModel dataModel = response.getData();
                            if (dataModel == null) {
                                showEmptyView();
                            } else {
                                // The view fields used by setTeamAllInfo are only bound inside
                                // initContentView, so it has to run first.
                                initContentView();
                                setTeamAllInfo(dataModel);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailedView();
                    }
                }));

        // Runs right after subscribing; because results are delivered to the main thread later,
        // loading is shown before any result view replaces it. The check skips this when loading
        // is already on screen, for example after onViewCreated.
        if (mShowStatus != ShowStatus.SHOW_LOADING) {
            showLoading();
        }
    }

    /**
     * 设置数据
     * @param dataModel
     */
    private void setTeamAllInfo(MatchTeamInfoModel dataModel) {
        String winRate = dataModel.getWin_rate();
        if (!TextUtils.isEmpty(winRate)) {
            mWinRateTv.setText(winRate + "%");
        }

        String wonGames = dataModel.getWon_games();
        String totalGames = dataModel.getTotal_games();
        if (!TextUtils.isEmpty(wonGames) && !TextUtils.isEmpty(totalGames)) {
            mWinCountTv.setText(String.format(getResources().getString(R.string.team_win_count), wonGames, totalGames));
        }

        String avgGame = dataModel.getAvg_game_duration();
        if (!TextUtils.isEmpty(avgGame)) {
            mAveTime.setText(avgGame);
        }

        // 设置BP数据
        setTeamBanInfo(dataModel.getMost_banned_by_team(), mBanLayout);
        setTeamBanInfo(dataModel.getMost_banned_against_team(), mBannedLayout);

        // 设置战队经济数据
        setTeaEconomicData(dataModel.getEconomy());
        setAggressiveData(dataModel.getAggression());
        setPivotalResourceData(dataModel.getObjectives());
        setVisualData(dataModel.getVision());
        setWinLoseData(dataModel.getSide_win_lose());
        setDragonData(dataModel.getDragon_priority());
    }

    /**
     * 设置BP数据
     * @param banHeroList
     * @param parentLayout
     */
    private void setTeamBanInfo(List<MatchTeamInfoModel.BpHero> banHeroList, LinearLayout parentLayout) {
        if (banHeroList == null || banHeroList.size() == 0) {
            return;
        }

        // Despite its name, this value is used as the left margin between items, 3dp converted to
        // pixels.
        final int rightMargin = UiUtils.dip2px(mActivity, 3);
        parentLayout.removeAllViews();
        Map heroMap = HeroParse.getAllHeroIconMaps();
        // The loop stops at six entries or at the list size, whichever is smaller: 4 entries give
        // 4 views, 10 give 6. Since i starts at 0 and rises by one, "i != size" acts the same as
        // "i < size".
        for (int i = 0; i < 6 && i != banHeroList.size(); i++) {
            MatchTeamInfoModel.BpHero banHero = banHeroList.get(i);
            // Null entries are skipped without a view, but the margin rule still uses the index:
            // if entry 0 is null, the first view shown gets a left margin.
            if (banHero == null) {
                continue;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only views after the first get the gap, so the row starts flush with its parent.
            if (i > 0) {
                params.leftMargin = rightMargin;
            }

            View banView = LayoutInflater.from(mActivity).inflate(R.layout.item_match_team_ban_hero, null);
            ImageView heroIconImg = (ImageView) banView.findViewById(R.id.hero_img);
            TextView banRateTv = (TextView) banView.findViewById(R.id.ban_rate);

            // The champion id is looked up in the hero map to find the asset name of the icon; if
            // the map or the name is missing, the icon is left unset.
            if (heroMap != null) {
                String enName = (String) heroMap.get(banHero.getChampion_id());
                if (!TextUtils.isEmpty(enName)) {
                    Utils.loadImageFromAsset(enName, heroIconImg, GlobalDefine.HeroIconPath);
                }
            }

            String banRate = banHero.getBan_rate();
            if (!TextUtils.isEmpty(banRate)) {
                banRateTv.setText(banRate + "%");
            }

            banView.setLayoutParams(params);
            parentLayout.addView(banView);
        }
    }

    /**
     * 设置经济数据
     * @param economic
     */
    private void setTeaEconomicData(MatchTeamInfoModel.TeamEconomic economic) {
        if (economic == null) {
            mEconomicRv.setVisibility(View.GONE);
            mEconomicTv.setVisibility(View.VISIBLE);
        } else {
            mEconomicTv.setVisibility(View.GONE);
            mEconomicRv.setVisibility(View.VISIBLE);

            List<TeamInfoDataModel> teamInfoList = new ArrayList<>();
            TeamInfoDataModel averageGold = initDataModel("分均经济", economic.getGold_pm());
            TeamInfoDataModel difference = initDataModel("分均经济差", economic.getGold_diff_pm());
            TeamInfoDataModel difference15 = initDataModel("15分钟经济差", economic.getGold_diff_15min());
            TeamInfoDataModel averageCs = initDataModel("分均补刀", economic.getCs_pm());
            TeamInfoDataModel differenceCs = initDataModel("15分钟补刀差", economic.getCs_diff_15min());
            TeamInfoDataModel tower15 = initDataModel("15分钟防御塔差", economic.getTd_15min());
            TeamInfoDataModel towerRatio = initDataModel("防御塔数量比", economic.getTower_ratio());
            // Only the first tower rate gets a "%" suffix appended here; the other values are
            // shown as the server sends them.
            TeamInfoDataModel firstTower = initDataModel("一塔率", economic.getFirst_tower_rate() + "%");

            teamInfoList.add(averageGold);
            teamInfoList.add(difference);
            teamInfoList.add(difference15);
            teamInfoList.add(averageCs);
            teamInfoList.add(differenceCs);
            teamInfoList.add(tower15);
            teamInfoList.add(towerRatio);
            teamInfoList.add(firstTower);

            // setTeamInfoData followed by notifyDataSetChanged redraws the whole grid with the new
            // list.
            mEconomicAdapter.setTeamInfoData(teamInfoList);
            mEconomicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置击杀数据
     * @param aggressive
     */
    private void setAggressiveData(MatchTeamInfoModel.Aggressive aggressive) {
        if (aggressive == null) {
            mAggressiveRv.setVisibility(View.GONE);
            mAggressiveTv.setVisibility(View.VISIBLE);
        } else {
            mAggressiveTv.setVisibility(View.GONE);
            mAggressiveRv.setVisibility(View.VISIBLE);

            List<TeamInfoDataModel> dataModels = new ArrayList<>();
            dataModels.add(initDataModel("分均伤害", aggressive.getDpm()));
            dataModels.add(initDataModel("一血率", aggressive.getFb_rate() + "%"));
            dataModels.add(initDataModel("场均击杀", aggressive.getKill_pg()));
            dataModels.add(initDataModel("场均死亡", aggressive.getDeaths_pg()));
            dataModels.add(initDataModel("K/D", aggressive.getKd_ratio()));
            dataModels.add(initDataModel("平均助攻/击杀", aggressive.getAvg_ak()));

            mAggressiveAdapter.setTeamInfoData(dataModels);
            mAggressiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置关键资源
     * @param resouce
     */
    private void setPivotalResourceData(MatchTeamInfoModel.PivotalReSource resouce) {
        if (resouce == null) {
            mResourceRv.setVisibility(View.GONE);
            mResourceTv.setVisibility(View.VISIBLE);
        } else {
            mResourceTv.setVisibility(View.GONE);
            mResourceRv.setVisibility(View.VISIBLE);

            List<TeamInfoDataModel> dataModels = new ArrayList<>();
            dataModels.add(initDataModel("场均小龙", resouce.getDragons_game()));
            dataModels.add(initDataModel("15分钟小龙数", resouce.getDragons_15()));
            dataModels.add(initDataModel("场均峡谷先锋", resouce.getHerald_game()));
            dataModels.add(initDataModel("场均大龙", resouce.getNashors_game()));

            mResourceAdapter.setTeamInfoData(dataModels);
            mResourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置视野数据
     * @param visual
     */
    private void setVisualData(MatchTeamInfoModel.TeamVisual visual) {
        if (visual == null) {
            mVisualRv.setVisibility(View.GONE);
            mVisualTv.setVisibility(View.VISIBLE);
        } else {
            mVisualRv.setVisibility(View.VISIBLE);
            mVisualTv.setVisibility(View.GONE);

            List<TeamInfoDataModel> dataModels = new ArrayList<>();
            dataModels.add(initDataModel("分均插眼", visual.getWards_pm()));
            dataModels.add(initDataModel("分均控制守卫", visual.getVision_wards_pm()));
            dataModels.add(initDataModel("分均排眼", visual.getWards_cleared_pm()));
            dataModels.add(initDataModel("排眼比率", visual.getWards_cleared() + "%"));

            mVisualAdapter.setTeamInfoData(dataModels);
            mVisualAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps a label and its display string in the item model the grid adapters render.
     */
    private TeamInfoDataModel initDataModel(String label, String data) {
        TeamInfoDataModel model = new TeamInfoDataModel();
        model.setLabel(label);
        model.setData(data);
        return model;
    }

    /**
     * 设置队伍胜负数据
     * @param winLoseRounds
     */
    private void setWinLoseData(MatchTeamInfoModel.RbWinLoseRound winLoseRounds) {
        if (winLoseRounds == null) {
            mWinViewLayout.setVisibility(View.GONE);
            mWinLoseTv.setVisibility(View.VISIBLE);
        } else {
            MatchTeamInfoModel.WinLoseRound red = winLoseRounds.getRed();
            MatchTeamInfoModel.WinLoseRound blue = winLoseRounds.getBlue();
            if (red == null || blue == null) {
                mWinViewLayout.setVisibility(View.GONE);
                mWinLoseTv.setVisibility(View.VISIBLE);
            } else {
                mWinLoseTv.setVisibility(View.GONE);
                mWinViewLayout.setVisibility(View.VISIBLE);

                mWinLoseView.setBarData(red.getWin(), red.getLose(), blue.getWin(), blue.getLose());

            }
        }
    }

    /**
     * 设置小龙击杀数据
     * @param dragon
     */
    private void setDragonData(MatchTeamInfoModel.ElementDragon dragon) {
        if (dragon == null) {
            mDragonViewLayout.setVisibility(View.GONE);
            mDragonTv.setVisibility(View.VISIBLE);
        } else {
            mDragonViewLayout.setVisibility(View.VISIBLE);
            mDragonTv.setVisibility(View.GONE);

            List<Pair<Integer, Integer>> dragonList = new ArrayList<>();
            Pair<Integer, Integer> cloudPair = getDragonPair(dragon.getCloud());
            Pair<Integer, Integer> oceanPair = getDragonPair(dragon.getOcean());
            Pair<Integer, Integer> infernalPair = getDragonPair(dragon.getInfernal());
            Pair<Integer, Integer> mountainPair = getDragonPair(dragon.getMountain());
            Pair<Integer, Integer> elderPair = getDragonPair(dragon.getElder());

            dragonList.add(cloudPair);
            dragonList.add(oceanPair);
            dragonList.add(infernalPair);
            dragonList.add(mountainPair);
            dragonList.add(elderPair);

            mDragonView.setStripData(dragonList);

            String[] botNames = new String[]{"风龙", "水龙", "火龙", "土龙", "远古龙"};
            mDragonView.setBotNameArray(botNames);

            List<Pair<Integer, Integer>> barPairList = new ArrayList<>();
            // Every bar shares one text color taken from the theme attribute; only the fill color
            // differs per dragon.
            int textColor = ThemeUtil.getTextColor(mActivity, R.attr.b_3);
            // The raw Pair constructor is used here, so the compiler does not check the two
            // Integer types.
            Pair<Integer, Integer> blutPair = new Pair(getResources().getColor(R.color.bg_a6d7ec), textColor);
            Pair<Integer, Integer> greenPair = new Pair(getResources().getColor(R.color.bg_53cab4), textColor);
            Pair<Integer, Integer> orangePair = new Pair(getResources().getColor(R.color.bg_fa4e2d), textColor);
            Pair<Integer, Integer> brownPair = new Pair(getResources().getColor(R.color.bg_ac7a62), textColor);
            Pair<Integer, Integer> purplePair = new Pair(getResources().getColor(R.color.bg_c9bcd9), textColor);

            barPairList.add(blutPair);
            barPairList.add(greenPair);
            barPairList.add(orangePair);
            barPairList.add(brownPair);
            barPairList.add(purplePair);

            mDragonView.setBarColorPairs(barPairList);

        }
    }

    /**
     * Builds a (killed, lost) pair for one dragon type; a missing entry becomes (0, 0) so the
     * chart still has all five positions.
     */
    private Pair<Integer, Integer> getDragonPair(MatchTeamInfoModel.DragonData data) {
        Pair<Integer, Integer> pair;
        if (data == null) {
            pair = new Pair<>(0, 0);
        } else {
            pair = new Pair<>(data.getKilled(), data.getLost());
        }

        return pair;
    }

    /**
     * Picks the view to capture: the inner content layout when content is shown, otherwise the
     * whole container with its current loading, failed or empty view.
     */
    public View getScreenShotView() {
        if (mShowStatus == ShowStatus.SHOW_CONTENT) {
            return mContentLayout;
        } else {
            return mInfoContainer;
        }
    }

    /**
     * Reuses one dialog; if it is already visible it is dismissed before the new title and text
     * are set, then shown again. mActivity must be a FragmentActivity, or the cast fails.
     */
    private void showIntroDialog(String title, String content) {
        if (mIntroDialog == null) {
            mIntroDialog = AnzoUiDialogManager.initDialog7();
            mIntroDialog.setCloseText("关闭");
        } else if (mIntroDialog.isShowing()) {
            mIntroDialog.dismiss();
        }

        mIntroDialog.setTitle(title);
        mIntroDialog.setContent(content);
        mIntroDialog.showStyleDialog((FragmentActivity) mActivity);
    }

    /**
     * 设置过滤器参数
     * @param seasonId
     * @param rangeString
     */
    public void setFilterParams(String seasonId, String rangeString) {
        this.mSeasonId = seasonId;
        this.mMatchId = rangeString;
        mIsFilterEnd = true;

        if (mIsCreated) {
            getTeamInfoData();
        }
    }

    /**
     * With a control set, failedRetry re-requests header and filter data through it instead of
     * refetching team info directly.
     */
    public void setMatchTeamControl(MatchTeamControl control) {
        mTeamControl = control;
    }

    /**
     * The listener reads the title and text back from the tags set in initContentView; a missing
     * tag becomes an empty string rather than null.
     */
    private void createListener() {
        mInstructionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object titObj = v.getTag(R.id.tag_first);
                String title = "";
                if (titObj != null) {
                    title = (String) titObj;
                }

                String content = "";
                Object contObj = v.getTag(R.id.tag_second);
                if (contObj != null) {
                    content = (String) contObj;
                }

                showIntroDialog(title, content);
            }
        };
    }

    @Override
    public void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }
}
