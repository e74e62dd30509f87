/*
 * Shows a match's statistics under a strip of tabs: an All tab that lists every game of the match
 * followed by two per-team player KDA panels, and up to five single-game tabs with objectives,
 * bans, picks and one row per lane pairing the blue and red players. The creation arguments supply
 * the match id, the number of games and an optional starting game; onCreateView builds the
 * hierarchy once and initData then loads the starting tab. Each tab owns an in-memory LinearLayout
 * that is filled only by its first successful network response and afterwards simply swapped into
 * llContent, so returning to a tab does not request again. selectIndex is the shared state tying
 * it together: it drives tab styling, retry, whether a late single-game response is displayed, and
 * the game index handed to the rune detail screen.
 */
package com.evvenix.lol.match.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.match.activity.MatchPlayerDetailActivity;
import com.evvenix.lol.match.activity.MatchRuneDetailActivity;
import com.evvenix.lol.match.activity.MatchTeamActivity;
import com.evvenix.lol.match.model.MainRuneModel;
import com.evvenix.lol.match.model.SelectGameViewModel;
import com.evvenix.lol.match.model.SingleGameDataModel;
import com.evvenix.lol.match.model.TotalDataModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.hero.HeroRuneItemView;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.evvenix.support.component.GsonHelper;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment; newInstance and screenShot are its only public instance-facing entry
 * points besides the fragment callbacks, with loadImageFromAssetBan also exposed as a static
 * helper for drawing a hero icon in black and white.
 */
public class MatchDataOverViewFragment extends BaseFragment {

    /**
     * Inflated once and kept in the field, so when the fragment's view is requested again the
     * same, already populated hierarchy is returned instead of rebuilding it and firing new
     * requests.
     */
    private View rootView;
    /**
     * Match identifier sent with both the overview and single-game requests and also passed to the
     * rune detail screen.
     */
    private String matchId;
    /**
     * Number of games in the match; initView keeps tabs 0 through roundNum visible, so roundNum 3
     * shows All plus games 1 to 3 and hides games 4 and 5.
     */
    private int roundNum;
    /**
     * Current tab: 0 is All, 1 to 5 are single games. It equals the position in viewLists and is
     * read by retry, by the single-game response handlers and by the rune icon click handlers.
     */
    private int selectIndex = 0;
    /**
     * Optional starting game as text; initData only reacts to "1" to "5", while null or empty
     * keeps the All tab.
     */
    private String round_index;

    /**
     * Small indicator images, one under each tab label; selectView keeps only the selected one
     * visible.
     */
    private ImageView imgAll;
    private ImageView imgFirst;
    private ImageView imgSecond;
    private ImageView imgThird;
    private ImageView imgForth;
    private ImageView imgFifth;

    /**
     * Tab labels; all six share onClickListener, which tells them apart by view id.
     */
    private TextView tvAll;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvForth;
    private TextView tvFifth;

    /**
     * Pairs each tab label with its indicator in tab order, so list position equals selectIndex
     * and initView can hide tabs by index.
     */
    private List<SelectGameViewModel> viewLists;

    /**
     * Tab strip, captured together with llContent by screenShot.
     */
    private LinearLayout tabLayout;
    private NestedScrollView scrollViewContent;

    /**
     * Per-tab content containers created in code rather than found in the layout. A non-zero child
     * count marks a tab as already loaded, which is how getAllData and getSingleData decide to
     * reuse instead of requesting.
     */
    private LinearLayout llAll;
    private LinearLayout llFirst;
    private LinearLayout llSecond;
    private LinearLayout llThird;
    private LinearLayout llForth;
    private LinearLayout llFifth;

    /**
     * Host that receives exactly one per-tab container at a time through showContentView.
     */
    private LinearLayout llContent;
    /**
     * Wrapper around the loading, empty and retry overlays; it is visible whenever llContent is
     * hidden and hidden whenever content shows.
     */
    private RelativeLayout rlOther;

    /**
     * Status overlays switched by the show helpers so that at most one is visible; the retry
     * overlay is also clickable and reloads the selected tab.
     */
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private RelativeLayout retryView;

    /**
     * Payload of the last All-tab response; assigned just before addAllView reads it.
     */
    private TotalDataModel totalDataModel;

    /**
     * Holds the network subscriptions; created in initData, which must run before either loader
     * because both add to it.
     */
    private CompositeDisposable disposable;

    /**
     * Rune series entries read from a bundled JSON asset and searched by id to find each player's
     * rune frame images; initRuneData guarantees it is never null.
     */
    private List<MainRuneModel> runeLists;

    /**
     * Shared handler for the six tabs and the retry overlay. A tab click selects and loads only
     * when it differs from selectIndex, so tapping the current tab does nothing; a retry click
     * keeps the selection and repeats its load.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_all:
                    // selectView runs before the load so selectIndex is already updated when an
                    // asynchronous response compares against it.
                    if (selectIndex != 0) {
                        selectView(0);
                        getAllData();
                    }
                    break;
                case R.id.tv_first:
                    if (selectIndex != 1) {
                        selectView(1);
                        getSingleData(1, llFirst);
                    }
                    break;
                case R.id.tv_second:
                    if (selectIndex != 2) {
                        selectView(2);
                        getSingleData(2, llSecond);
                    }
                    break;
                case R.id.tv_third:
                    if (selectIndex != 3) {
                        selectView(3);
                        getSingleData(3, llThird);
                    }
                    break;
                case R.id.tv_forth:
                    if (selectIndex != 4) {
                        selectView(4);
                        getSingleData(4, llForth);
                    }
                    break;
                case R.id.tv_fifth:
                    if (selectIndex != 5) {
                        selectView(5);
                        getSingleData(5, llFifth);
                    }
                    break;
                // Retry reuses the current selection rather than changing tabs.
                case R.id.global_retry_loading:
                    retryLoadData();
                    break;
            }
        }
    };

    /**
     * Repeats the load for whichever tab is selected. A failed request never fills its container,
     * so the loader finds it empty and goes back to the network rather than to the cached view.
     */
    private void retryLoadData() {
        switch (selectIndex) {
            case 0:
                getAllData();
                break;
            case 1:
                getSingleData(1, llFirst);
                break;
            case 2:
                getSingleData(2, llSecond);
                break;
            case 3:
                getSingleData(3, llThird);
                break;
            case 4:
                getSingleData(4, llForth);
                break;
            case 5:
                getSingleData(5, llFifth);
                break;
        }
    }

    /**
     * Factory that stores the three arguments under the keys getBundleData reads back; the key
     * strings must stay identical in both places. A null roundIndex leaves the All tab as the
     * start.
     */
    public static MatchDataOverViewFragment newInstance(String matchId, int roundNum, String roundIndex) {
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        args.putInt("roundNum", roundNum);
        args.putString("round_index", roundIndex);
        MatchDataOverViewFragment fragment = new MatchDataOverViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets everything up only while rootView is null. The order matters: arguments first because
     * initView needs roundNum, rune data before any single-game render, views before selectView
     * which needs viewLists, and selectView(0) before initData, which may replace that choice with
     * a specific game.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the layout's root is not attached here and is
            // returned for the framework to add.
            rootView = inflater.inflate(R.layout.match_fragment_data_overview, null);
            getBundleData();
            initRuneData();
            initView();
            selectView(0);
            initData();
        }
        return rootView;
    }

    /**
     * Reads the rune series table from the local asset through LolDataHelper and parses it with
     * the shared Gson instance into a typed list.
     */
    private void initRuneData() {
        //初始化
        String json = LolDataHelper.getTextFromLocal(getActivity(), "rune/tbl_s8_talents_series.json");
        // The anonymous TypeToken carries the generic element type so Gson builds MainRuneModel
        // objects rather than generic maps.
        runeLists = (List<MainRuneModel>) GsonHelper.getmInstance().fromJson(json, new TypeToken<List<MainRuneModel>>() {
        }.getType());
        // Missing or unparsable JSON gives null; replacing it with an empty list lets the rune
        // lookup loops in addIndexView simply find no match.
        if (null == runeLists) {
            runeLists = new ArrayList<>();
        }
    }

    /**
     * Copies the creation arguments into fields. Without arguments they keep their defaults: null
     * matchId, roundNum 0 so only the All tab is visible, and null round_index so the All tab is
     * loaded.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("matchId");
            roundNum = bundle.getInt("roundNum");
            round_index = bundle.getString("round_index");
        }
    }

    /**
     * Finds the views, attaches the shared click handler, creates the six in-memory containers and
     * decides which tabs are visible from roundNum.
     */
    private void initView() {
        tabLayout = (LinearLayout) rootView.findViewById(R.id.tabLayout);
        scrollViewContent = (NestedScrollView) rootView.findViewById(R.id.scrollViewContent);

        tvAll = (TextView) rootView.findViewById(R.id.tv_all);
        tvFirst = (TextView) rootView.findViewById(R.id.tv_first);
        tvSecond = (TextView) rootView.findViewById(R.id.tv_second);
        tvThird = (TextView) rootView.findViewById(R.id.tv_third);
        tvForth = (TextView) rootView.findViewById(R.id.tv_forth);
        tvFifth = (TextView) rootView.findViewById(R.id.tv_fifth);
        tvAll.setOnClickListener(onClickListener);
        tvFirst.setOnClickListener(onClickListener);
        tvSecond.setOnClickListener(onClickListener);
        tvThird.setOnClickListener(onClickListener);
        tvForth.setOnClickListener(onClickListener);
        tvFifth.setOnClickListener(onClickListener);

        imgAll = (ImageView) rootView.findViewById(R.id.img_all);
        imgFirst = (ImageView) rootView.findViewById(R.id.img_first);
        imgSecond = (ImageView) rootView.findViewById(R.id.img_second);
        imgThird = (ImageView) rootView.findViewById(R.id.img_third);
        imgForth = (ImageView) rootView.findViewById(R.id.img_forth);
        imgFifth = (ImageView) rootView.findViewById(R.id.img_fifth);

        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        rlOther = (RelativeLayout) rootView.findViewById(R.id.rl_other);

        loadingView = (RelativeLayout) rootView.findViewById(R.id.global_loading);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.global_empty_view);
        TextView empty_text = (TextView) rootView.findViewById(R.id.empty_text);
        // Gives the shared empty overlay its fixed message text.
        empty_text.setText("暂无数据");
        retryView = (RelativeLayout) rootView.findViewById(R.id.global_retry_loading);
        // The retry overlay shares the tab listener; its id routes to retryLoadData.
        retryView.setOnClickListener(onClickListener);

        // Containers are built from the activity context and set vertical, so game blocks, KDA
        // panels and lane rows stack top to bottom in add order.
        llAll = new LinearLayout(getActivity());
        llFirst = new LinearLayout(getActivity());
        llSecond = new LinearLayout(getActivity());
        llThird = new LinearLayout(getActivity());
        llForth = new LinearLayout(getActivity());
        llFifth = new LinearLayout(getActivity());

        llAll.setOrientation(LinearLayout.VERTICAL);
        llFirst.setOrientation(LinearLayout.VERTICAL);
        llSecond.setOrientation(LinearLayout.VERTICAL);
        llThird.setOrientation(LinearLayout.VERTICAL);
        llForth.setOrientation(LinearLayout.VERTICAL);
        llFifth.setOrientation(LinearLayout.VERTICAL);

        // Insertion order defines tab indexes: position 0 is All, then games 1 to 5.
        viewLists = new ArrayList<>();
        viewLists.add(new SelectGameViewModel(tvAll, imgAll));
        viewLists.add(new SelectGameViewModel(tvFirst, imgFirst));
        viewLists.add(new SelectGameViewModel(tvSecond, imgSecond));
        viewLists.add(new SelectGameViewModel(tvThird, imgThird));
        viewLists.add(new SelectGameViewModel(tvForth, imgForth));
        viewLists.add(new SelectGameViewModel(tvFifth, imgFifth));

        // Shows roundNum + 1 tabs. With roundNum 2, indexes 0, 1 and 2 stay visible and 3, 4 and 5
        // become INVISIBLE, which keeps their space in the strip while hiding them.
        for (int i = 0; i < viewLists.size(); i++) {
            if (i < roundNum + 1) {
                viewLists.get(i).getTextView().setVisibility(View.VISIBLE);
            } else {
                viewLists.get(i).getTextView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Records the selection and restyles every tab: the selected one gets the selected background,
     * colour t_4 and a visible indicator; every other tab gets the day or night unselected
     * background and text colour chosen by ThemeUtil.isNight and a hidden indicator. It only
     * styles; loading happens in the callers.
     */
    private void selectView(int index) {
        selectIndex = index;
        for (int i = 0; i < viewLists.size(); i++) {
            if (index == i) {
                viewLists.get(i).getTextView().setBackgroundResource(R.drawable.match_class_select_bg);
                viewLists.get(i).getTextView().setTextColor(getResources().getColor(R.color.t_4));
                viewLists.get(i).getImageView().setVisibility(View.VISIBLE);
            } else {
                if (ThemeUtil.isNight()) {
                    viewLists.get(i).getTextView().setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                    viewLists.get(i).getTextView().setTextColor(getResources().getColor(R.color.t_1_night));
                } else {
                    viewLists.get(i).getTextView().setBackgroundResource(R.drawable.match_class_select_no_bg);
                    viewLists.get(i).getTextView().setTextColor(getResources().getColor(R.color.t_1));
                }
                viewLists.get(i).getImageView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Creates the subscription container, then loads the starting tab chosen by round_index.
     */
    private void initData() {
        disposable = new CompositeDisposable();

        // No starting game: load All, which onCreateView has already highlighted.
        if (TextUtils.isEmpty(round_index)) {
            getAllData();
        } else {
            // Each case selects and loads that game. A value outside "1" to "5" matches no case,
            // so no request is made and the All tab stays highlighted.
            switch (round_index) {
                case "1":
                    selectView(1);
                    getSingleData(1, llFirst);
                    break;
                case "2":
                    selectView(2);
                    getSingleData(2, llSecond);
                    break;
                case "3":
                    selectView(3);
                    getSingleData(3, llThird);
                    break;
                case "4":
                    selectView(4);
                    getSingleData(4, llForth);
                    break;
                case "5":
                    selectView(5);
                    getSingleData(5, llFifth);
                    break;
            }
        }
    }

    /**
     * Shows the All tab. A filled llAll is reused as is; otherwise the loading overlay appears and
     * the overview is fetched on an IO thread, with the result delivered on the Android main
     * thread where views may be changed.
     */
    private void getAllData() {
        if (llAll.getChildCount() > 0)
            showContentView(llAll);
        else {
            showLoadingView();
            // The subscription is added to disposable, so it belongs to the same container as the
            // single-game requests.
            disposable.add(LOLServiceModel.INSTANCE.getOverViewData(matchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<TotalDataModel>>() {
                        @Override
                        public void accept(Result<TotalDataModel> result) throws Exception {
                            // A null result or null payload shows the empty overlay and builds
                            // nothing; addAllView relies on totalDataModel being non-null for its
                            // player panels.
                            if (null == result) {
                                showEmptyView();
                                return;
                            }
                            totalDataModel = result.getData();
                            if (null == totalDataModel) {
                                showEmptyView();
                                return;
                            }
                            // Clears the overlays, fills llAll from totalDataModel, then places
                            // llAll into llContent.
                            showDataView();
                            addAllView();
                            showContentView(llAll);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parse failures show the retry overlay; tapping it calls
                            // retryLoadData, which comes back here because llAll is still empty.
                            showRetryView();
                        }
                    }));
        }
    }

    /**
     * Fills llAll with one summary block per game from totalDataModel, then appends the blue and
     * red player KDA panels. Requires totalDataModel to be non-null, which the only caller
     * guarantees.
     */
    private void addAllView() {
        // With a null or empty match list the game loop is skipped, but the two KDA panels below
        // are still added.
        if (totalDataModel != null && totalDataModel.getMatches() != null && totalDataModel.getMatches().size() > 0) {
            for (int i = 0; i < totalDataModel.getMatches().size(); i++) {
                final TotalDataModel.SingleMatch match = totalDataModel.getMatches().get(i);
                View view = View.inflate(getActivity(), R.layout.match_item_end_data, null);
                // Width shared by the five ban or pick cells on one side: screen width minus a 110
                // dp margin converted by dip2px, halved. On a 1080 px screen where dip2px gives
                // 330, that is (1080 - 330) / 2 = 375, so each cell is 75 px wide.
                int picWidth = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dip2px(getActivity(), 110)) / 2;

                // The divider appears only between games, so the first block starts without one.
                view.findViewById(R.id.line).setVisibility(i == 0 ? View.GONE : View.VISIBLE);

                //顶部数据 对阵数据
                ImageView ivBlueResult = (ImageView) view.findViewById(R.id.img_blue_result);
                TextView tvBlueTeam = (TextView) view.findViewById(R.id.tv_blue_team);
                ImageView ivRedResult = (ImageView) view.findViewById(R.id.img_red_result);
                TextView tvRedTeam = (TextView) view.findViewById(R.id.tv_red_team);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_time);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_time_Second);

                // A winner of exactly "blue" gives blue the victory icon; any other value gives it
                // to red.
                if (match.getWinner().equals("blue")) {
                    ivBlueResult.setImageResource(R.drawable.sc_victory_ic);
                    ivRedResult.setImageResource(R.drawable.sc_failure_ic);
                } else {
                    ivBlueResult.setImageResource(R.drawable.sc_failure_ic);
                    ivRedResult.setImageResource(R.drawable.sc_victory_ic);
                }
                // Ids and names are copied into finals so the click listeners below can read them
                // later.
                tvBlueTeam.setText(match.getBlue_team().getName());
                tvRedTeam.setText(match.getRed_team().getName());
                final String blueId = match.getBlue_team().getId();
                final String blueName = match.getBlue_team().getName();
                final String redId = match.getRed_team().getId();
                final String redName = match.getRed_team().getName();
                // Team name taps open MatchTeamActivity with the team id as param_arg1, the name
                // as param_arg2 and true as param_arg3.
                tvBlueTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("param_arg1", blueId);
                        bundle.putString("param_arg2", blueName);
                        bundle.putBoolean("param_arg3", true);
                        ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
                    }
                });
                tvRedTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("param_arg1", redId);
                        bundle.putString("param_arg2", redName);
                        bundle.putBoolean("param_arg3", true);
                        ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
                    }
                });

                // Title numbers games from 1, so the block at i = 2 shows game 3; the second time
                // view shows the game duration.
                tvTitle.setText("第" + (i + 1) + "场");
                tvTime.setText("游戏时长:" + match.getDuration());

                //目标：一血、一塔、击杀、金钱、防御塔、大龙、小龙
                //一血
                ImageView ivBlueFirstBlood = (ImageView) view.findViewById(R.id.img_blue_first_blood);
                ImageView ivRedFirstBlood = (ImageView) view.findViewById(R.id.img_red_first_blood);

                //一塔
                ImageView ivBlueFirstTower = (ImageView) view.findViewById(R.id.img_blue_first_tower);
                ImageView ivRedFirstTower = (ImageView) view.findViewById(R.id.img_red_first_tower);

                // Only blue's is_first flags are read: when blue lacks first kill or first tower,
                // the marker goes to red, so each marker always appears on exactly one side.
                if (match.getBlue_team().getObjectives().getKills().isIs_first()) {
                    ivBlueFirstBlood.setVisibility(View.VISIBLE);
                    ivRedFirstBlood.setVisibility(View.GONE);
                } else {
                    ivBlueFirstBlood.setVisibility(View.GONE);
                    ivRedFirstBlood.setVisibility(View.VISIBLE);
                }
                if (match.getBlue_team().getObjectives().getTowers().isIs_first()) {
                    ivBlueFirstTower.setVisibility(View.VISIBLE);
                    ivRedFirstTower.setVisibility(View.GONE);
                } else {
                    ivBlueFirstTower.setVisibility(View.GONE);
                    ivRedFirstTower.setVisibility(View.VISIBLE);
                }

                //击杀
                TextView tvBlueKill = (TextView) view.findViewById(R.id.tv_blue_kill);
                ProgressBar pbBlueKill = (ProgressBar) view.findViewById(R.id.pb_blue_kill);

                //金钱
                TextView tvBlueGold = (TextView) view.findViewById(R.id.tv_blue_gold);
                ProgressBar pbBlueGold = (ProgressBar) view.findViewById(R.id.pb_blue_gold);

                //防御塔
                TextView tvBlueTower = (TextView) view.findViewById(R.id.tv_blue_tower);
                ProgressBar pbBlueTower = (ProgressBar) view.findViewById(R.id.pb_blue_tower);

                //大龙
                TextView tvBlueBigDragon = (TextView) view.findViewById(R.id.tv_blue_big_dragon);
                ProgressBar pbBlueBigDragon = (ProgressBar) view.findViewById(R.id.pb_blue_big_dragon);

                //小龙
                TextView tvBlueSmallDragon = (TextView) view.findViewById(R.id.tv_blue_small_dragon);
                ProgressBar pbBlueSmallDragon = (ProgressBar) view.findViewById(R.id.pb_blue_small_dragon);

                TextView tvRedKill = (TextView) view.findViewById(R.id.tv_red_kill);
                ProgressBar pbRedKill = (ProgressBar) view.findViewById(R.id.pb_red_kill);

                TextView tvRedGold = (TextView) view.findViewById(R.id.tv_red_gold);
                ProgressBar pbRedGold = (ProgressBar) view.findViewById(R.id.pb_red_gold);

                TextView tvRedTower = (TextView) view.findViewById(R.id.tv_red_tower);
                ProgressBar pbRedTower = (ProgressBar) view.findViewById(R.id.pb_red_tower);

                TextView tvRedBigDragon = (TextView) view.findViewById(R.id.tv_red_big_dragon);
                ProgressBar pbRedBigDragon = (ProgressBar) view.findViewById(R.id.pb_red_big_dragon);

                TextView tvRedSmallDragon = (TextView) view.findViewById(R.id.tv_red_small_dragon);
                ProgressBar pbRedSmallDragon = (ProgressBar) view.findViewById(R.id.pb_red_small_dragon);

                // Counts are shown as received, with "-" for null or empty text; gold keeps its
                // original text, including any k suffix.
                tvBlueKill.setText(TextUtils.isEmpty(match.getBlue_team().getObjectives().getKills().getCount()) ? "-" : match.getBlue_team().getObjectives().getKills().getCount());
                tvRedKill.setText(TextUtils.isEmpty(match.getRed_team().getObjectives().getKills().getCount()) ? "-" : match.getRed_team().getObjectives().getKills().getCount());
                tvBlueGold.setText(TextUtils.isEmpty(match.getBlue_team().getObjectives().getGold()) ? "-" : match.getBlue_team().getObjectives().getGold());
                tvRedGold.setText(TextUtils.isEmpty(match.getRed_team().getObjectives().getGold()) ? "-" : match.getRed_team().getObjectives().getGold());
                tvBlueTower.setText(TextUtils.isEmpty(match.getBlue_team().getObjectives().getTowers().getCount()) ? "-" : match.getBlue_team().getObjectives().getTowers().getCount());
                tvRedTower.setText(TextUtils.isEmpty(match.getRed_team().getObjectives().getTowers().getCount()) ? "-" : match.getRed_team().getObjectives().getTowers().getCount());
                tvBlueBigDragon.setText(TextUtils.isEmpty(match.getBlue_team().getObjectives().getBarons()) ? "-" : match.getBlue_team().getObjectives().getBarons());
                tvRedBigDragon.setText(TextUtils.isEmpty(match.getRed_team().getObjectives().getBarons()) ? "-" : match.getRed_team().getObjectives().getBarons());
                tvBlueSmallDragon.setText(TextUtils.isEmpty(match.getBlue_team().getObjectives().getDragons().getNum()) ? "-" : match.getBlue_team().getObjectives().getDragons().getNum());
                tvRedSmallDragon.setText(TextUtils.isEmpty(match.getRed_team().getObjectives().getDragons().getNum()) ? "-" : match.getRed_team().getObjectives().getDragons().getNum());

                // Bar maxima start at 0; any comparison that fails to parse leaves its max at 0,
                // which the rounding step below raises to 10.
                int maxKill = 0;
                int maxGold = 0;
                int maxTower = 0;
                int maxBigDragon = 0;
                int maxSmallDragon = 0;

                // Each max is the larger of the blue and red counts; on a tie the red value is
                // taken, which is the same number.
                try {
                    if (Integer.parseInt(match.getBlue_team().getObjectives().getKills().getCount()) > Integer.parseInt(match.getRed_team().getObjectives().getKills().getCount())) {
                        maxKill = Integer.parseInt(match.getBlue_team().getObjectives().getKills().getCount());
                    } else {
                        maxKill = Integer.parseInt(match.getRed_team().getObjectives().getKills().getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Every "k" is removed from the gold text and the float is truncated to an
                    // int, so "12.8k" becomes 12 and both bars compare whole thousands.
                    if ((int) Float.parseFloat(match.getBlue_team().getObjectives().getGold().replace("k", "")) > (int) Float.parseFloat(match.getRed_team().getObjectives().getGold().replace("k", ""))) {
                        maxGold = (int) Float.parseFloat(match.getBlue_team().getObjectives().getGold().replace("k", ""));
                    } else {
                        maxGold = (int) Float.parseFloat(match.getRed_team().getObjectives().getGold().replace("k", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Integer.parseInt(match.getBlue_team().getObjectives().getTowers().getCount()) > Integer.parseInt(match.getRed_team().getObjectives().getTowers().getCount())) {
                        maxTower = Integer.parseInt(match.getBlue_team().getObjectives().getTowers().getCount());
                    } else {
                        maxTower = Integer.parseInt(match.getRed_team().getObjectives().getTowers().getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Integer.parseInt(match.getBlue_team().getObjectives().getBarons()) > Integer.parseInt(match.getRed_team().getObjectives().getBarons())) {
                        maxBigDragon = Integer.parseInt(match.getBlue_team().getObjectives().getBarons());
                    } else {
                        maxBigDragon = Integer.parseInt(match.getRed_team().getObjectives().getBarons());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Integer.parseInt(match.getBlue_team().getObjectives().getDragons().getNum()) > Integer.parseInt(match.getRed_team().getObjectives().getDragons().getNum())) {
                        maxSmallDragon = Integer.parseInt(match.getBlue_team().getObjectives().getDragons().getNum());
                    } else {
                        maxSmallDragon = Integer.parseInt(match.getRed_team().getObjectives().getDragons().getNum());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rounds each max up to a multiple of 10 with a floor of 10: 7 becomes 10, 23 has
                // 10 - 3 added to become 30, and 40 stays 40 because its last digit is 0.
                if (maxKill <= 10) {
                    maxKill = 10;
                } else {
                    String max = String.valueOf(maxKill);
                    String tmp = max.substring((max.length() - 1));
                    if (!tmp.equals("0")) {
                        maxKill += 10 - Integer.parseInt(tmp);
                    }
                }

                if (maxGold <= 10) {
                    maxGold = 10;
                } else {
                    String max = String.valueOf(maxGold);
                    String tmp = max.substring((max.length() - 1));
                    if (!tmp.equals("0")) {
                        maxGold += 10 - Integer.parseInt(tmp);
                    }
                }

                if (maxTower <= 10) {
                    maxTower = 10;
                } else {
                    String max = String.valueOf(maxTower);
                    String tmp = max.substring((max.length() - 1));
                    if (!tmp.equals("0")) {
                        maxTower += 10 - Integer.parseInt(tmp);
                    }
                }

                if (maxBigDragon <= 10) {
                    maxBigDragon = 10;
                } else {
                    String max = String.valueOf(maxBigDragon);
                    String tmp = max.substring((max.length() - 1));
                    if (!tmp.equals("0")) {
                        maxBigDragon += 10 - Integer.parseInt(tmp);
                    }
                }

                if (maxSmallDragon <= 10) {
                    maxSmallDragon = 10;
                } else {
                    String max = String.valueOf(maxSmallDragon);
                    String tmp = max.substring((max.length() - 1));
                    if (!tmp.equals("0")) {
                        maxSmallDragon += 10 - Integer.parseInt(tmp);
                    }
                }

                // Both bars of a stat share one max so their lengths compare directly; kills of 23
                // and 17 under a max of 30 fill about 77% and 57%.
                pbBlueKill.setMax(maxKill);
                pbRedKill.setMax(maxKill);
                // Progress parsing is wrapped so a non-numeric count only leaves that bar's
                // progress unset instead of aborting the whole block.
                try {
                    pbBlueKill.setProgress(Integer.parseInt(match.getBlue_team().getObjectives().getKills().getCount()));
                    pbRedKill.setProgress(Integer.parseInt(match.getRed_team().getObjectives().getKills().getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pbBlueGold.setMax(maxGold);
                pbRedGold.setMax(maxGold);
                try {
                    // Gold progress uses the same k-stripped, truncated value that fed the max.
                    pbBlueGold.setProgress((int) Float.parseFloat(match.getBlue_team().getObjectives().getGold().replace("k", "")));
                    pbRedGold.setProgress((int) Float.parseFloat(match.getRed_team().getObjectives().getGold().replace("k", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pbBlueTower.setMax(maxTower);
                pbRedTower.setMax(maxTower);
                try {
                    pbBlueTower.setProgress(Integer.parseInt(match.getBlue_team().getObjectives().getTowers().getCount()));
                    pbRedTower.setProgress(Integer.parseInt(match.getRed_team().getObjectives().getTowers().getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pbBlueBigDragon.setMax(maxBigDragon);
                pbRedBigDragon.setMax(maxBigDragon);
                try {
                    pbBlueBigDragon.setProgress(Integer.parseInt(match.getBlue_team().getObjectives().getBarons()));
                    pbRedBigDragon.setProgress(Integer.parseInt(match.getRed_team().getObjectives().getBarons()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pbBlueSmallDragon.setMax(maxSmallDragon);
                pbRedSmallDragon.setMax(maxSmallDragon);
                try {
                    pbBlueSmallDragon.setProgress(Integer.parseInt(match.getBlue_team().getObjectives().getDragons().getNum()));
                    pbRedSmallDragon.setProgress(Integer.parseInt(match.getRed_team().getObjectives().getDragons().getNum()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //小龙数组
                LinearLayout llBlueSmallDragon = (LinearLayout) view.findViewById(R.id.ll_blue_small_dragon);
                LinearLayout llRedSmallDragon = (LinearLayout) view.findViewById(R.id.ll_red_small_dragon);
                // One icon per dragon entry in list order; each of the four recognised names
                // selects a drawable, and any other name still adds the icon with the inflated
                // view's own image.
                List<String> blueDragon = match.getBlue_team().getObjectives().getDragons().getDetail();
                List<String> redDragon = match.getRed_team().getObjectives().getDragons().getDetail();
                // Blue entries use the left item layout and red entries the right one.
                for (int j = 0; j < blueDragon.size(); j++) {
                    ImageView imgSmallDragon = (ImageView) View.inflate(getActivity(), R.layout.match_item_small_dragon_left, null);
                    if (blueDragon.get(j).equals("cloud")) {
                        imgSmallDragon.setImageResource(R.drawable.feng_long_ic);
                    } else if (blueDragon.get(j).equals("ocean")) {
                        imgSmallDragon.setImageResource(R.drawable.shui_long_ic);
                    } else if (blueDragon.get(j).equals("mountain")) {
                        imgSmallDragon.setImageResource(R.drawable.tu_long_ic);
                    } else if (blueDragon.get(j).equals("infernal")) {
                        imgSmallDragon.setImageResource(R.drawable.huo_long_ic);
                    }
                    llBlueSmallDragon.addView(imgSmallDragon);
                }
                for (int j = 0; j < redDragon.size(); j++) {
                    ImageView imgSmallDragon = (ImageView) View.inflate(getActivity(), R.layout.match_item_small_dragon_right, null);
                    if (redDragon.get(j).equals("cloud")) {
                        imgSmallDragon.setImageResource(R.drawable.feng_long_ic);
                    } else if (redDragon.get(j).equals("ocean")) {
                        imgSmallDragon.setImageResource(R.drawable.shui_long_ic);
                    } else if (redDragon.get(j).equals("mountain")) {
                        imgSmallDragon.setImageResource(R.drawable.tu_long_ic);
                    } else if (redDragon.get(j).equals("infernal")) {
                        imgSmallDragon.setImageResource(R.drawable.huo_long_ic);
                    }
                    llRedSmallDragon.addView(imgSmallDragon);
                }

                //Ban/Pick/击杀/阵亡/助攻
                LinearLayout llBlueBan = (LinearLayout) view.findViewById(R.id.ll_blue_ban);
                LinearLayout llRedBan = (LinearLayout) view.findViewById(R.id.ll_red_ban);

                LinearLayout llBluePick = (LinearLayout) view.findViewById(R.id.ll_blue_pick);
                LinearLayout llRebPick = (LinearLayout) view.findViewById(R.id.ll_reb_pick);

                LinearLayout llBlueKill = (LinearLayout) view.findViewById(R.id.ll_blue_kill);
                LinearLayout llRebKill = (LinearLayout) view.findViewById(R.id.ll_reb_kill);

                LinearLayout llBlueDead = (LinearLayout) view.findViewById(R.id.ll_blue_dead);
                LinearLayout llRebDead = (LinearLayout) view.findViewById(R.id.ll_reb_dead);

                LinearLayout llBlueHelp = (LinearLayout) view.findViewById(R.id.ll_blue_help);
                LinearLayout llRebHelp = (LinearLayout) view.findViewById(R.id.ll_reb_help);

                //BanStart
                for (int j = 0; j < 5; j++) {
                    View banItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_left, null);
                    ImageView imgBan = (ImageView) banItemView.findViewById(R.id.img_pic);
                    ImageView banImageView = (ImageView) banItemView.findViewById(R.id.img_ban_flag);
                    // The ban flag overlay is made visible on every ban cell, placeholders
                    // included.
                    banImageView.setVisibility(View.VISIBLE);
                    RelativeLayout rlPic = (RelativeLayout) banItemView.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
                    // Cells are picWidth / 5 wide and 5 dp shorter than wide; with picWidth 375
                    // and dip2px(5) returning 15 that gives 75 by 60.
                    layoutParams.width = picWidth / 5;
                    layoutParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(layoutParams);
                    if (j < match.getBlue_team().getBans().size()) {
                        String heroId = match.getBlue_team().getBans().get(j);
                        // HeroParse resolves the id to a hero model whose pic_url supplies the
                        // icon name for the asset loader.
                        HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                        if (null != heroModel) {
                            String iconPic = heroModel.getPic_url();
                            // Banned heroes are drawn through loadImageFromAssetBan, which
                            // converts the icon to black and white.
                            loadImageFromAssetBan(getActivity(), iconPic, imgBan, GlobalDefine.HeroIconPath);
                        } else {
                            setDefault(imgBan);
                        }
                    } else {
                        setDefault(imgBan);
                    }
                    llBlueBan.addView(banItemView);
                }

                for (int j = 0; j < 5; j++) {
                    View banItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_right, null);
                    ImageView imgBan = (ImageView) banItemView.findViewById(R.id.img_pic);
                    ImageView banImageView = (ImageView) banItemView.findViewById(R.id.img_ban_flag);
                    banImageView.setVisibility(View.VISIBLE);
                    RelativeLayout rlPic = (RelativeLayout) banItemView.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
                    layoutParams.width = picWidth / 5;
                    layoutParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(layoutParams);
                    // Red bans are handled exactly like blue ones, filling the red ban column.
                    if (j < match.getRed_team().getBans().size()) {
                        String heroId = match.getRed_team().getBans().get(j);
                        HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                        if (null != heroModel) {
                            String iconPic = heroModel.getPic_url();
                            loadImageFromAssetBan(getActivity(), iconPic, imgBan, GlobalDefine.HeroIconPath);
                        } else {
                            setDefault(imgBan);
                        }
                    } else {
                        setDefault(imgBan);
                    }
                    llRedBan.addView(banItemView);
                }

                //BanEnd


                //PickStart
                for (int j = 0; j < 5; j++) {
                    if (j < 5) {
                        View pickItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_left, null);
                        ImageView imgPick = (ImageView) pickItemView.findViewById(R.id.img_pic);
                        RelativeLayout rlPic = (RelativeLayout) pickItemView.findViewById(R.id.rl_pic);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        // The pick is read with get(j) outside any try, so each team's picks list
                        // must hold at least five entries; picked heroes are drawn in colour
                        // through Utils.loadImageFromAsset.
                        String heroId = match.getBlue_team().getPicks().get(j).getChampion_id();
                        HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                        if (null != heroModel) {
                            String iconPic = heroModel.getPic_url();
                            Utils.loadImageFromAsset(iconPic, imgPick, GlobalDefine.HeroIconPath);
                        } else {
                            setDefault(imgPick);
                        }
                        llBluePick.addView(pickItemView);
                    }
                    if (j < 5) {
                        View pickItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_right, null);
                        ImageView imgPick = (ImageView) pickItemView.findViewById(R.id.img_pic);
                        RelativeLayout rlPic = (RelativeLayout) pickItemView.findViewById(R.id.rl_pic);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        // Red pick icon uses the right-hand layout and the red picks list at the
                        // same position.
                        String heroId = match.getRed_team().getPicks().get(j).getChampion_id();
                        HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                        if (null != heroModel) {
                            String iconPic = heroModel.getPic_url();
                            Utils.loadImageFromAsset(iconPic, imgPick, GlobalDefine.HeroIconPath);
                        } else {
                            setDefault(imgPick);
                        }
                        llRebPick.addView(pickItemView);
                    }

                    if (j < 5) {
                        View KillItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                        TextView tvKill = (TextView) KillItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) KillItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        // Any exception while reading this pick's kills is caught and the cell
                        // shows "-", so one bad entry does not stop the remaining cells.
                        try {
                            tvKill.setText(TextUtils.isEmpty(String.valueOf(match.getBlue_team().getPicks().get(j).getKills())) ? "-" : match.getBlue_team().getPicks().get(j).getKills());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvKill.setText("-");
                        }
                        llBlueKill.addView(KillItemView);
                    }

                    if (j < 5) {
                        View killItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                        TextView tvKill = (TextView) killItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) killItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        try {
                            // Same fallback for red kills; the cell keeps the pick icon's size so
                            // columns line up.
                            tvKill.setText(TextUtils.isEmpty(String.valueOf(match.getRed_team().getPicks().get(j).getKills())) ? "-" : match.getRed_team().getPicks().get(j).getKills());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvKill.setText("-");
                        }
                        llRebKill.addView(killItemView);
                    }

                    if (j < 5) {
                        View deadItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                        TextView tvDead = (TextView) deadItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) deadItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        try {
                            // Deaths column for blue, with the same size and "-" fallback as
                            // kills.
                            tvDead.setText(TextUtils.isEmpty(String.valueOf(match.getBlue_team().getPicks().get(j).getDeaths())) ? "-" : match.getBlue_team().getPicks().get(j).getDeaths());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvDead.setText("-");
                        }
                        llBlueDead.addView(deadItemView);
                    }

                    if (j < 5) {
                        View deadItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                        TextView tvDead = (TextView) deadItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) deadItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        try {
                            tvDead.setText(TextUtils.isEmpty(String.valueOf(match.getRed_team().getPicks().get(j).getDeaths())) ? "-" : match.getRed_team().getPicks().get(j).getDeaths());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvDead.setText("-");
                        }
                        llRebDead.addView(deadItemView);
                    }

                    if (j < 5) {
                        View helpItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                        TextView tvHelp = (TextView) helpItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) helpItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        try {
                            // Assists column for blue; the red assists cell follows with the same
                            // rules.
                            tvHelp.setText(TextUtils.isEmpty(String.valueOf(match.getBlue_team().getPicks().get(j).getAssists())) ? "-" : match.getBlue_team().getPicks().get(j).getAssists());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvHelp.setText("-");
                        }
                        llBlueHelp.addView(helpItemView);
                    }

                    if (j < 5) {
                        View helpItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                        TextView tvHelp = (TextView) helpItemView.findViewById(R.id.num);
                        RelativeLayout rlPic = (RelativeLayout) helpItemView.findViewById(R.id.rl_text);
                        ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                        picLayouetParams.width = picWidth / 5;
                        picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                        rlPic.setLayoutParams(picLayouetParams);
                        try {
                            tvHelp.setText(TextUtils.isEmpty(String.valueOf(match.getRed_team().getPicks().get(j).getAssists())) ? "-" : match.getRed_team().getPicks().get(j).getAssists());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvHelp.setText("-");
                        }
                        llRebHelp.addView(helpItemView);
                    }
                }
                //PickEnd

                llAll.addView(view);
            }
        }

        // Blue player panel: the title is players_stat's blue team name, or an empty string when
        // players_stat is null, followed by a fixed suffix.
        View kdaView = View.inflate(getActivity(), R.layout.match_item_end_kda, null);
        TextView tvBlueTeamName = (TextView) kdaView.findViewById(R.id.tv_team_name);
        tvBlueTeamName.setText((null != totalDataModel.getPlayers_stat() ? totalDataModel.getPlayers_stat().getBlue_team_name() : "") + "选手数据");
        RelativeLayout rlNoData = (RelativeLayout) kdaView.findViewById(R.id.rl_no_data);
        LinearLayout llKda = (LinearLayout) kdaView.findViewById(R.id.ll_kda_content);
        // Player rows are listed only when a non-empty blue list exists; otherwise the no-data
        // layout is shown in place of the list.
        if (null != totalDataModel.getPlayers_stat() && null != totalDataModel.getPlayers_stat().getBlue_team() && totalDataModel.getPlayers_stat().getBlue_team().size() != 0) {
            rlNoData.setVisibility(View.GONE);
            llKda.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalDataModel.getPlayers_stat().getBlue_team().size(); i++) {
                TotalDataModel.PlayersData.PlayerData player = totalDataModel.getPlayers_stat().getBlue_team().get(i);
                View view = View.inflate(getActivity(), R.layout.match_item_player_kda, null);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvKda = (TextView) view.findViewById(R.id.tv_kda);
                TextView tvCsm = (TextView) view.findViewById(R.id.tv_csm);
                TextView tvDpm = (TextView) view.findViewById(R.id.tv_dpm);
                TextView tvWpm = (TextView) view.findViewById(R.id.tv_wpm);
                playerName.setText(player.getPlayer_name());
                // The KDA cell combines two fields as kda(ratio), for example 5/2/7(6.0).
                tvKda.setText(player.getKda() + "(" + player.getKda_ratio() + ")");
                tvCsm.setText(player.getCsm());
                tvDpm.setText(player.getDpm());
                tvWpm.setText(player.getWpm());
                llKda.addView(view);
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            llKda.setVisibility(View.GONE);
        }
        // The blue panel goes below all game blocks; the red panel is appended after it.
        llAll.addView(kdaView);

        // Red panel mirrors the blue one, reading red_team_name and red_team instead.
        View redKdaView = View.inflate(getActivity(), R.layout.match_item_end_kda, null);
        TextView tvRedTeamName = (TextView) redKdaView.findViewById(R.id.tv_team_name);
        tvRedTeamName.setText((null != totalDataModel.getPlayers_stat() ? totalDataModel.getPlayers_stat().getRed_team_name() : "") + "选手数据");
        RelativeLayout rlRedNoData = (RelativeLayout) redKdaView.findViewById(R.id.rl_no_data);
        LinearLayout llRedKda = (LinearLayout) redKdaView.findViewById(R.id.ll_kda_content);
        if (null != totalDataModel.getPlayers_stat() && null != totalDataModel.getPlayers_stat().getRed_team() && totalDataModel.getPlayers_stat().getRed_team().size() != 0) {
            rlRedNoData.setVisibility(View.GONE);
            llRedKda.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalDataModel.getPlayers_stat().getRed_team().size(); i++) {
                TotalDataModel.PlayersData.PlayerData player = totalDataModel.getPlayers_stat().getRed_team().get(i);
                View view = View.inflate(getActivity(), R.layout.match_item_player_kda, null);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvKda = (TextView) view.findViewById(R.id.tv_kda);
                TextView tvCsm = (TextView) view.findViewById(R.id.tv_csm);
                TextView tvDpm = (TextView) view.findViewById(R.id.tv_dpm);
                TextView tvWpm = (TextView) view.findViewById(R.id.tv_wpm);
                playerName.setText(player.getPlayer_name());
                tvKda.setText(player.getKda() + "(" + player.getKda_ratio() + ")");
                tvCsm.setText(player.getCsm());
                tvDpm.setText(player.getDpm());
                tvWpm.setText(player.getWpm());
                llRedKda.addView(view);
            }
        } else {
            rlRedNoData.setVisibility(View.VISIBLE);
            llRedKda.setVisibility(View.GONE);
        }
        llAll.addView(redKdaView);
    }

    /**
     * Shows game index 1 to 5 using ll, which every caller passes as the container matching that
     * index. A filled container is swapped in directly; otherwise the game is requested, with the
     * index sent as text.
     */
    private void getSingleData(final int index, final LinearLayout ll) {
        if (ll.getChildCount() > 0)
            switch (index) {
                case 1:
                    showContentView(llFirst);
                    break;
                case 2:
                    showContentView(llSecond);
                    break;
                case 3:
                    showContentView(llThird);
                    break;
                case 4:
                    showContentView(llForth);
                    break;
                case 5:
                    showContentView(llFifth);
                    break;
            }
        else {
            // Loading overlay while this game's data is fetched on an IO thread and delivered on
            // the main thread.
            showLoadingView();
            disposable.add(LOLServiceModel.INSTANCE.getSingleGameData(matchId, String.valueOf(index))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<SingleGameDataModel>>() {
                        @Override
                        public void accept(Result<SingleGameDataModel> result) throws Exception {
                            // Builds only while the container is still empty, so leaving and
                            // returning to a tab before the first response arrives cannot add the
                            // blocks twice when both responses land.
                            if (ll.getChildCount() == 0) {
                                addIndexView(index, result.getData());
                            }
                            // If another tab is selected by now, the built content stays cached in
                            // its container but is not shown, so it cannot replace the visible
                            // tab.
                            if (selectIndex != index) {
                                return;
                            }
                            showDataView();
                            switch (index) {
                                case 1:
                                    showContentView(llFirst);
                                    break;
                                case 2:
                                    showContentView(llSecond);
                                    break;
                                case 3:
                                    showContentView(llThird);
                                    break;
                                case 4:
                                    showContentView(llForth);
                                    break;
                                case 5:
                                    showContentView(llFifth);
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures for a tab that is no longer selected are ignored; its
                            // container stays empty, so the next visit requests again.
                            if (selectIndex == index) {
                                showRetryView();
                            }
                        }
                    }));
        }
    }

    /**
     * Builds one game into the container for index: a summary block shaped like the All tab's game
     * block, followed by five lane rows each pairing the blue and red player of that lane.
     */
    private void addIndexView(final int index, final SingleGameDataModel singleMatch) {
        // A single pass that builds the summary block.
        for (int i = 0; i < 1; i++) {
            View view = View.inflate(getActivity(), R.layout.match_item_end_data, null);
            // Same cell width calculation as the All tab, so single-game bans and picks match its
            // sizes.
            int picWidth = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dip2px(getActivity(), 110)) / 2;

            // A single game has nothing above it, so the divider is hidden.
            view.findViewById(R.id.line).setVisibility(View.GONE);

            //顶部数据 对阵数据
            ImageView ivBlueResult = (ImageView) view.findViewById(R.id.img_blue_result);
            TextView tvBlueTeam = (TextView) view.findViewById(R.id.tv_blue_team);
            ImageView ivRedResult = (ImageView) view.findViewById(R.id.img_red_result);
            TextView tvRedTeam = (TextView) view.findViewById(R.id.tv_red_team);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_time);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time_Second);

            // The second time view is hidden and the title view shows the duration instead of a
            // game number.
            tvTime.setVisibility(View.GONE);

            // Only "blue" gives blue the win; every other value marks red as the winner.
            if (singleMatch.getWinner().equals("blue")) {
                ivBlueResult.setImageResource(R.drawable.sc_victory_ic);
                ivRedResult.setImageResource(R.drawable.sc_failure_ic);
            } else {
                ivBlueResult.setImageResource(R.drawable.sc_failure_ic);
                ivRedResult.setImageResource(R.drawable.sc_victory_ic);
            }
            tvBlueTeam.setText(singleMatch.getBlue_team().getName());
            tvRedTeam.setText(singleMatch.getRed_team().getName());

            tvTitle.setText("游戏时长:" + singleMatch.getDuration());

            //目标：一血、一塔、击杀、金钱、防御塔、大龙、小龙
            //一血
            ImageView ivBlueFirstBlood = (ImageView) view.findViewById(R.id.img_blue_first_blood);
            ImageView ivRedFirstBlood = (ImageView) view.findViewById(R.id.img_red_first_blood);

            //一塔
            ImageView ivBlueFirstTower = (ImageView) view.findViewById(R.id.img_blue_first_tower);
            ImageView ivRedFirstTower = (ImageView) view.findViewById(R.id.img_red_first_tower);

            final String blueId = singleMatch.getBlue_team().getId();
            final String blueName = singleMatch.getBlue_team().getName();
            final String redId = singleMatch.getRed_team().getId();
            final String redName = singleMatch.getRed_team().getName();
            // Team name taps open MatchTeamActivity with the same three keys used on the All tab.
            tvBlueTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param_arg1", blueId);
                    bundle.putString("param_arg2", blueName);
                    bundle.putBoolean("param_arg3", true);
                    ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
                }
            });
            tvRedTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param_arg1", redId);
                    bundle.putString("param_arg2", redName);
                    bundle.putBoolean("param_arg3", true);
                    ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
                }
            });

            // First kill and first tower markers depend only on blue's is_first flags, so red
            // shows each marker whenever blue does not.
            if (singleMatch.getBlue_team().getObjectives().getKills().isIs_first()) {
                ivBlueFirstBlood.setVisibility(View.VISIBLE);
                ivRedFirstBlood.setVisibility(View.GONE);
            } else {
                ivBlueFirstBlood.setVisibility(View.GONE);
                ivRedFirstBlood.setVisibility(View.VISIBLE);
            }
            if (singleMatch.getBlue_team().getObjectives().getTowers().isIs_first()) {
                ivBlueFirstTower.setVisibility(View.VISIBLE);
                ivRedFirstTower.setVisibility(View.GONE);
            } else {
                ivBlueFirstTower.setVisibility(View.GONE);
                ivRedFirstTower.setVisibility(View.VISIBLE);
            }

            //击杀
            TextView tvBlueKill = (TextView) view.findViewById(R.id.tv_blue_kill);
            ProgressBar pbBlueKill = (ProgressBar) view.findViewById(R.id.pb_blue_kill);

            //金钱
            TextView tvBlueGold = (TextView) view.findViewById(R.id.tv_blue_gold);
            ProgressBar pbBlueGold = (ProgressBar) view.findViewById(R.id.pb_blue_gold);

            //防御塔
            TextView tvBlueTower = (TextView) view.findViewById(R.id.tv_blue_tower);
            ProgressBar pbBlueTower = (ProgressBar) view.findViewById(R.id.pb_blue_tower);

            //大龙
            TextView tvBlueBigDragon = (TextView) view.findViewById(R.id.tv_blue_big_dragon);
            ProgressBar pbBlueBigDragon = (ProgressBar) view.findViewById(R.id.pb_blue_big_dragon);

            //小龙
            TextView tvBlueSmallDragon = (TextView) view.findViewById(R.id.tv_blue_small_dragon);
            ProgressBar pbBlueSmallDragon = (ProgressBar) view.findViewById(R.id.pb_blue_small_dragon);

            TextView tvRedKill = (TextView) view.findViewById(R.id.tv_red_kill);
            ProgressBar pbRedKill = (ProgressBar) view.findViewById(R.id.pb_red_kill);

            TextView tvRedGold = (TextView) view.findViewById(R.id.tv_red_gold);
            ProgressBar pbRedGold = (ProgressBar) view.findViewById(R.id.pb_red_gold);

            TextView tvRedTower = (TextView) view.findViewById(R.id.tv_red_tower);
            ProgressBar pbRedTower = (ProgressBar) view.findViewById(R.id.pb_red_tower);

            TextView tvRedBigDragon = (TextView) view.findViewById(R.id.tv_red_big_dragon);
            ProgressBar pbRedBigDragon = (ProgressBar) view.findViewById(R.id.pb_red_big_dragon);

            TextView tvRedSmallDragon = (TextView) view.findViewById(R.id.tv_red_small_dragon);
            ProgressBar pbRedSmallDragon = (ProgressBar) view.findViewById(R.id.pb_red_small_dragon);

            // Counts are displayed as text with "-" for null or empty values, independent of
            // whether they parse for the bars.
            tvBlueKill.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getKills().getCount()) ? "-" : singleMatch.getBlue_team().getObjectives().getKills().getCount());
            tvRedKill.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getKills().getCount()) ? "-" : singleMatch.getRed_team().getObjectives().getKills().getCount());
            tvBlueGold.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getGold()) ? "-" : singleMatch.getBlue_team().getObjectives().getGold());
            tvRedGold.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getGold()) ? "-" : singleMatch.getRed_team().getObjectives().getGold());
            tvBlueTower.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getTowers().getCount()) ? "-" : singleMatch.getBlue_team().getObjectives().getTowers().getCount());
            tvRedTower.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getTowers().getCount()) ? "-" : singleMatch.getRed_team().getObjectives().getTowers().getCount());
            tvBlueBigDragon.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getBarons()) ? "-" : singleMatch.getBlue_team().getObjectives().getBarons());
            tvRedBigDragon.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getBarons()) ? "-" : singleMatch.getRed_team().getObjectives().getBarons());
            tvBlueSmallDragon.setText(TextUtils.isEmpty(singleMatch.getBlue_team().getObjectives().getDragons().getNum()) ? "-" : singleMatch.getBlue_team().getObjectives().getDragons().getNum());
            tvRedSmallDragon.setText(TextUtils.isEmpty(singleMatch.getRed_team().getObjectives().getDragons().getNum()) ? "-" : singleMatch.getRed_team().getObjectives().getDragons().getNum());

            int maxKill = 0;
            int maxGold = 0;
            int maxTower = 0;
            int maxBigDragon = 0;
            int maxSmallDragon = 0;

            // Each max is the larger of the two parsed values; a parse failure leaves it 0 until
            // the rounding step sets it to 10.
            try {
                if (Integer.parseInt(singleMatch.getBlue_team().getObjectives().getKills().getCount()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getKills().getCount())) {
                    maxKill = Integer.parseInt(singleMatch.getBlue_team().getObjectives().getKills().getCount());
                } else {
                    maxKill = Integer.parseInt(singleMatch.getRed_team().getObjectives().getKills().getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Gold is compared in whole thousands: "k" removed, parsed as float, truncated, so
                // "9.6k" counts as 9.
                if ((int) Float.parseFloat(singleMatch.getBlue_team().getObjectives().getGold().replace("k", "")) > (int) Float.parseFloat(singleMatch.getRed_team().getObjectives().getGold().replace("k", ""))) {
                    maxGold = (int) Float.parseFloat(singleMatch.getBlue_team().getObjectives().getGold().replace("k", ""));
                } else {
                    maxGold = (int) Float.parseFloat(singleMatch.getRed_team().getObjectives().getGold().replace("k", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Integer.parseInt(singleMatch.getBlue_team().getObjectives().getTowers().getCount()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getTowers().getCount())) {
                    maxTower = Integer.parseInt(singleMatch.getBlue_team().getObjectives().getTowers().getCount());
                } else {
                    maxTower = Integer.parseInt(singleMatch.getRed_team().getObjectives().getTowers().getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Integer.parseInt(singleMatch.getBlue_team().getObjectives().getBarons()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getBarons())) {
                    maxBigDragon = Integer.parseInt(singleMatch.getBlue_team().getObjectives().getBarons());
                } else {
                    maxBigDragon = Integer.parseInt(singleMatch.getRed_team().getObjectives().getBarons());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Integer.parseInt(singleMatch.getBlue_team().getObjectives().getDragons().getNum()) > Integer.parseInt(singleMatch.getRed_team().getObjectives().getDragons().getNum())) {
                    maxSmallDragon = Integer.parseInt(singleMatch.getBlue_team().getObjectives().getDragons().getNum());
                } else {
                    maxSmallDragon = Integer.parseInt(singleMatch.getRed_team().getObjectives().getDragons().getNum());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each max is rounded up to the next multiple of 10, at least 10: 14 becomes 20, 30
            // stays 30, and 0 becomes 10.
            if (maxKill <= 10) {
                maxKill = 10;
            } else {
                String max = String.valueOf(maxKill);
                String tmp = max.substring((max.length() - 1));
                if (!tmp.equals("0")) {
                    maxKill += 10 - Integer.parseInt(tmp);
                }
            }

            if (maxGold <= 10) {
                maxGold = 10;
            } else {
                String max = String.valueOf(maxGold);
                String tmp = max.substring((max.length() - 1));
                if (!tmp.equals("0")) {
                    maxGold += 10 - Integer.parseInt(tmp);
                }
            }

            if (maxTower <= 10) {
                maxTower = 10;
            } else {
                String max = String.valueOf(maxTower);
                String tmp = max.substring((max.length() - 1));
                if (!tmp.equals("0")) {
                    maxTower += 10 - Integer.parseInt(tmp);
                }
            }

            if (maxBigDragon <= 10) {
                maxBigDragon = 10;
            } else {
                String max = String.valueOf(maxBigDragon);
                String tmp = max.substring((max.length() - 1));
                if (!tmp.equals("0")) {
                    maxBigDragon += 10 - Integer.parseInt(tmp);
                }
            }

            if (maxSmallDragon <= 10) {
                maxSmallDragon = 10;
            } else {
                String max = String.valueOf(maxSmallDragon);
                String tmp = max.substring((max.length() - 1));
                if (!tmp.equals("0")) {
                    maxSmallDragon += 10 - Integer.parseInt(tmp);
                }
            }

            // Shared maxima keep both teams' bars on one scale; a count that fails to parse leaves
            // that bar's progress unset.
            pbBlueKill.setMax(maxKill);
            pbRedKill.setMax(maxKill);
            try {
                pbBlueKill.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getKills().getCount()));
                pbRedKill.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getKills().getCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pbBlueGold.setMax(maxGold);
            pbRedGold.setMax(maxGold);
            try {
                pbBlueGold.setProgress((int) Float.parseFloat(singleMatch.getBlue_team().getObjectives().getGold().replace("k", "")));
                pbRedGold.setProgress((int) Float.parseFloat(singleMatch.getRed_team().getObjectives().getGold().replace("k", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pbBlueTower.setMax(maxTower);
            pbRedTower.setMax(maxTower);
            try {
                pbBlueTower.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getTowers().getCount()));
                pbRedTower.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getTowers().getCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pbBlueBigDragon.setMax(maxBigDragon);
            pbRedBigDragon.setMax(maxBigDragon);
            try {
                pbBlueBigDragon.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getBarons()));
                pbRedBigDragon.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getBarons()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pbBlueSmallDragon.setMax(maxSmallDragon);
            pbRedSmallDragon.setMax(maxSmallDragon);
            try {
                pbBlueSmallDragon.setProgress(Integer.parseInt(singleMatch.getBlue_team().getObjectives().getDragons().getNum()));
                pbRedSmallDragon.setProgress(Integer.parseInt(singleMatch.getRed_team().getObjectives().getDragons().getNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //小龙数组
            LinearLayout llBlueSmallDragon = (LinearLayout) view.findViewById(R.id.ll_blue_small_dragon);
            LinearLayout llRedSmallDragon = (LinearLayout) view.findViewById(R.id.ll_red_small_dragon);
            // Dragon icons follow the detail list order; only cloud, ocean, mountain and infernal
            // select a drawable.
            List<String> blueDragon = singleMatch.getBlue_team().getObjectives().getDragons().getDetail();
            List<String> redDragon = singleMatch.getRed_team().getObjectives().getDragons().getDetail();
            for (int j = 0; j < blueDragon.size(); j++) {
                ImageView imgSmallDragon = (ImageView) View.inflate(getActivity(), R.layout.match_item_small_dragon_left, null);
                if (blueDragon.get(j).equals("cloud")) {
                    imgSmallDragon.setImageResource(R.drawable.feng_long_ic);
                } else if (blueDragon.get(j).equals("ocean")) {
                    imgSmallDragon.setImageResource(R.drawable.shui_long_ic);
                } else if (blueDragon.get(j).equals("mountain")) {
                    imgSmallDragon.setImageResource(R.drawable.tu_long_ic);
                } else if (blueDragon.get(j).equals("infernal")) {
                    imgSmallDragon.setImageResource(R.drawable.huo_long_ic);
                }
                llBlueSmallDragon.addView(imgSmallDragon);
            }
            for (int j = 0; j < redDragon.size(); j++) {
                ImageView imgSmallDragon = (ImageView) View.inflate(getActivity(), R.layout.match_item_small_dragon_right, null);
                if (redDragon.get(j).equals("cloud")) {
                    imgSmallDragon.setImageResource(R.drawable.feng_long_ic);
                } else if (redDragon.get(j).equals("ocean")) {
                    imgSmallDragon.setImageResource(R.drawable.shui_long_ic);
                } else if (redDragon.get(j).equals("mountain")) {
                    imgSmallDragon.setImageResource(R.drawable.tu_long_ic);
                } else if (redDragon.get(j).equals("infernal")) {
                    imgSmallDragon.setImageResource(R.drawable.huo_long_ic);
                }
                llRedSmallDragon.addView(imgSmallDragon);
            }

            //Ban/Pick/击杀/阵亡/助攻
            LinearLayout llBlueBan = (LinearLayout) view.findViewById(R.id.ll_blue_ban);
            LinearLayout llRedBan = (LinearLayout) view.findViewById(R.id.ll_red_ban);

            LinearLayout llBluePick = (LinearLayout) view.findViewById(R.id.ll_blue_pick);
            LinearLayout llRebPick = (LinearLayout) view.findViewById(R.id.ll_reb_pick);

            LinearLayout llBlueKill = (LinearLayout) view.findViewById(R.id.ll_blue_kill);
            LinearLayout llRebKill = (LinearLayout) view.findViewById(R.id.ll_reb_kill);

            LinearLayout llBlueDead = (LinearLayout) view.findViewById(R.id.ll_blue_dead);
            LinearLayout llRebDead = (LinearLayout) view.findViewById(R.id.ll_reb_dead);

            LinearLayout llBlueHelp = (LinearLayout) view.findViewById(R.id.ll_blue_help);
            LinearLayout llRebHelp = (LinearLayout) view.findViewById(R.id.ll_reb_help);

            //BanStart
            for (int j = 0; j < 5; j++) {
                View banItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_left, null);
                ImageView imgBan = (ImageView) banItemView.findViewById(R.id.img_pic);
                ImageView banImageView = (ImageView) banItemView.findViewById(R.id.img_ban_flag);
                banImageView.setVisibility(View.VISIBLE);
                RelativeLayout rlPic = (RelativeLayout) banItemView.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
                layoutParams.width = picWidth / 5;
                layoutParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                rlPic.setLayoutParams(layoutParams);
                if (j < singleMatch.getBlue_team().getBans().size()) {
                    // The ban element goes through String.valueOf, so the hero lookup receives
                    // text whatever the element type.
                    String heroId = String.valueOf(singleMatch.getBlue_team().getBans().get(j));
                    HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                    if (null != heroModel) {
                        String iconPic = heroModel.getPic_url();
                        loadImageFromAssetBan(getActivity(), iconPic, imgBan, GlobalDefine.HeroIconPath);
                    } else {
                        setDefault(imgBan);
                    }
                } else {
                    setDefault(imgBan);
                }
                llBlueBan.addView(banItemView);
            }

            for (int j = 0; j < 5; j++) {
                View banItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_right, null);
                ImageView imgBan = (ImageView) banItemView.findViewById(R.id.img_pic);
                ImageView banImageView = (ImageView) banItemView.findViewById(R.id.img_ban_flag);
                banImageView.setVisibility(View.VISIBLE);
                RelativeLayout rlPic = (RelativeLayout) banItemView.findViewById(R.id.rl_pic);
                ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
                layoutParams.width = picWidth / 5;
                layoutParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                rlPic.setLayoutParams(layoutParams);
                if (j < singleMatch.getRed_team().getBans().size()) {
                    String heroId = String.valueOf(singleMatch.getRed_team().getBans().get(j));
                    HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                    if (null != heroModel) {
                        String iconPic = heroModel.getPic_url();
                        loadImageFromAssetBan(getActivity(), iconPic, imgBan, GlobalDefine.HeroIconPath);
                    } else {
                        setDefault(imgBan);
                    }
                } else {
                    setDefault(imgBan);
                }
                llRedBan.addView(banItemView);
            }

            //BanEnd


            //PickStart
            for (int j = 0; j < 5; j++) {
                if (j < 5) {
                    View pickItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_left, null);
                    ImageView imgPick = (ImageView) pickItemView.findViewById(R.id.img_pic);
                    RelativeLayout rlPic = (RelativeLayout) pickItemView.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    String heroId = singleMatch.getBlue_team().getPicks().get(j).getChampion_id();
                    HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                    if (null != heroModel) {
                        String iconPic = heroModel.getPic_url();
                        Utils.loadImageFromAsset(iconPic, imgPick, GlobalDefine.HeroIconPath);
                    } else {
                        setDefault(imgPick);
                    }
                    llBluePick.addView(pickItemView);
                }
                if (j < 5) {
                    View pickItemView = View.inflate(getActivity(), R.layout.match_item_bp_image_right, null);
                    ImageView imgPick = (ImageView) pickItemView.findViewById(R.id.img_pic);
                    RelativeLayout rlPic = (RelativeLayout) pickItemView.findViewById(R.id.rl_pic);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    String heroId = singleMatch.getRed_team().getPicks().get(j).getChampion_id();
                    HeroDetailModel.HeroDetailMasterModel heroModel = HeroParse.getHeroDetail(heroId);
                    if (null != heroModel) {
                        String iconPic = heroModel.getPic_url();
                        Utils.loadImageFromAsset(iconPic, imgPick, GlobalDefine.HeroIconPath);
                    } else {
                        setDefault(imgPick);
                    }
                    llRebPick.addView(pickItemView);
                }

                if (j < 5) {
                    View KillItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                    TextView tvKill = (TextView) KillItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) KillItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        // Reading this pick's stats inside try means a failure shows "-" and the
                        // remaining cells still get built.
                        tvKill.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getKills())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getKills());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvKill.setText("-");
                    }
                    llBlueKill.addView(KillItemView);
                }

                if (j < 5) {
                    View killItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                    TextView tvKill = (TextView) killItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) killItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        tvKill.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getKills())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getKills());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvKill.setText("-");
                    }
                    llRebKill.addView(killItemView);
                }

                if (j < 5) {
                    View deadItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                    TextView tvDead = (TextView) deadItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) deadItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        tvDead.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getDeaths())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getDeaths());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvDead.setText("-");
                    }
                    llBlueDead.addView(deadItemView);
                }

                if (j < 5) {
                    View deadItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                    TextView tvDead = (TextView) deadItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) deadItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        tvDead.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getDeaths())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getDeaths());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvDead.setText("-");
                    }
                    llRebDead.addView(deadItemView);
                }

                if (j < 5) {
                    View helpItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_left, null);
                    TextView tvHelp = (TextView) helpItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) helpItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        tvHelp.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getBlue_team().getPicks().get(j).getAssists())) ? "-" : singleMatch.getBlue_team().getPicks().get(j).getAssists());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvHelp.setText("-");
                    }
                    llBlueHelp.addView(helpItemView);
                }

                if (j < 5) {
                    View helpItemView = View.inflate(getActivity(), R.layout.match_item_bp_text_right, null);
                    TextView tvHelp = (TextView) helpItemView.findViewById(R.id.num);
                    RelativeLayout rlPic = (RelativeLayout) helpItemView.findViewById(R.id.rl_text);
                    ViewGroup.LayoutParams picLayouetParams = rlPic.getLayoutParams();
                    picLayouetParams.width = picWidth / 5;
                    picLayouetParams.height = picWidth / 5 - UiUtils.dip2px(getActivity(), 5);
                    rlPic.setLayoutParams(picLayouetParams);
                    try {
                        tvHelp.setText(TextUtils.isEmpty(String.valueOf(singleMatch.getRed_team().getPicks().get(j).getAssists())) ? "-" : singleMatch.getRed_team().getPicks().get(j).getAssists());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvHelp.setText("-");
                    }
                    llRebHelp.addView(helpItemView);
                }
            }
            //PickEnd

            switch (index) {
                case 1:
                    llFirst.addView(view);
                    break;
                case 2:
                    llSecond.addView(view);
                    break;
                case 3:
                    llThird.addView(view);
                    break;
                case 4:
                    llForth.addView(view);
                    break;
                case 5:
                    llFifth.addView(view);
                    break;
            }
        }

        //选手信息
        String[] roadString = new String[]{"上路", "打野", "中路", "ADC", "辅助"};
        // Reorders each team's first five players_info entries into top, jungle, mid, adc, sup
        // order with one pass per position. For positions [mid, top, sup, jungle, adc] the sorted
        // list takes the entries at 1, 3, 0, 4, 2. The rows below need each team to hold each of
        // these five positions exactly once.
        List<SingleGameDataModel.PlayerInfo> blueTurePlayers = new ArrayList<>();
        List<SingleGameDataModel.PlayerInfo> redTurePlayers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (singleMatch.getBlue_team().getPlayers_info().get(i).getPosition().equals("top")) {
                blueTurePlayers.add(singleMatch.getBlue_team().getPlayers_info().get(i));
            }
            if (singleMatch.getRed_team().getPlayers_info().get(i).getPosition().equals("top")) {
                redTurePlayers.add(singleMatch.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (singleMatch.getBlue_team().getPlayers_info().get(i).getPosition().equals("jungle")) {
                blueTurePlayers.add(singleMatch.getBlue_team().getPlayers_info().get(i));
            }
            if (singleMatch.getRed_team().getPlayers_info().get(i).getPosition().equals("jungle")) {
                redTurePlayers.add(singleMatch.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (singleMatch.getBlue_team().getPlayers_info().get(i).getPosition().equals("mid")) {
                blueTurePlayers.add(singleMatch.getBlue_team().getPlayers_info().get(i));
            }
            if (singleMatch.getRed_team().getPlayers_info().get(i).getPosition().equals("mid")) {
                redTurePlayers.add(singleMatch.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (singleMatch.getBlue_team().getPlayers_info().get(i).getPosition().equals("adc")) {
                blueTurePlayers.add(singleMatch.getBlue_team().getPlayers_info().get(i));
            }
            if (singleMatch.getRed_team().getPlayers_info().get(i).getPosition().equals("adc")) {
                redTurePlayers.add(singleMatch.getRed_team().getPlayers_info().get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (singleMatch.getBlue_team().getPlayers_info().get(i).getPosition().equals("sup")) {
                blueTurePlayers.add(singleMatch.getBlue_team().getPlayers_info().get(i));
            }
            if (singleMatch.getRed_team().getPlayers_info().get(i).getPosition().equals("sup")) {
                redTurePlayers.add(singleMatch.getRed_team().getPlayers_info().get(i));
            }
        }
        // One row per lane, each holding both teams' players for that lane.
        for (int i = 0; i < 5; i++) {
            View playerView = View.inflate(getActivity(), R.layout.match_item_end_player, null);
            TextView tvRoad = (TextView) playerView.findViewById(R.id.tv_road);
            tvRoad.setText(roadString[i]);
            // The blue player for this row comes from the sorted list, so lane label and player
            // stay aligned.
            final SingleGameDataModel.PlayerInfo bluePlayer = blueTurePlayers.get(i);
            final String bluePlayerId = bluePlayer.getId();

            CircleImageView ivHero = (CircleImageView) playerView.findViewById(R.id.img_blue_hero);
            CircleImageView ivPlayer = (CircleImageView) playerView.findViewById(R.id.img_blue_player);
            TextView tvPlayerName = (TextView) playerView.findViewById(R.id.tv_blue_player_name);
            TextView tvHeroName = (TextView) playerView.findViewById(R.id.tv_blue_hero_name);
            ImageView ivBlueSpellOne = (ImageView) playerView.findViewById(R.id.img_blue_rune_one);
            ImageView ivBlueSpellTwo = (ImageView) playerView.findViewById(R.id.img_blue_rune_two);
            // Rune icons start INVISIBLE and are revealed only if a matching rune series is found
            // below, so players without a known series show no rune icon.
            ivBlueSpellOne.setVisibility(View.INVISIBLE);
            ivBlueSpellTwo.setVisibility(View.INVISIBLE);
            // Name and avatar taps open MatchPlayerDetailActivity with only the player id; the
            // head url and name keys are passed as empty strings.
            tvPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playerId", bluePlayerId);
                    bundle.putString("playerHeadUrl", "");
                    bundle.putString("playerName", "");
                    ActivityUtils.next(getActivity(), MatchPlayerDetailActivity.class, bundle);
                }
            });
            ivPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playerId", bluePlayerId);
                    bundle.putString("playerHeadUrl", "");
                    bundle.putString("playerName", "");
                    ActivityUtils.next(getActivity(), MatchPlayerDetailActivity.class, bundle);
                }
            });
            ImageView ivBlueSkillOne = (ImageView) playerView.findViewById(R.id.img_blue_skill_one);
            ImageView ivBlueSkillTwo = (ImageView) playerView.findViewById(R.id.img_blue_skill_two);
            TextView tvBlueBudao = (TextView) playerView.findViewById(R.id.tv_blue_budao);
            TextView tvBlueKDA = (TextView) playerView.findViewById(R.id.tv_blue_kda);

            // A known champion shows its asset icon and nickname; an unknown one shows the day or
            // night placeholder and leaves the hero name text as inflated.
            HeroDetailModel.HeroDetailMasterModel model = HeroParse.getHeroDetail(bluePlayer.getChampion_id());
            if (null != model) {
                Utils.loadImageFromAsset(model.getPic_url(), ivHero, GlobalDefine.HeroIconPath);
                tvHeroName.setText(model.getNickname());
            } else {
                if (ThemeUtil.isNight()) {
                    ivHero.setImageResource(R.drawable.matchlist_placeholder_night);
                } else {
                    ivHero.setImageResource(R.drawable.matchlist_placeholder);
                }
            }
            // The avatar is loaded by Glide from the player's url, tied to this fragment, with
            // default_avatar_ic on failure.
            Glide.with(this).load(bluePlayer.getPlayer_avatar_url()).error(R.drawable.default_avatar_ic).into(ivPlayer);
            tvPlayerName.setText(bluePlayer.getName());
            // CS and KDA fall back to "-" when null or empty, then get their fixed prefixes.
            String blueBudao = TextUtils.isEmpty(bluePlayer.getCs()) ? "-" : bluePlayer.getCs();
            String blueKDA = TextUtils.isEmpty(bluePlayer.getKda()) ? "-" : bluePlayer.getKda();
            tvBlueBudao.setText("补刀:" + blueBudao);
            tvBlueKDA.setText("KDA " + blueKDA);

            // Scans runeLists comparing each op_gg_runes_id with the player's main and secondary
            // series; a match reveals the matching icon and loads that series' frame picture, with
            // a day or night placeholder on failure.
            for (int k = 0; k < runeLists.size(); k++) {
                if (runeLists.get(k).getOp_gg_runes_id().equals(bluePlayer.getRunes().getMain_series())) {
                    ivBlueSpellOne.setVisibility(View.VISIBLE);
                    if (ThemeUtil.isNight()) {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder_night).into(ivBlueSpellOne);
                    } else {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder).into(ivBlueSpellOne);
                    }
                }
                if (runeLists.get(k).getOp_gg_runes_id().equals(bluePlayer.getRunes().getSup_series())) {
                    ivBlueSpellTwo.setVisibility(View.VISIBLE);
                    if (ThemeUtil.isNight()) {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder_night).into(ivBlueSpellTwo);
                    } else {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder).into(ivBlueSpellTwo);
                    }
                }
            }

            // Summoner spells need at least two ids; each id plus ".jpg" names an asset under
            // HeroSpellsPath, and any exception is caught so the row is still added.
            try {
                if (bluePlayer.getSummoner_spell_ids() != null && bluePlayer.getSummoner_spell_ids().size() > 1) {
                    String name1 = bluePlayer.getSummoner_spell_ids().get(0) + ".jpg";
                    String name2 = bluePlayer.getSummoner_spell_ids().get(1) + ".jpg";
                    Utils.loadImageFromAsset(name1, ivBlueSkillOne, GlobalDefine.HeroSpellsPath);
                    Utils.loadImageFromAsset(name2, ivBlueSkillTwo, GlobalDefine.HeroSpellsPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hero icon tap opens HeroTabHostActivityLol with the champion id under roleid, only
            // when that id is non-empty.
            ivHero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String heroId = bluePlayer.getChampion_id();
                    if (!TextUtils.isEmpty(heroId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid", heroId);
                        ActivityUtil.next(getActivity(), HeroTabHostActivityLol.class, bundle);
                    }
                }
            });

            // Rune icon taps open MatchRuneDetailActivity with selectIndex - 1 as a zero-based
            // game index (game 3 passes 2), the player id parsed as an int, and the match id;
            // selectIndex is read at tap time, not when the row is built.
            ivBlueSpellOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String playerId = bluePlayer.getId();
                    MatchRuneDetailActivity.instance(getActivity(), selectIndex - 1, Integer.parseInt(playerId), matchId);
                }
            });

            ivBlueSpellTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String playerId = bluePlayer.getId();
                    MatchRuneDetailActivity.instance(getActivity(), selectIndex - 1, Integer.parseInt(playerId), matchId);
                }
            });

            // The red player for the same lane index gets the same setup as the blue one, using
            // the red views.
            final SingleGameDataModel.PlayerInfo redPlayer = redTurePlayers.get(i);
            final String redPlayerId = redPlayer.getId();

            CircleImageView ivRebHero = (CircleImageView) playerView.findViewById(R.id.img_red_hero);
            CircleImageView ivRebPlayer = (CircleImageView) playerView.findViewById(R.id.img_red_player);
            TextView tvRebPlayerName = (TextView) playerView.findViewById(R.id.tv_red_player_name);
            TextView tvRebHeroName = (TextView) playerView.findViewById(R.id.tv_red_hero_name);
            ImageView ivRebSpellOne = (ImageView) playerView.findViewById(R.id.img_red_rune_one);
            ImageView ivRebSpellTwo = (ImageView) playerView.findViewById(R.id.img_red_rune_two);
            ivRebSpellOne.setVisibility(View.INVISIBLE);
            ivRebSpellTwo.setVisibility(View.INVISIBLE);
            tvRebPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playerId", redPlayerId);
                    bundle.putString("playerHeadUrl", "");
                    bundle.putString("playerName", "");
                    ActivityUtils.next(getActivity(), MatchPlayerDetailActivity.class, bundle);
                }
            });
            ivRebPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playerId", redPlayerId);
                    bundle.putString("playerHeadUrl", "");
                    bundle.putString("playerName", "");
                    ActivityUtils.next(getActivity(), MatchPlayerDetailActivity.class, bundle);
                }
            });
            ImageView ivRebSkillOne = (ImageView) playerView.findViewById(R.id.img_red_skill_one);
            ImageView ivRebSkillTwo = (ImageView) playerView.findViewById(R.id.img_red_skill_two);
            TextView tvRebBudao = (TextView) playerView.findViewById(R.id.tv_red_budao);
            TextView tvRebKDA = (TextView) playerView.findViewById(R.id.tv_red_kda);

            HeroDetailModel.HeroDetailMasterModel redModel = HeroParse.getHeroDetail(redPlayer.getChampion_id());
            if (null != redModel) {
                Utils.loadImageFromAsset(redModel.getPic_url(), ivRebHero, GlobalDefine.HeroIconPath);
                tvRebHeroName.setText(redModel.getNickname());
            } else {
                if (ThemeUtil.isNight()) {
                    ivRebHero.setImageResource(R.drawable.matchlist_placeholder_night);
                } else {
                    ivRebHero.setImageResource(R.drawable.matchlist_placeholder);
                }
            }
            Glide.with(this).load(redPlayer.getPlayer_avatar_url()).error(R.drawable.default_avatar_ic).into(ivRebPlayer);
            tvRebPlayerName.setText(redPlayer.getName());
            String redBudao = TextUtils.isEmpty(redPlayer.getCs()) ? "-" : redPlayer.getCs();
            String redKDA = TextUtils.isEmpty(redPlayer.getKda()) ? "-" : redPlayer.getKda();
            tvRebBudao.setText("补刀:" + redBudao);
            tvRebKDA.setText("KDA " + redKDA);

            for (int k = 0; k < runeLists.size(); k++) {
                if (runeLists.get(k).getOp_gg_runes_id().equals(redPlayer.getRunes().getMain_series())) {
                    ivRebSpellOne.setVisibility(View.VISIBLE);
                    if (ThemeUtil.isNight()) {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder_night).into(ivRebSpellOne);
                    } else {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder).into(ivRebSpellOne);
                    }
                }
                if (runeLists.get(k).getOp_gg_runes_id().equals(redPlayer.getRunes().getSup_series())) {
                    ivRebSpellTwo.setVisibility(View.VISIBLE);
                    if (ThemeUtil.isNight()) {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder_night).into(ivRebSpellTwo);
                    } else {
                        Glide.with(this).load(runeLists.get(k).getRune_series_frame_pic()).error(R.drawable.matchlist_placeholder).into(ivRebSpellTwo);
                    }
                }
            }

            try {
                if (redPlayer.getSummoner_spell_ids() != null && redPlayer.getSummoner_spell_ids().size() > 1) {
                    String name1 = redPlayer.getSummoner_spell_ids().get(0) + ".jpg";
                    String name2 = redPlayer.getSummoner_spell_ids().get(1) + ".jpg";
                    Utils.loadImageFromAsset(name1, ivRebSkillOne, GlobalDefine.HeroSpellsPath);
                    Utils.loadImageFromAsset(name2, ivRebSkillTwo, GlobalDefine.HeroSpellsPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ivRebHero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String heroId = redPlayer.getChampion_id();
                    if (!TextUtils.isEmpty(heroId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid", heroId);
                        ActivityUtil.next(getActivity(), HeroTabHostActivityLol.class, bundle);
                    }
                }
            });

            ivRebSpellOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String playerId = redPlayer.getId();
                    MatchRuneDetailActivity.instance(getActivity(), selectIndex - 1, Integer.parseInt(playerId), matchId);
                }
            });

            ivRebSpellTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String playerId = redPlayer.getId();
                    MatchRuneDetailActivity.instance(getActivity(), selectIndex - 1, Integer.parseInt(playerId), matchId);
                }
            });

            //装备
            LinearLayout llBlueEquipment = (LinearLayout) playerView.findViewById(R.id.ll_blue_equipment);
            LinearLayout llRedEquipment = (LinearLayout) playerView.findViewById(R.id.ll_red_equipment);


            // Equipment cell width: screen width minus 60 dp via dip2px, halved, then split into
            // sevenths. For 1080 px with dip2px giving 180, (1080 - 180) / 2 = 450 and 450 / 7 =
            // 64, so cells are 64 wide and 55 high if dip2px(3) gives 9.
            int width = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dip2px(getActivity(), 60)) / 2;

            List<String> blueItems = bluePlayer.getItems();
            List<String> redItems = redPlayer.getItems();
            // One cell per item id, loaded from EquipPath as the id plus ".jpg"; blue uses the
            // right-hand layout with 3 dp of left padding, red the left-hand layout with right
            // padding.
            for (int j = 0; j < blueItems.size(); j++) {
                View itemView = View.inflate(getActivity(), R.layout.match_item_bp_image_right, null);
                RelativeLayout rlPic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
                rlPic.setPadding(UiUtils.dip2px(getActivity(), 3), 0, 0, 0);
                ImageView equipView = (ImageView) itemView.findViewById(R.id.img_pic);
                ViewGroup.LayoutParams equipParams = rlPic.getLayoutParams();
                equipParams.width = width / 7;
                equipParams.height = width / 7 - UiUtils.dip2px(getActivity(), 3);
                rlPic.setLayoutParams(equipParams);
                if (j < blueItems.size()) {
                    Utils.loadImageFromAsset(blueItems.get(j) + ".jpg", equipView, GlobalDefine.EquipPath);
                } else {
                    equipView.setImageResource(R.drawable.mrzwt_bg);
                }
                llBlueEquipment.addView(itemView);
            }

            for (int j = 0; j < redItems.size(); j++) {
                View itemView = View.inflate(getActivity(), R.layout.match_item_bp_image_left, null);
                RelativeLayout rlPic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
                rlPic.setPadding(0, 0, UiUtils.dip2px(getActivity(), 3), 0);
                ImageView equipView = (ImageView) itemView.findViewById(R.id.img_pic);
                ViewGroup.LayoutParams equipParams = rlPic.getLayoutParams();
                equipParams.width = width / 7;
                equipParams.height = width / 7 - UiUtils.dip2px(getActivity(), 3);
                rlPic.setLayoutParams(equipParams);
                if (j < redItems.size()) {
                    Utils.loadImageFromAsset(redItems.get(j) + ".jpg", equipView, GlobalDefine.EquipPath);
                } else {
                    equipView.setImageResource(R.drawable.mrzwt_bg);
                }
                llRedEquipment.addView(itemView);
            }

            // Each lane row is appended to the game's container below the summary block and any
            // earlier rows.
            switch (index) {
                case 1:
                    llFirst.addView(playerView);
                    break;
                case 2:
                    llSecond.addView(playerView);
                    break;
                case 3:
                    llThird.addView(playerView);
                    break;
                case 4:
                    llForth.addView(playerView);
                    break;
                case 5:
                    llFifth.addView(playerView);
                    break;
            }
        }
    }

    /**
     * Clears the overlays, then swaps the given container in. removeAllViews detaches the
     * previously shown container first, which is what allows a cached container to be re-added
     * without still having a parent.
     */
    private void showContentView(LinearLayout contentView) {
        showDataView();
        llContent.removeAllViews();
        llContent.addView(contentView);
    }

    /**
     * Content visible, overlay wrapper and all three overlays hidden.
     */
    private void showDataView() {
        llContent.setVisibility(View.VISIBLE);
        rlOther.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Hides content and shows only the loading overlay inside the wrapper.
     */
    private void showLoadingView() {
        llContent.setVisibility(View.GONE);
        rlOther.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Hides content and shows only the empty overlay, used when a response carries no data.
     */
    private void showEmptyView() {
        llContent.setVisibility(View.GONE);
        rlOther.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Hides content and shows only the clickable retry overlay.
     */
    private void showRetryView() {
        llContent.setVisibility(View.GONE);
        rlOther.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a bitmap from the tab strip and whatever content llContent currently holds, through
     * AndroidApiUtils.getBitmapByViews with a null second argument.
     */
    public Bitmap screenShot() {
        List<View> views = new ArrayList<>();
        views.add(tabLayout);
        views.add(llContent);
        Bitmap shareImage = AndroidApiUtils.getBitmapByViews(views, null);
        return shareImage;
    }

    /**
     * Places the mrzwt_bg placeholder in a ban or pick cell with no resolvable hero.
     */
    private void setDefault(ImageView view) {
        view.setImageResource(R.drawable.mrzwt_bg);
    }

    /**
     * 从assets加载图片并转成黑白显示，加载失败时直接按picName加载
     */
    public static void loadImageFromAssetBan(final Context context, String picName, final ImageView imageView,
                                             String assetPath) {
        // Takes the file name from picName as the text after its last "/" and before a "?" that
        // follows it; "icons/ahri.png?v=2" gives "ahri.png", and "a?b/c" gives "c" because that
        // "?" precedes the slash. Empty or null picName loads nothing.
        InputStream in = null;
        try {
            if (!TextUtils.isEmpty(picName)) {
                String aim = null;
                int start = picName.lastIndexOf("/");
                int end = picName.indexOf("?");
                // Without a "?" after the last slash, the name runs to the end of picName.
                if (end == -1 || end <= start) {
                    end = picName.length();
                }
                if (start < end) {
                    aim = picName.substring(start + 1, end);
                }
                // The asset path plus name forms an android_asset file URI; when Glide delivers
                // the bitmap it is converted by HeroRuneItemView.convertToBlackWhite before
                // display, and a failed load shows mrzwt_bg.
                Glide.with(context).asBitmap().load("file:///android_asset/" + assetPath + aim)
                        .error(R.drawable.mrzwt_bg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(HeroRuneItemView.convertToBlackWhite(bitmap));
                    }
                });
            }
        } catch (Exception e) {
            // Only a non-null picName is retried as the source; an exception from this second
            // attempt is printed and the view is left as it was.
            if (picName != null) {
                try {
                    Glide.with(context).asBitmap().load(picName)
                            .error(R.drawable.mrzwt_bg).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(HeroRuneItemView.convertToBlackWhite(bitmap));
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception ex) {
            }
        }
    }
}
