/*
 * Shows statistics for one match area: its id comes from the "param_arg1" argument, and one
 * request through LolNetHelper runs on an io thread and delivers its result and error on the main
 * thread to subscriber objects built around this fragment. The content view is inflated once by
 * initContentView, which looks up every widget, attaches the click listeners and adapters, and
 * then shows it. After that, bindModel fills each section from a MatchAreaModel, and each show
 * method switches between its section and an empty-state text. Listeners and the disposable
 * container are created in onCreate before any view exists, initContentView must run before
 * bindModel, and the subscription is disposed in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchDetailActivity;
import com.pelrodex.lol.match.adpter.GroupWinAdapter;
import com.pelrodex.lol.match.adpter.MultiKillAdapter;
import com.pelrodex.lol.match.adpter.PlayerGpmAdapter;
import com.pelrodex.lol.match.adpter.SingleGroupGpmAdapter;
import com.pelrodex.lol.match.adpter.SingleKillAdapter;
import com.pelrodex.lol.match.adpter.SinglePlayerGpmAdapter;
import com.pelrodex.lol.match.entity.MatchAreaModel;
import com.pelrodex.lol.match.view.CirqueView;
import com.pelrodex.lol.match.view.InnerTextSectorView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛区数据
 */

public class MatchAreaInfoFragment extends MatchCommonFragment {
    /**
     * Created in createListener during onCreate, before any view is inflated, so initContentView
     * always attaches non-null listeners. The detail listener goes on the three record detail
     * texts, the adapter listener goes to three of the six list adapters, and the instruction
     * listener goes on every section's info icon.
     */
    private View.OnClickListener detailClickListener;
    private View.OnClickListener adapterClickListener;
    private View.OnClickListener instructionClickListener;
    /**
     * Holds the network subscription made in loadData; it is created in onCreate and disposed in
     * onDestroy, so a response arriving after destruction is not delivered to this fragment.
     */
    private CompositeDisposable disposables;

    /**
     * containerLayout comes from the fragment's own layout and is what createContainer returns.
     * contentView is inflated once and then reused, and contentLayout is its inner layout, which
     * getVisibleView returns while content is showing.
     */
    private FrameLayout containerLayout;
    private View contentView, contentLayout;
    /**
     * Read from the "param_arg1" argument in onCreate; with no arguments it stays null and is
     * passed to the request as is.
     */
    private String matchAreaId;

    private TextView matchCountText, matchTimeText, avgKillsText, longestTitle, leastTimeTitle, mostKillTitle;
    private TextView longestDetailText, leastDetailText, mostKillDetailText;
    private RelativeLayout longestLayout, leastLayout, mostKillLayout;
    private InnerTextSectorView winRateSector;
    private TextView winRateEmptyText;
    private RelativeLayout dragonLayout;
    private TextView dragonEmptyText;
    private CirqueView dragonCirque;
    private LinearLayout kdaTopLayout;
    /**
     * The five framed slots of the top-five KDA board, in rank order; showKdaRank resets all five
     * backgrounds on each bind.
     */
    private FrameLayout kdaOneFrame,kdaTwoFrame,kdaThreeFrame,kdaFourFrame,kdaFiveFrame;

    private RecyclerView singleKillRecycler, multiKillRecycler, singleGroupGpmRecycler,
            playerGpmRecycler, singlePlayerGpmRecycler, groupWinRecycler;
    private TextView singleKillEmptyText, multiKillEmptyText, singleGroupGpmEmptyText, playerGpmEmptyText,
            singlePlayerGpmEmptyText, groupWinEmptyText;

    private SingleKillAdapter singleKillAdapter;
    private MultiKillAdapter multiKillAdapter;
    private SingleGroupGpmAdapter singleGroupGpmAdapter;
    private PlayerGpmAdapter playerGpmAdapter;
    private SinglePlayerGpmAdapter singlePlayerGpmAdapter;
    private GroupWinAdapter groupWinAdapter;

    private AnzoUiDialog7Fragment statDialog;
    private TextView kdaEmptyText;
    /**
     * Each list has five entries in rank order, filled in initContentView. Index i in the rank
     * list writes to entry i of both lists, so their size caps how many ranks are shown.
     */
    private List<TextView>kdaNumberTexts;
    private List<TextView>kdaNameTexts;
    /**
     * Package-private match ids kept by the three record sections and set only when the record has
     * a non-empty detail. A later bind that hides the section does not reset them.
     */
    String mostKillMatchId;
    String leastMatchId;
    String longestMatchId;

    /**
     * Shows the KDA board, or hides it behind the empty text when the list is null or empty. Extra
     * entries are ignored: with 7 ranks only indexes 0 to 4 are written. With 3 ranks, slots 4 and
     * 5 keep whatever text they already had, from the layout or from an earlier bind. An empty kda
     * or name shows "-".
     */
    private void showKdaRank(List<MatchAreaModel.AreaKdaRank> areaKdaRanks){
        if (areaKdaRanks==null||areaKdaRanks.size()==0){
            kdaEmptyText.setVisibility(View.VISIBLE);
            kdaTopLayout.setVisibility(View.GONE);
            return;
        }
        kdaEmptyText.setVisibility(View.GONE);
        kdaTopLayout.setVisibility(View.VISIBLE);
        kdaOneFrame.setBackgroundResource(R.drawable.lol_b2_stroke_l4_c8px);
        kdaTwoFrame.setBackgroundResource(R.drawable.lol_b2_stroke_l4_c8px);
        kdaThreeFrame.setBackgroundResource(R.drawable.lol_b2_stroke_l4_c8px);
        kdaFourFrame.setBackgroundResource(R.drawable.lol_b2_stroke_l4_c8px);
        kdaFiveFrame.setBackgroundResource(R.drawable.lol_b2_stroke_l4_c8px);
        for (int i = 0; i < areaKdaRanks.size(); i++) {
            // Stops once the five text slots are used up, so a longer list can't index past them.
            if (i>=kdaNumberTexts.size()){
                break;
            }
            MatchAreaModel.AreaKdaRank areaKdaRank = areaKdaRanks.get(i);
            // A null entry is skipped, which leaves that slot's earlier text in place.
            if (areaKdaRank!=null){
                String kda = areaKdaRank.getKda();
                String playName = areaKdaRank.getPlayer_name();
                if (TextUtils.isEmpty(kda)){
                    kdaNumberTexts.get(i).setText("-");
                }else {
                    kdaNumberTexts.get(i).setText(kda);
                }
                if (TextUtils.isEmpty(playName)){
                    kdaNameTexts.get(i).setText("-");
                }else {
                    kdaNameTexts.get(i).setText(playName);
                }
            }

        }
    }

    /**
     * Same pattern as the other list sections: null or empty hides the list and shows the empty
     * text; otherwise the adapter gets the new list and is told to redraw everything.
     */
    private void showMultiKillRank(List<MatchAreaModel.MultiKilledRank> multiKilledRanks) {
        if (multiKilledRanks == null || multiKilledRanks.size() == 0) {
            multiKillRecycler.setVisibility(View.GONE);
            multiKillEmptyText.setVisibility(View.VISIBLE);
        } else {
            multiKillRecycler.setVisibility(View.VISIBLE);
            multiKillEmptyText.setVisibility(View.GONE);
            multiKillAdapter.setData(multiKilledRanks);
            multiKillAdapter.notifyDataSetChanged();
        }
    }

    private void showPlayerGpmRank(List<MatchAreaModel.AveEconomic> aveEconomics) {
        if (aveEconomics == null || aveEconomics.size() == 0) {
            playerGpmRecycler.setVisibility(View.GONE);
            playerGpmEmptyText.setVisibility(View.VISIBLE);
        } else {
            playerGpmRecycler.setVisibility(View.VISIBLE);
            playerGpmEmptyText.setVisibility(View.GONE);
            playerGpmAdapter.setData(aveEconomics);
            playerGpmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The section is shown only when the record is non-null and its detail is non-empty; otherwise
     * the whole row is hidden. The title becomes "最长比赛-" plus the detail. The detail text takes
     * theme colour t_5 when a match id is present and t_1 when it is missing.
     */
    private void showLongestGame(MatchAreaModel.AreaMostInfo areaMostInfo) {
        if (areaMostInfo != null) {
            String detail = areaMostInfo.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                longestLayout.setVisibility(View.VISIBLE);
                longestTitle.setText("最长比赛-" + detail);
                longestMatchId = areaMostInfo.getMatch_id();
                ThemeUtils.setTextThemeColor(TextUtils.isEmpty(longestMatchId)?R.attr.t_1:R.attr.t_5,longestDetailText);
                return;
            }
        }
        longestLayout.setVisibility(View.GONE);
    }

    /**
     * Same rules as showLongestGame, for the shortest game; it writes leastMatchId and uses the
     * "最短比赛-" title prefix.
     */
    private void showShortestGame(MatchAreaModel.AreaMostInfo areaMostInfo) {
        if (areaMostInfo != null) {
            String detail = areaMostInfo.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                leastLayout.setVisibility(View.VISIBLE);
                leastTimeTitle.setText("最短比赛-" + detail);
                leastMatchId = areaMostInfo.getMatch_id();
                ThemeUtils.setTextThemeColor(TextUtils.isEmpty(leastMatchId)?R.attr.t_1:R.attr.t_5,leastDetailText);
                return;
            }
        }
        leastLayout.setVisibility(View.GONE);
    }

    /**
     * Same rules as showLongestGame, for the game with the most kills; it writes mostKillMatchId
     * and uses the "最多击杀-" title prefix.
     */
    private void showMostKillGame(MatchAreaModel.AreaMostInfo areaMostInfo) {
        if (areaMostInfo != null) {
            String detail = areaMostInfo.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                mostKillLayout.setVisibility(View.VISIBLE);
                mostKillTitle.setText("最多击杀-" + detail);
                mostKillMatchId = areaMostInfo.getMatch_id();
                ThemeUtils.setTextThemeColor(TextUtils.isEmpty(mostKillMatchId)?R.attr.t_1:R.attr.t_5,mostKillDetailText);
                return;
            }
        }
        mostKillLayout.setVisibility(View.GONE);
    }

    /**
     * Draws the blue-side versus red-side win split. A null model shows the empty text. Both
     * strings must parse as floats: a null or non-numeric value makes Float.valueOf throw, and the
     * catch hides the chart. Parsed values go to the sector as given, without rescaling. For
     * example, "55.5" and "44.5" give sectors 55.5 and 44.5 labelled "55.5%" and "44.5%".
     */
    private void showWinLoseRate(MatchAreaModel.AreaWinLose areaWinLose) {
        if (areaWinLose == null) {
            winRateSector.setVisibility(View.GONE);
            winRateEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        winRateEmptyText.setVisibility(View.GONE);
        winRateSector.setVisibility(View.VISIBLE);
        // Blue side is index 0 and red side is index 1 in the percents, labels and colours alike.
        String awayWin = areaWinLose.getBlueSide();
        String homeWin = areaWinLose.getRedSide();
        float[] areaPercents = {50, 50};
        try {
            areaPercents[0] = Float.valueOf(awayWin);
            areaPercents[1] = Float.valueOf(homeWin);
        } catch (Exception e) {
            e.printStackTrace();
            winRateSector.setVisibility(View.GONE);
            winRateEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        winRateSector.setAreaPercent(areaPercents);
        String[] areaTexts = {awayWin + "%", homeWin + "%"};
        winRateSector.setTextData(areaTexts);
        // Colour b_7 pairs with the blue-side value and b_22 with the red-side value; this needs
        // the fragment to be attached, since getActivity() is dereferenced.
        int[] areaColors = {getActivity().getResources().getColor(R.color.b_7),
                getActivity().getResources().getColor(R.color.b_22)};
        winRateSector.setAreaColor(areaColors);
    }

    /**
     * Draws the dragon ring: each of the five counts becomes its share of their sum, and the
     * labels show the raw counts. For example, cloud 2, ocean 3, infernal 5, mountain 0 and elder
     * 0 give a total of 10, so each kill is worth 10, the percents are 20, 30, 50, 0, 0 and the
     * labels are "2", "3", "5", "0", "0".
     */
    private void showDragonKilled(MatchAreaModel.AreaDragonKilled areaDragonKilled) {
        if (areaDragonKilled == null) {
            dragonLayout.setVisibility(View.GONE);
            dragonEmptyText.setVisibility(View.VISIBLE);
        } else {
            dragonLayout.setVisibility(View.VISIBLE);
            dragonEmptyText.setVisibility(View.GONE);
            float[] areaPercents = new float[5];
            int cloud = areaDragonKilled.getCloud();
            int ocean = areaDragonKilled.getOcean();
            int infernal = areaDragonKilled.getInfernal();
            int mountain = areaDragonKilled.getMountain();
            int elder = areaDragonKilled.getElder();
            int total = cloud + ocean + infernal + mountain + elder;
            float onePrecent = 100f / (float) total;
            areaPercents[0] = cloud * onePrecent;
            areaPercents[1] = ocean * onePrecent;
            areaPercents[2] = infernal * onePrecent;
            areaPercents[3] = mountain * onePrecent;
            areaPercents[4] = elder * onePrecent;
            String[] textDatas = {String.valueOf(cloud), String.valueOf(ocean), String.valueOf(infernal),
                    String.valueOf(mountain), String.valueOf(elder)};
            // The five colours match the percent and label arrays by index: cloud, ocean,
            // infernal, mountain, elder.
            int[] areaColors = {Color.parseColor("#A6D7EC"), Color.parseColor("#53CAB4"),
                    Color.parseColor("#FA4E2D"), Color.parseColor("#AC7A62"), Color.parseColor("#C9BCD9")};
            dragonCirque.setAreaColor(areaColors);
            dragonCirque.setAreaPercent(areaPercents);
            dragonCirque.setTextData(textDatas);
        }
    }

    private void showSinglePlayerGpmRank(List<MatchAreaModel.SingleAveEconomic> singleAveEconomics) {
        if (singleAveEconomics == null || singleAveEconomics.size() == 0) {
            singlePlayerGpmRecycler.setVisibility(View.GONE);
            singlePlayerGpmEmptyText.setVisibility(View.VISIBLE);
        } else {
            singlePlayerGpmRecycler.setVisibility(View.VISIBLE);
            singlePlayerGpmEmptyText.setVisibility(View.GONE);
            singlePlayerGpmAdapter.setData(singleAveEconomics);
            singlePlayerGpmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same empty or filled switch as the other lists, but this adapter takes its data through
     * setTeamWins rather than setData.
     */
    private void showTeamWinRank(List<MatchAreaModel.AreaTeamWin> areaTeamWins) {
        if (areaTeamWins == null || areaTeamWins.size() == 0) {
            groupWinRecycler.setVisibility(View.GONE);
            groupWinEmptyText.setVisibility(View.VISIBLE);
        } else {
            groupWinEmptyText.setVisibility(View.GONE);
            groupWinRecycler.setVisibility(View.VISIBLE);
            groupWinAdapter.setTeamWins(areaTeamWins);
            groupWinAdapter.notifyDataSetChanged();
        }
    }

    private void showSingleKillRank(List<MatchAreaModel.SingleKilledRank> singleKilledRanks) {
        if (singleKilledRanks == null || singleKilledRanks.size() == 0) {
            singleKillEmptyText.setVisibility(View.VISIBLE);
            singleKillRecycler.setVisibility(View.GONE);
        } else {
            singleKillEmptyText.setVisibility(View.GONE);
            singleKillRecycler.setVisibility(View.VISIBLE);
            singleKillAdapter.setData(singleKilledRanks);
            singleKillAdapter.notifyDataSetChanged();
        }
    }

    private void showTeamGpmRank(List<MatchAreaModel.TeamAveEconomic> teamAveEconomics) {
        if (teamAveEconomics == null || teamAveEconomics.size() == 0) {
            singleGroupGpmEmptyText.setVisibility(View.VISIBLE);
            singleGroupGpmRecycler.setVisibility(View.GONE);
        } else {
            singleGroupGpmRecycler.setVisibility(View.VISIBLE);
            singleGroupGpmEmptyText.setVisibility(View.GONE);
            singleGroupGpmAdapter.setData(teamAveEconomics);
            singleGroupGpmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills every section from one model. The model must be non-null and initContentView must
     * already have run, since every widget field is set there. Empty summary strings leave the
     * previous text untouched rather than clearing it. Each show method then handles its own null
     * and empty cases independently.
     */
    void bindModel(MatchAreaModel matchAreaModel) {
        String number = matchAreaModel.getNumber_of_games();
        if (!TextUtils.isEmpty(number)){
            matchCountText.setText(number);
        }
        String averageGameDuration = matchAreaModel.getAvg_game_duration();
        if (!TextUtils.isEmpty(averageGameDuration)){
            matchTimeText.setText(averageGameDuration);
        }
        String avrageKilled = matchAreaModel.getAvg_kills_game();
        if (!TextUtils.isEmpty(avrageKilled )){
            avgKillsText.setText(avrageKilled);
        }
        showLongestGame(matchAreaModel.getLongest_game());
        showShortestGame(matchAreaModel.getShortest_game());
        showMostKillGame(matchAreaModel.getGame_most_kill());
        showWinLoseRate(matchAreaModel.getWin_rate_side());
        showDragonKilled(matchAreaModel.getDragon_data());

        showKdaRank(matchAreaModel.getTop_kda());
        showSingleKillRank(matchAreaModel.getTop_kill());
        showMultiKillRank(matchAreaModel.getTop_multi_kill());

        showTeamGpmRank(matchAreaModel.getTop_team_gpm());
        showPlayerGpmRank(matchAreaModel.getTop_farmer());
        showSinglePlayerGpmRank(matchAreaModel.getBest_farm());
        showTeamWinRank(matchAreaModel.getTeam_ranking());
    }

    /**
     * Listeners and the disposable container are created here, before onViewCreated calls
     * loadData, which adds to the container, and before initContentView attaches the listeners.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        disposables = new CompositeDisposable();
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchAreaId = arguments.getString("param_arg1");
        }
    }

    /**
     * Each listener is given this fragment, so it can act on the fragment's state and methods.
     */
    private void createListener() {
        detailClickListener = new AreaDetailClickListener(this);
        adapterClickListener = new AreaEmptyTagClickListener(this);
        instructionClickListener = new AreaTagClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.lol_fragment_match_area_info, container, false);
    }

    /**
     * containerLayout is looked up before loadData runs, so createContainer has a value by the
     * time the retry or loading state is shown.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = view.findViewById(R.id.info_container);
        loadData();
    }

    /**
     * Offline, it shows the retry state and makes no request. Otherwise it subscribes, working on
     * the io scheduler, with results posted back to the main thread. Because that result arrives
     * as a later main-thread message, showLoading here always runs before either consumer. Each
     * call adds a new subscription to the same container.
     */
    private void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            showRetry();
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getMatchAreaInfo(matchAreaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AreaDataConsumer(this), new AreaErrorConsumer(this)));
        showLoading();
    }

    /**
     * Returns the frame found in onViewCreated; before that view exists this is null.
     */
    @Override
    public FrameLayout createContainer() {
        return containerLayout;
    }

    /**
     * Runs loadData again, starting the network check and request from the beginning.
     */
    @Override
    public void initPresenter() {
        loadData();
    }

    /**
     * Inflates and wires the content only on the first call; later calls skip straight to
     * showContent with the same view, so widgets, adapters and listeners are set up exactly once.
     */
    final void initContentView(){
        if (contentView == null){
            contentView = LayoutInflater.from(activity).inflate(R.layout.lol_layout_match_area_info, null);
            contentLayout = contentView.findViewById(R.id.match_area_content_layout);

            matchCountText = contentView.findViewById(R.id.match_area_count);
            matchTimeText = contentView.findViewById(R.id.match_area_time);
            avgKillsText = contentView.findViewById(R.id.match_area_killed);
            longestTitle = contentView.findViewById(R.id.most_time_title);
            leastTimeTitle = contentView.findViewById(R.id.least_time_title);
            mostKillTitle = contentView.findViewById(R.id.most_kill_title);

            longestLayout = contentView.findViewById(R.id.most_time_layout);
            leastLayout = contentView.findViewById(R.id.least_time_layout);
            mostKillLayout = contentView.findViewById(R.id.most_kill_layout);

            longestDetailText = contentView.findViewById(R.id.most_time_detail);
            leastDetailText = contentView.findViewById(R.id.least_time_detail);
            mostKillDetailText = contentView.findViewById(R.id.most_kill_detail);

            winRateSector = contentView.findViewById(R.id.match_area_br_win);
            winRateEmptyText = contentView.findViewById(R.id.match_area_br_empty);
            dragonLayout = contentView.findViewById(R.id.element_dragon_layout);
            dragonEmptyText = contentView.findViewById(R.id.element_dragon_empty);
            dragonCirque = contentView.findViewById(R.id.element_dragon_cirque);

            kdaTopLayout = contentView.findViewById(R.id.kda_top_layout);
            kdaOneFrame = contentView.findViewById(R.id.flKdaTopOne);
            kdaTwoFrame = contentView.findViewById(R.id.flKdaTopTwo);
            kdaThreeFrame = contentView.findViewById(R.id.flKdaTopThree);
            kdaFourFrame = contentView.findViewById(R.id.flKdaTopFour);
            kdaFiveFrame = contentView.findViewById(R.id.flKdaTopFive);
            TextView kdaTopNumber1 = contentView.findViewById(R.id.kda_top_number1);
            TextView kdaTopNumber2 = contentView.findViewById(R.id.kda_top_number2);
            TextView kdaTopNumber3 = contentView.findViewById(R.id.kda_top_number3);
            TextView kdaTopNumber4 = contentView.findViewById(R.id.kda_top_number4);
            TextView kdaTopNumber5 = contentView.findViewById(R.id.kda_top_number5);
            TextView kdaTopName1 = contentView.findViewById(R.id.kda_top_name_number1);
            TextView kdaTopName2 = contentView.findViewById(R.id.kda_top_name_number2);
            TextView kdaTopName3 = contentView.findViewById(R.id.kda_top_name_number3);
            TextView kdaTopName4 = contentView.findViewById(R.id.kda_top_name_number4);
            TextView kdaTopName5 = contentView.findViewById(R.id.kda_top_name_number5);
            kdaNumberTexts = new ArrayList<>();
            kdaNameTexts = new ArrayList<>();
            kdaNumberTexts.add(kdaTopNumber1);
            kdaNumberTexts.add(kdaTopNumber2);
            kdaNumberTexts.add(kdaTopNumber3);
            kdaNumberTexts.add(kdaTopNumber4);
            kdaNumberTexts.add(kdaTopNumber5);
            kdaNameTexts.add(kdaTopName1);
            kdaNameTexts.add(kdaTopName2);
            kdaNameTexts.add(kdaTopName3);
            kdaNameTexts.add(kdaTopName4);
            kdaNameTexts.add(kdaTopName5);
            kdaEmptyText = contentView.findViewById(R.id.kda_top_empty);
            // Each section header shares one label layout: the title text is set, and the info
            // icon carries the title in tag_first and the intro text in tag_second for the
            // instruction listener to read.
            View brRateLabel = contentView.findViewById(R.id.win_rate_label_layout);
            TextView brRateText = brRateLabel.findViewById(R.id.title_label);
            ImageView brRateIcon = brRateLabel.findViewById(R.id.title_instruction);
            String brTitleText = getResources().getString(R.string.lol_win_rate_title);
            String brIntroText = getResources().getString(R.string.lol_win_rate_intro);
            brRateText.setText(brTitleText);
            brRateIcon.setTag(R.id.tag_first,brTitleText);
            brRateIcon.setTag(R.id.tag_second, brIntroText);
            brRateIcon.setOnClickListener(instructionClickListener);

            View dragonLabel = contentView.findViewById(R.id.element_dragon_label_layout);
            TextView dragonText = dragonLabel.findViewById(R.id.title_label);
            ImageView dragonIcon = dragonLabel.findViewById(R.id.title_instruction);
            String dragonTitleText = getResources().getString(R.string.lol_dragon_kill_title);
            String dragonIntroText = getResources().getString(R.string.lol_dragon_kill_intro);
            dragonText.setText(dragonTitleText);
            dragonIcon.setTag(R.id.tag_first, dragonTitleText);
            dragonIcon.setTag(R.id.tag_second, dragonIntroText);
            dragonIcon.setOnClickListener(instructionClickListener);

            View kdaRankLabel = contentView.findViewById(R.id.kda_ranking_label_layout);
            TextView kdaRankText = kdaRankLabel.findViewById(R.id.title_label);
            ImageView kdaRankIcon = kdaRankLabel.findViewById(R.id.title_instruction);
            String kdaTitleText = getResources().getString(R.string.lol_area_kda_title);
            String kdaIntroText = getResources().getString(R.string.lol_area_kda_intro);
            kdaRankText.setText(kdaTitleText);
            kdaRankIcon.setTag(R.id.tag_first, kdaTitleText);
            kdaRankIcon.setTag(R.id.tag_second, kdaIntroText);
            kdaRankIcon.setOnClickListener(instructionClickListener);

            View singleKillLabel = contentView.findViewById(R.id.single_kill_label_layout);
            TextView singleKillText = singleKillLabel.findViewById(R.id.title_label);
            ImageView singleKillIcon = singleKillLabel.findViewById(R.id.title_instruction);
            String skTitleText = getResources().getString(R.string.lol_area_single_kill_title);
            String skIntroText = getResources().getString(R.string.lol_area_single_kill_intro);
            singleKillText.setText(skTitleText);
            singleKillIcon.setTag(R.id.tag_first, skTitleText);
            singleKillIcon.setTag(R.id.tag_second, skIntroText);
            singleKillIcon.setOnClickListener(instructionClickListener);

            View singleKillListLayout = contentView.findViewById(R.id.single_kill_list_layout);
            // The list sections share one list layout, so each recycler and empty text is looked
            // up inside its own section view, not in contentView directly.
            singleKillRecycler = singleKillListLayout.findViewById(R.id.match_area_recycler);
            singleKillEmptyText = singleKillListLayout.findViewById(R.id.match_area_empty);
            // Nested scrolling is turned off so the list doesn't run its own nested scroll inside
            // the page, and a vertical LinearLayoutManager stacks the rows.
            singleKillRecycler.setNestedScrollingEnabled(false);
            singleKillRecycler.setLayoutManager(new LinearLayoutManager(activity));
            singleKillAdapter = new SingleKillAdapter(activity);
            // Only the single-kill, single-team gold and single-player gold adapters get
            // adapterClickListener; the multi-kill, player gold and team win adapters get no
            // listener here.
            singleKillAdapter.setClickListener(adapterClickListener);
            singleKillRecycler.setAdapter(singleKillAdapter);

            View multiKillLabel = contentView.findViewById(R.id.multi_kill_label_layout);
            TextView multiKillText = multiKillLabel.findViewById(R.id.title_label);
            ImageView multiKillIcon = multiKillLabel.findViewById(R.id.title_instruction);
            String mkTitleText = getResources().getString(R.string.lol_area_mult_kill_title);
            String mkIntroText = getResources().getString(R.string.lol_area_mult_kil_intro);
            multiKillText.setText(mkTitleText);
            multiKillIcon.setTag(R.id.tag_first, mkTitleText);
            multiKillIcon.setTag(R.id.tag_second, mkIntroText);
            multiKillIcon.setOnClickListener(instructionClickListener);

            View multiKillListLayout = contentView.findViewById(R.id.multi_kill_list_layout);
            multiKillRecycler = multiKillListLayout.findViewById(R.id.match_area_recycler);
            multiKillEmptyText = multiKillListLayout.findViewById(R.id.match_area_empty);
            multiKillRecycler.setNestedScrollingEnabled(false);
            multiKillRecycler.setLayoutManager(new LinearLayoutManager(activity));
            multiKillAdapter = new MultiKillAdapter(activity);
            multiKillRecycler.setAdapter(multiKillAdapter);

            View singleGpmLabel = contentView.findViewById(R.id.sg_gpm_label_layout);
            TextView singleGpmText = singleGpmLabel.findViewById(R.id.title_label);
            ImageView singleGpmIcon = singleGpmLabel.findViewById(R.id.title_instruction);
            String sgTitleText = getResources().getString(R.string.lol_area_single_team_gold_title);
            String sgIntroText = getResources().getString(R.string.lol_area_single_team_gold_intro);
            singleGpmText.setText(sgTitleText);
            singleGpmIcon.setTag(R.id.tag_first, sgTitleText);
            singleGpmIcon.setTag(R.id.tag_second, sgIntroText);
            singleGpmIcon.setOnClickListener(instructionClickListener);

            View singleGpmListLayout = contentView.findViewById(R.id.sg_gpm_list_layout);
            singleGroupGpmRecycler = singleGpmListLayout.findViewById(R.id.match_area_recycler);
            singleGroupGpmEmptyText = singleGpmListLayout.findViewById(R.id.match_area_empty);
            singleGroupGpmRecycler.setNestedScrollingEnabled(false);
            singleGroupGpmRecycler.setLayoutManager(new LinearLayoutManager(activity));
            singleGroupGpmAdapter = new SingleGroupGpmAdapter(activity);
            singleGroupGpmAdapter.setClickListener(adapterClickListener);
            singleGroupGpmRecycler.setAdapter(singleGroupGpmAdapter);

            View playerGpmLabel = contentView.findViewById(R.id.p_gpm_label_layout);
            TextView playerGpmText = playerGpmLabel.findViewById(R.id.title_label);
            ImageView playerGpmIcon = playerGpmLabel.findViewById(R.id.title_instruction);
            String pgTitleText = getResources().getString(R.string.lol_area_player_gold_title);
            String pgIntroText = getResources().getString(R.string.lol_area_player_gold_intro);
            playerGpmText.setText(pgTitleText);
            playerGpmIcon.setTag(R.id.tag_first, pgTitleText);
            playerGpmIcon.setTag(R.id.tag_second, pgIntroText);
            playerGpmIcon.setOnClickListener(instructionClickListener);

            View playerGpmListLayout = contentView.findViewById(R.id.p_gpm_list_layout);
            playerGpmRecycler = playerGpmListLayout.findViewById(R.id.match_area_recycler);
            playerGpmEmptyText = playerGpmListLayout.findViewById(R.id.match_area_empty);
            playerGpmRecycler.setNestedScrollingEnabled(false);
            playerGpmRecycler.setLayoutManager(new LinearLayoutManager(activity));
            playerGpmAdapter = new PlayerGpmAdapter(activity);
            playerGpmRecycler.setAdapter(playerGpmAdapter);

            View singlePlayerGpmLabel = contentView.findViewById(R.id.sp_gpm_label_layout);
            TextView singlePlayerGpmText = singlePlayerGpmLabel.findViewById(R.id.title_label);
            ImageView singlePlayerGpmIcon = singlePlayerGpmLabel.findViewById(R.id.title_instruction);
            String spgTitleText = getResources().getString(R.string.lol_area_single_player_gold_title);
            String spgIntroText = getResources().getString(R.string.lol_area_single_player_gold_intro);
            singlePlayerGpmText.setText(spgTitleText);
            singlePlayerGpmIcon.setTag(R.id.tag_first, spgTitleText);
            singlePlayerGpmIcon.setTag(R.id.tag_second, spgIntroText);
            singlePlayerGpmIcon.setOnClickListener(instructionClickListener);

            View singlePlayerGpmListLayout = contentView.findViewById(R.id.sp_gpm_list_layout);
            singlePlayerGpmRecycler = singlePlayerGpmListLayout.findViewById(R.id.match_area_recycler);
            singlePlayerGpmEmptyText = singlePlayerGpmListLayout.findViewById(R.id.match_area_empty);
            singlePlayerGpmRecycler.setNestedScrollingEnabled(false);
            singlePlayerGpmRecycler.setLayoutManager(new LinearLayoutManager(activity));
            singlePlayerGpmAdapter = new SinglePlayerGpmAdapter(activity);
            singlePlayerGpmAdapter.setClickListener(adapterClickListener);
            singlePlayerGpmRecycler.setAdapter(singlePlayerGpmAdapter);

            View groupWinRateLabel = contentView.findViewById(R.id.g_win_label_layout);
            TextView groupWinRateText = groupWinRateLabel.findViewById(R.id.title_label);
            ImageView groupWinRateIcon = groupWinRateLabel.findViewById(R.id.title_instruction);
            String groupWinRateTitle = getResources().getString(R.string.lol_area_win_rate_title);
            String groupWinRateIntro = getResources().getString(R.string.lol_area_win_rate_intro);
            groupWinRateText.setText(groupWinRateTitle);
            groupWinRateIcon.setTag(R.id.tag_first, groupWinRateTitle);
            groupWinRateIcon.setTag(R.id.tag_second, groupWinRateIntro);
            groupWinRateIcon.setOnClickListener(instructionClickListener);

            View groupWinRateListLayout = contentView.findViewById(R.id.g_win_list_layout);
            groupWinRecycler = groupWinRateListLayout.findViewById(R.id.match_area_recycler);
            groupWinEmptyText = groupWinRateListLayout.findViewById(R.id.match_area_empty);
            groupWinRecycler.setNestedScrollingEnabled(false);
            groupWinRecycler.setLayoutManager(new LinearLayoutManager(activity));
            groupWinAdapter = new GroupWinAdapter(activity);
            groupWinRecycler.setAdapter(groupWinAdapter);

            // All three record detail texts share one listener, which receives the clicked view.
            longestDetailText.setOnClickListener(detailClickListener);
            leastDetailText.setOnClickListener(detailClickListener);
            mostKillDetailText.setOnClickListener(detailClickListener);
        }
        showContent(contentView);
    }

    /**
     * With a null or empty id, it shows the lol_match_detail_empty toast and does not navigate.
     * Otherwise it starts MatchDetailActivity with the id under the "match_id" key.
     */
    void openMatchDetail(String matchId) {
        if (TextUtils.isEmpty(matchId)){
            ToastUtil.showToast(activity,getResources().getString(R.string.lol_match_detail_empty));
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("match_id", matchId);
            ActivityUtil.startActivity(activity, MatchDetailActivity.class, bundle);

        }
    }

    /**
     * Returns the inner content layout while content is showing, and the status container in every
     * other state.
     */
    public View getVisibleView(){
        if (showStatus == ShowStatus.SHOW_CONTENT){
            return contentLayout;
        }else {
            return containerLayout;
        }
    }

    /**
     * Keeps one dialog for the life of the fragment. The close button text is set only when it is
     * created, and an already showing dialog is dismissed before the new title and message are set
     * and it is shown again. The host activity must be a FragmentActivity, or the cast throws.
     */
    final void showStatDialog(String title, String message2){
        if (statDialog == null){
            statDialog = DialogFactory.createDialog7();
            statDialog.setCloseButtonText("关闭");
        }else {
            if (statDialog.isShowing()){
                statDialog.dismiss();
            }
        }
        statDialog.setTitleMessage(title);
        statDialog.setContentMessage2(message2);
        statDialog.showStyleDialog((FragmentActivity) activity);
    }

    /**
     * Disposes the request first, so a response still in flight is not delivered after the
     * fragment's views and state are torn down.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
