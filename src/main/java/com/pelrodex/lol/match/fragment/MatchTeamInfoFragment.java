/*
 * Shows a team's match statistics: a request fetches the team info through LolNetHelper on an IO
 * thread and delivers it on the main thread to a data consumer and an error consumer. The loading,
 * retry, empty and content states come from the base fragment. initViews inflates the content
 * layout once and swaps it in; bindInfo then fills the summary text, two ban rows, four stat
 * grids, a red/blue win-lose chart and a dragon chart. Loading waits until the view exists:
 * setQueryParams marks a pending load, and onViewCreated starts it if the view was not yet
 * created. Tip icons open one shared dialog, using a title and text stored in view tags.
 */
package com.pelrodex.lol.match.fragment;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.history.presenter.TeamInfoPresenter;
import com.pelrodex.lol.match.adpter.TeamInfoDataAdapter;
import com.pelrodex.lol.match.entity.MatchTeamInfoModel;
import com.pelrodex.lol.match.entity.TeamInfoDataModel;
import com.pelrodex.lol.match.view.KillDragonsView;
import com.pelrodex.lol.match.view.TeamWinView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTeamInfoFragment extends MatchCommonFragment {

    /**
     * Optional presenter. When it is set, initPresenter asks it for header and filter data instead
     * of fetching team info directly.
     */
    private TeamInfoPresenter callback;
    /**
     * Holds every team-info subscription so that onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposables;
    /**
     * One listener shared by all six tip icons. It reads the dialog title and text from the tags
     * of the clicked view.
     */
    private View.OnClickListener clickListener;
    /**
     * Created lazily by showDialog and reused for every later tap.
     */
    private AnzoUiDialog7Fragment dialogFragment;
    /**
     * Set at the end of onViewCreated. It tells setQueryParams whether it can request right away
     * or must leave the request to onViewCreated.
     */
    private boolean mIsCreated;

    private TextView winRateText;
    private TextView winCountText;
    private TextView durationText;
    private LinearLayout bannedByLayout;
    private LinearLayout bannedAgainstLayout;
    private LinearLayout winViewLayout;
    private TeamWinView winView;
    private TextView winLoseEmptyView;
    private LinearLayout dragonLayout;
    private KillDragonsView dragonView;
    private TextView dragonEmptyView;
    private RecyclerView economicList;
    private RecyclerView aggressiveList;
    private RecyclerView resourceList;
    private RecyclerView visualList;
    private TextView economicEmptyView;
    private TextView aggressiveEmptyView;
    private TextView resourceEmptyView;
    private TextView visualEmptyView;
    private TeamInfoDataAdapter economicAdapter;
    private TeamInfoDataAdapter aggressiveAdapter;
    private TeamInfoDataAdapter resourceAdapter;
    private TeamInfoDataAdapter visualAdapter;
    private String teamId;
    private String season;
    private String region;
    private String teamName;
    /**
     * Set by setQueryParams. If it is already true when onViewCreated runs, the request starts
     * there; otherwise only the loading state is shown.
     */
    private boolean pendingLoad;
    /**
     * Frame from the fragment layout. createContainer returns it to the base class as the host for
     * state views.
     */
    private FrameLayout containerLayout;
    /**
     * Inflated once by initViews. A non-null value means the content views and adapters already
     * exist.
     */
    private View contentView;
    private View contentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must exist before initViews attaches it to the tip icons.
        createListener();
        disposables = new CompositeDisposable();
        // Team id and name come from the arguments under the keys below. Without arguments both
        // stay null, and requestData then shows the empty state.
        Bundle arg = getArguments();
        if (arg != null) {
            teamId = arg.getString("param_arg1");
            teamName = arg.getString("param_arg2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lol_fragment_match_team_info, null);
        return root;
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any request still in flight, so no result reaches the consumers after
        // the fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createContainer returns this frame, so it is looked up before any state is shown.
        containerLayout = view.findViewById(R.id.team_info_container);
        // If setQueryParams already ran before the view existed, the deferred request starts now.
        // Otherwise only the loading state shows until the parameters arrive.
        if (pendingLoad)
            requestData();
        else
            showLoading();
        mIsCreated = true;
    }

    private void createListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initViews sets these tags: tag_first holds the dialog title and tag_second the
                // explanation text.
                String title = (String) v.getTag(R.id.tag_first);
                String content = (String) v.getTag(R.id.tag_second);
                showDialog(title, content);
            }
        };
    }

    /**
     * Runs three checks in order. With no network it shows retry, and with no team id it shows
     * empty; otherwise it subscribes. The result arrives on the main thread at the data and error
     * consumers, each holding a reference to this fragment.
     */
    private void requestData() {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            showRetry();
            return;
        }
        if (TextUtils.isEmpty(teamId)) {
            showEmpty();
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getMatchTeamInfo(teamId, season, region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTeamInfoDataConsumer(this), new MatchTeamInfoErrorConsumer(this)));
        // Loading is shown after subscribing, but only if it is not already showing, so a repeated
        // request leaves the current loading state alone.
        if (ShowStatus.SHOW_LOADING == showStatus) {
            return;
        }
        showLoading();
    }

    public void setCallback(TeamInfoPresenter presenter) {
        callback = presenter;
    }

    /**
     * Each call, including a later change of season or region, starts a new request once the view
     * exists. Before that, it only records the parameters and the pending flag.
     */
    public void setQueryParams(String season, String region) {
        this.season = season;
        this.region = region;
        pendingLoad = true;
        if (mIsCreated) requestData();
    }

    @Override
    public void initPresenter() {
        // Without a presenter the fragment fetches team info itself. With one, it asks for header
        // and filter data by team id, shows loading, and makes no team-info request here.
        if (callback == null) {
            requestData();
            return;
        }
        callback.loadTeamHeader(teamId);
        callback.loadTeamFilter(teamId);
        showLoading();
    }

    @Override
    public FrameLayout createContainer() {
        return containerLayout;
    }

    public View getActiveView() {
        // While content is shown this returns the inner content layout; in any other state it
        // returns the container frame holding the current state view.
        return ShowStatus.SHOW_CONTENT == showStatus ? contentLayout : containerLayout;
    }

    /**
     * Builds the content views only on the first call, guarded by contentView. Later calls skip
     * the build and only show the existing content again.
     */
    final void initViews() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.lol_layout_match_team_info, null);
            contentLayout = contentView.findViewById(R.id.team_info_content_layout);
            winRateText = contentView.findViewById(R.id.team_info_win_rate);
            winCountText = contentView.findViewById(R.id.team_info_win_count);
            durationText = contentView.findViewById(R.id.team_info_time);
            bannedByLayout = contentView.findViewById(R.id.team_ban_layout);
            bannedAgainstLayout = contentView.findViewById(R.id.team_banned_layout);
            winViewLayout = contentView.findViewById(R.id.team_win_view_layout);
            winView = contentView.findViewById(R.id.team_win_view);
            winLoseEmptyView = contentView.findViewById(R.id.team_win_lose_empty);
            dragonLayout = contentView.findViewById(R.id.team_dragon_killed_layout);
            dragonView = contentView.findViewById(R.id.team_dragon_killed_view);
            dragonEmptyView = contentView.findViewById(R.id.team_dragon_killed_empty);
            // All four list sections reuse one layout, so each recycler and empty view is looked
            // up inside its own section rather than by a unique id.
            View economicListLayout = contentView.findViewById(R.id.team_economic_list_layout);
            View aggressiveListLayout = contentView.findViewById(R.id.team_aggressive_list_layout);
            View resourceListLayout = contentView.findViewById(R.id.team_resource_list_layout);
            View visualListLayout = contentView.findViewById(R.id.team_visual_list_layout);
            economicList = economicListLayout.findViewById(R.id.match_area_recycler);
            economicEmptyView = economicListLayout.findViewById(R.id.match_area_empty);
            aggressiveList = aggressiveListLayout.findViewById(R.id.match_area_recycler);
            aggressiveEmptyView = aggressiveListLayout.findViewById(R.id.match_area_empty);
            resourceList = resourceListLayout.findViewById(R.id.match_area_recycler);
            resourceEmptyView = resourceListLayout.findViewById(R.id.match_area_empty);
            visualList = visualListLayout.findViewById(R.id.match_area_recycler);
            visualEmptyView = visualListLayout.findViewById(R.id.match_area_empty);
            
            // The six label sections likewise reuse one header layout that holds a title text and
            // an instruction icon.
            View economicLabelLayout = contentView.findViewById(R.id.team_economic_label_layout);
            View aggressiveLabelLayout = contentView.findViewById(R.id.team_aggressive_label_layout);
            View resourceLabelLayout = contentView.findViewById(R.id.team_resource_label_layout);
            View visualLabelLayout = contentView.findViewById(R.id.team_visual_label_layout);
            View winLabelLayout = contentView.findViewById(R.id.team_win_label_layout);
            View dragonLabelLayout = contentView.findViewById(R.id.team_dragon_label_layout);
            TextView economicLabelView = economicLabelLayout.findViewById(R.id.title_label);
            TextView aggressiveLabelView = aggressiveLabelLayout.findViewById(R.id.title_label);
            TextView resourceLabelView = resourceLabelLayout.findViewById(R.id.title_label);
            TextView visualLabelView = visualLabelLayout.findViewById(R.id.title_label);
            TextView winLabelView = winLabelLayout.findViewById(R.id.title_label);
            TextView dragonViewLabelView = dragonLabelLayout.findViewById(R.id.title_label);
            ImageView economicTipsView = economicLabelLayout.findViewById(R.id.title_instruction);
            ImageView aggressiveTipsView = aggressiveLabelLayout.findViewById(R.id.title_instruction);
            ImageView resourceTipsView = resourceLabelLayout.findViewById(R.id.title_instruction);
            ImageView visualTipsView = visualLabelLayout.findViewById(R.id.title_instruction);
            ImageView winTipsView = winLabelLayout.findViewById(R.id.title_instruction);
            ImageView dragonTipsView = dragonLabelLayout.findViewById(R.id.title_instruction);
            economicLabelView.setText(getString(R.string.lol_team_group_gold_title));
            aggressiveLabelView.setText(getString(R.string.lol_team_attact_title));
            resourceLabelView.setText(getString(R.string.lol_team_res_title));
            visualLabelView.setText(getString(R.string.lol_team_eye_title));
            winLabelView.setText(getString(R.string.lol_team_win_title));
            dragonViewLabelView.setText(getString(R.string.lol_team_dragon_title));
            // Each tip icon carries its dialog title and text as tags
            economicTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_group_gold_title));
            economicTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_group_gold_info));
            economicTipsView.setOnClickListener(clickListener);
            aggressiveTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_attact_title));
            aggressiveTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_attact_info));
            aggressiveTipsView.setOnClickListener(clickListener);
            resourceTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_res_title));
            resourceTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_res_info));
            resourceTipsView.setOnClickListener(clickListener);
            visualTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_eye_title));
            visualTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_eye_info));
            visualTipsView.setOnClickListener(clickListener);
            winTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_win_title));
            winTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_win_info));
            winTipsView.setOnClickListener(clickListener);
            dragonTipsView.setTag(R.id.tag_first, getString(R.string.lol_team_dragon_title));
            dragonTipsView.setTag(R.id.tag_second, getString(R.string.lol_team_dragon_info));
            dragonTipsView.setOnClickListener(clickListener);
            TextView banLabelView = contentView.findViewById(R.id.team_ban_label);
            TextView bannedLabelView = contentView.findViewById(R.id.team_banned_label);
            // Both ban captions insert teamName into a format string from resources.
            banLabelView.setText(String.format(getResources().getString(R.string.lol_team_ban_hero), teamName));
            bannedLabelView.setText(String.format(getResources().getString(R.string.lol_team_banned_hero), teamName));
            // Must come after the recyclers above are found, because the adapters and layout
            // managers are attached to them.
            setupAdapters();
        }
        // Runs on every call, whether or not the views were just built.
        showContent(contentView);
    }

    private void setupAdapters() {
        // One spacing decoration instance is shared by all four lists.
        SpacesItemDecoration decorator = new SpacesItemDecoration(5, false);
        economicAdapter = new TeamInfoDataAdapter(activity);
        aggressiveAdapter = new TeamInfoDataAdapter(activity);
        resourceAdapter = new TeamInfoDataAdapter(activity);
        visualAdapter = new TeamInfoDataAdapter(activity);
        // Column counts fit the item counts set later: economy has 8 cells in 4 columns (two
        // rows), aggression 6 cells in 3 columns (two rows), and resources and vision 4 cells in 4
        // columns (one row).
        economicList.setLayoutManager(new GridLayoutManager(activity, 4));
        // Nested scrolling is turned off so these grids do not take part in nested scrolling with
        // the enclosing layout.
        economicList.setNestedScrollingEnabled(false);
        economicList.addItemDecoration(decorator);
        aggressiveList.setLayoutManager(new GridLayoutManager(activity, 3));
        aggressiveList.setNestedScrollingEnabled(false);
        aggressiveList.addItemDecoration(decorator);
        resourceList.setLayoutManager(new GridLayoutManager(activity, 4));
        resourceList.setNestedScrollingEnabled(false);
        resourceList.addItemDecoration(decorator);
        visualList.setLayoutManager(new GridLayoutManager(activity, 4));
        visualList.setNestedScrollingEnabled(false);
        visualList.addItemDecoration(decorator);
        economicList.setAdapter(economicAdapter);
        aggressiveList.setAdapter(aggressiveAdapter);
        resourceList.setAdapter(resourceAdapter);
        visualList.setAdapter(visualAdapter);
    }

    /**
     * Needs initViews to have run first, since it writes to the views and adapters built there.
     * Summary text is only overwritten when its value is non-empty, so an empty value leaves the
     * text already shown.
     */
    void bindInfo(MatchTeamInfoModel teamInfoModel) {
        String winRate = teamInfoModel.getWin_rate();
        if (!TextUtils.isEmpty(winRate))
            winRateText.setText(winRate + "%");
        String wonGames = teamInfoModel.getWon_games();
        String totalGames = teamInfoModel.getTotal_games();
        if (!TextUtils.isEmpty(wonGames) && !TextUtils.isEmpty(totalGames))
            winCountText.setText(String.format(getResources().getString(R.string.lol_team_win_count), wonGames, totalGames));
        String avgGameDuration = teamInfoModel.getAvg_game_duration();
        if (!TextUtils.isEmpty(avgGameDuration))
            durationText.setText(avgGameDuration);
        bindBanHeroes(teamInfoModel.getMost_banned_by_team(), bannedByLayout);
        bindBanHeroes(teamInfoModel.getMost_banned_against_team(), bannedAgainstLayout);
        bindEconomy(teamInfoModel.getEconomy());
        bindAggression(teamInfoModel.getAggression());
        bindResources(teamInfoModel.getObjectives());
        bindVision(teamInfoModel.getVision());
        bindWinLose(teamInfoModel.getSide_win_lose());
        bindDragons(teamInfoModel.getDragon_priority());
    }

    private void bindBanHeroes(List<MatchTeamInfoModel.BpHero> list, LinearLayout layout) {
        // A null or empty list returns before removeAllViews, so the row keeps whatever it already
        // showed.
        if (list == null || list.size() == 0)
            return;
        final int margin = ScreenUtil2.dpToPx((float) 3, activity);
        layout.removeAllViews();
        // Shows at most six heroes
        for (int i = 0; i < 6; ++i) {
            // Stops early for short lists: with 4 heroes, i runs from 0 to 3 and breaks when it
            // reaches 4.
            if (i == list.size())
                break;
            MatchTeamInfoModel.BpHero hero = list.get(i);
            if (hero == null)
                continue;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin depends on the index i, so every item except index 0 gets a 3dp gap on
            // its left.
            if (i > 0) {
                layoutParams.leftMargin = margin;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.lol_item_match_team_ban_hero, null);
            ImageView heroImg = itemView.findViewById(R.id.hero_img);
            TextView banRate = itemView.findViewById(R.id.ban_rate);
            String url = list.get(i).getChampion_pic_url();
            // The placeholder drawable shows while the hero picture loads.
            Glide.with(getActivity()).load(url).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(heroImg);
            String rate = hero.getBan_rate();
            if (!TextUtils.isEmpty(rate)) {
                banRate.setText(rate + "%");
            }
            itemView.setLayoutParams(layoutParams);
            layout.addView(itemView);
        }
    }

    private void bindEconomy(MatchTeamInfoModel.TeamEconomic teamEconomic) {
        // A null section hides its grid and shows its empty text. Otherwise the method builds
        // eight label/value cells in a fixed order and refreshes the whole adapter.
        if (teamEconomic == null) {
            economicList.setVisibility(View.GONE);
            economicEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        economicEmptyView.setVisibility(View.GONE);
        economicList.setVisibility(View.VISIBLE);
        List<TeamInfoDataModel> list = new ArrayList<>();
        TeamInfoDataModel level1 = createDataModel("\u5206\u5747\u7ecf\u6d4e", teamEconomic.getGold_pm());
        TeamInfoDataModel level2 = createDataModel("\u5206\u5747\u7ecf\u6d4e\u5dee", teamEconomic.getGold_diff_pm());
        TeamInfoDataModel level3 = createDataModel("15\u5206\u949f\u7ecf\u6d4e\u5dee", teamEconomic.getGold_diff_15min());
        TeamInfoDataModel level4 = createDataModel("\u5206\u5747\u8865\u5200", teamEconomic.getCs_pm());
        TeamInfoDataModel level5 = createDataModel("15\u5206\u949f\u8865\u5200\u5dee", teamEconomic.getCs_diff_15min());
        TeamInfoDataModel level6 = createDataModel("15\u5206\u949f\u9632\u5fa1\u5854\u5dee", teamEconomic.getTd_15min());
        TeamInfoDataModel level7 = createDataModel("\u9632\u5fa1\u5854\u6570\u91cf\u6bd4", teamEconomic.getTower_ratio());
        // The percent sign is appended here, so a rate of "60" becomes "60%".
        TeamInfoDataModel level8 = createDataModel("\u4e00\u5854\u7387", teamEconomic.getFirst_tower_rate() + "%");
        list.add(level1);
        list.add(level2);
        list.add(level3);
        list.add(level4);
        list.add(level5);
        list.add(level6);
        list.add(level7);
        list.add(level8);
        // setInfoList replaces the cells, and notifyDataSetChanged redraws the whole grid.
        economicAdapter.setInfoList(list);
        economicAdapter.notifyDataSetChanged();
    }

    private void bindAggression(MatchTeamInfoModel.Aggressive aggressive) {
        // Follows the same pattern as bindEconomy, with six cells. Only the first-blood rate gets
        // a percent sign.
        if (aggressive == null) {
            aggressiveList.setVisibility(View.GONE);
            aggressiveEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        aggressiveEmptyView.setVisibility(View.GONE);
        aggressiveList.setVisibility(View.VISIBLE);
        List<TeamInfoDataModel> list = new ArrayList<>();
        TeamInfoDataModel level1 = createDataModel("\u5206\u5747\u4f24\u5bb3", aggressive.getDpm());
        TeamInfoDataModel level2 = createDataModel("\u4e00\u8840\u7387", (aggressive.getFb_rate() + "%"));
        TeamInfoDataModel level3 = createDataModel("\u573a\u5747\u51fb\u6740", aggressive.getKill_pg());
        TeamInfoDataModel level4 = createDataModel("\u573a\u5747\u6b7b\u4ea1", aggressive.getDeaths_pg());
        TeamInfoDataModel level5 = createDataModel("K/D", aggressive.getKd_ratio());
        TeamInfoDataModel level6 = createDataModel("\u5e73\u5747\u52a9\u653b/\u51fb\u6740", aggressive.getAvg_ak());
        list.add(level1);
        list.add(level2);
        list.add(level3);
        list.add(level4);
        list.add(level5);
        list.add(level6);
        aggressiveAdapter.setInfoList(list);
        aggressiveAdapter.notifyDataSetChanged();
    }

    private void bindResources(MatchTeamInfoModel.PivotalReSource resources) {
        // Follows the same pattern, with four cells and no percent values.
        if (resources == null) {
            resourceList.setVisibility(View.GONE);
            resourceEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        resourceEmptyView.setVisibility(View.GONE);
        resourceList.setVisibility(View.VISIBLE);
        List<TeamInfoDataModel> list = new ArrayList<>();
        TeamInfoDataModel r1 = createDataModel("\u573a\u5747\u5c0f\u9f99", resources.getDragons_game());
        TeamInfoDataModel r2 = createDataModel("15\u5206\u949f\u5c0f\u9f99\u6570", resources.getDragons_15());
        TeamInfoDataModel r3 = createDataModel("\u573a\u5747\u5ce1\u8c37\u5148\u950b", resources.getHerald_game());
        TeamInfoDataModel r4 = createDataModel("\u573a\u5747\u5927\u9f99", resources.getNashors_game());
        list.add(r1);
        list.add(r2);
        list.add(r3);
        list.add(r4);
        resourceAdapter.setInfoList(list);
        resourceAdapter.notifyDataSetChanged();
    }

    private void bindVision(MatchTeamInfoModel.TeamVisual teamVisual) {
        // Follows the same pattern, with four cells. Only the wards-cleared value gets a percent
        // sign.
        if (teamVisual == null) {
            visualList.setVisibility(View.GONE);
            visualEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        visualList.setVisibility(View.VISIBLE);
        visualEmptyView.setVisibility(View.GONE);
        List<TeamInfoDataModel> list = new ArrayList<>();
        TeamInfoDataModel support1 = createDataModel("\u5206\u5747\u63d2\u773c", teamVisual.getWards_pm());
        TeamInfoDataModel support2 = createDataModel("\u5206\u5747\u63a7\u5236\u5b88\u536b", teamVisual.getVision_wards_pm());
        TeamInfoDataModel support3 = createDataModel("\u5206\u5747\u6392\u773c", teamVisual.getWards_cleared_pm());
        TeamInfoDataModel support4 = createDataModel("\u6392\u773c\u6bd4\u7387", teamVisual.getWards_cleared() + "%");
        list.add(support1);
        list.add(support2);
        list.add(support3);
        list.add(support4);
        visualAdapter.setInfoList(list);
        visualAdapter.notifyDataSetChanged();
    }

    private void bindWinLose(MatchTeamInfoModel.RbWinLoseRound rbWinLoseRound) {
        // The chart needs both sides. If either red or blue is missing, the method falls through
        // to the empty state, the same as for a null argument.
        if (rbWinLoseRound == null) {
            winViewLayout.setVisibility(View.GONE);
            winLoseEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        MatchTeamInfoModel.WinLoseRound redWinLose = rbWinLoseRound.getRed();
        MatchTeamInfoModel.WinLoseRound blueWinLose = rbWinLoseRound.getBlue();
        if (redWinLose != null && blueWinLose != null) {
            winLoseEmptyView.setVisibility(View.GONE);
            winViewLayout.setVisibility(View.VISIBLE);
            // The argument order is red win, red lose, blue win, blue lose.
            winView.setBarData(redWinLose.getWin(), redWinLose.getLose(), blueWinLose.getWin(), blueWinLose.getLose());
            return;
        }
        winViewLayout.setVisibility(View.GONE);
        winLoseEmptyView.setVisibility(View.VISIBLE);
    }

    private void bindDragons(MatchTeamInfoModel.ElementDragon elementDragon) {
        // Builds five bars in a fixed order: cloud, ocean, infernal, mountain, elder. The name
        // array and colour list below are index-aligned with this order, so all three must change
        // together.
        if (elementDragon == null) {
            dragonLayout.setVisibility(View.GONE);
            dragonEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        dragonLayout.setVisibility(View.VISIBLE);
        dragonEmptyView.setVisibility(View.GONE);
        List<Pair<Integer, Integer>> list = new ArrayList<>();
        Pair<Integer, Integer> d1 = toDragonPair(elementDragon.getCloud());
        Pair<Integer, Integer> d2 = toDragonPair(elementDragon.getOcean());
        Pair<Integer, Integer> d3 = toDragonPair(elementDragon.getInfernal());
        Pair<Integer, Integer> d4 = toDragonPair(elementDragon.getMountain());
        Pair<Integer, Integer> d5 = toDragonPair(elementDragon.getElder());
        list.add(d1);
        list.add(d2);
        list.add(d3);
        list.add(d4);
        list.add(d5);
        dragonView.setStripData(list);
        // Names match the bars by index.
        String[] nameArray = new String[]{"风龙", "水龙", "火龙", "土龙", "远古龙"};
        dragonView.setBotNameArray(nameArray);
        List<Pair<Integer, Integer>> colorList = new ArrayList<>();
        // Each bar pairs its own foreground colour with one background colour taken from the theme
        // and shared by all five bars.
        int backColor = ThemeUtils.resolveThemeColor(activity, R.attr.b_3);
        colorList.add(new Pair<>(getResources().getColor(R.color.lol_bg_a6d7ec), backColor));
        colorList.add(new Pair<>(getResources().getColor(R.color.lol_bg_53cab4), backColor));
        colorList.add(new Pair<>(getResources().getColor(R.color.lol_bg_fa4e2d), backColor));
        colorList.add(new Pair<>(getResources().getColor(R.color.lol_bg_ac7a62), backColor));
        colorList.add(new Pair<>(getResources().getColor(R.color.lol_bg_c9bcd9), backColor));
        dragonView.setBarColorPairs(colorList);
    }

    private Pair<Integer, Integer> toDragonPair(MatchTeamInfoModel.DragonData dragonData) {
        // Missing dragon data becomes (0, 0), so the list keeps five entries that stay aligned
        // with the names and colours.
        if (dragonData == null) {
            return new Pair<>(0, 0);
        }
        // The first value is dragons killed and the second is dragons lost.
        return new Pair<>(dragonData.getKilled(), dragonData.getLost());
    }

    /**
     * Builds one grid cell: txt is the caption and num is the value string, passed through as
     * given, even if null.
     */
    private TeamInfoDataModel createDataModel(String txt, String num) {
        TeamInfoDataModel model = new TeamInfoDataModel();
        model.setLabel(txt);
        model.setData(num);
        return model;
    }

    final void showDialog(String title, String content) {
        // One dialog instance is reused. If it is already open, it is dismissed before the new
        // title and text are set and it is shown again.
        if (dialogFragment == null) {
            dialogFragment = DialogFactory.createDialog7();
            // The close button caption is set only once, when the dialog is created.
            dialogFragment.setCloseButtonText("关闭");
        } else {
            if (dialogFragment.isShowing()) {
                dialogFragment.dismiss();
            }
        }
        dialogFragment.setTitleMessage(title);
        dialogFragment.setContentMessage2(content);
        // The host activity is cast to FragmentActivity, so this fragment must be hosted in one.
        dialogFragment.showStyleDialog((FragmentActivity) activity);
    }
}
