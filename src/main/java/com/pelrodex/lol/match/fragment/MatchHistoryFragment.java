/*
 * Shows a side-by-side history comparison of the two teams in one match. onCreate reads the match
 * id and team names from the arguments and builds the listeners, adapters and model lists.
 * onViewCreated binds the views and calls loadData, which fetches both teams' history on an IO
 * thread and hands the result or error to consumer objects on the main thread. The package-private
 * bind methods turn a host and a guest MatchHistoryTeamInfo into GraphStripModel lists for the two
 * graph views and into rows for the two recycler lists, hiding sections that have no data. Pending
 * requests are held in one CompositeDisposable that onDestroy disposes.
 */
package com.pelrodex.lol.match.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchHistoryAdapter;
import com.pelrodex.lol.match.entity.GraphStripModel;
import com.pelrodex.lol.match.entity.MatchHistoryTeamInfo;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.lol.widget.GraphProgressView;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchHistoryFragment extends BaseFragment {

    /**
     * Filled from the arguments in onCreate. A missing bundle leaves matchId null, so loadData
     * shows the empty state and sends no request.
     */
    private String matchId;
    private String leftTeam;
    private String rightTeam;
    /**
     * These view fields are assigned only in onViewCreated and stay null before that, which is why
     * the visibility helpers check for null first.
     */
    LoadStatusView statusView;
    PopupWindow popupWindow;
    private Activity activity;
    private GraphProgressView historyProgress;
    private GraphProgressView harmProgress;
    private RecyclerView hostHistoryList;
    private RecyclerView guestHistoryList;
    private TextView harmTitle;
    private TextView matchHistoryTitle;
    private View harmTopSpace;
    private View matchHistorySpace;

    private LinearLayout contentLayout;

    /**
     * Created once in onCreate with room for 7 and 5 entries. They are cleared and refilled on
     * each bind, and the same instances are handed to the graph views every time.
     */
    private List<GraphStripModel> historyModels;
    private List<GraphStripModel> harmModels;

    /**
     * Created in onCreate, so loadData must not run before onCreate.
     */
    private CompositeDisposable disposable;

    private MatchHistoryAdapter hostAdapter;
    private MatchHistoryAdapter guestAdapter;

    /**
     * Replaced on every bindLastMatches call, even when the new value is null or empty.
     */
    List<MatchHistoryTeamInfo.LastMatchInfo> hostLastMatches;
    List<MatchHistoryTeamInfo.LastMatchInfo> guestLastMatches;

    /**
     * All three are built in onCreate by createListener, before onViewCreated and showPopup attach
     * them.
     */
    private View.OnClickListener clickListener;
    private View.OnClickListener hostClickListener;
    private View.OnClickListener guestClickListener;

    /**
     * Builds a percentage strip: each side's rate is the value parsed as a float and truncated,
     * and its label is the raw string followed by "%". For example, "55.7" gives rate 55 and label
     * "55.7%".
     */
    private GraphStripModel createRateModel(String hostStatValue,
                                            String guestStatValue,
                                            String typeTitle) {
        GraphStripModel model = new GraphStripModel();

        model.setDesc_text(typeTitle);
        float hostRate = 0;
        try {
            // A null or non-numeric value throws, the exception is caught, and the rate stays 0. A
            // non-numeric string such as "n/a" still gets a label, "n/a%", because the label check
            // only tests for empty.
            hostRate = Float.valueOf(hostStatValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty value gives an empty label instead of a lone "%".
        model.setHost_progress_text(TextUtils.isEmpty(hostStatValue) ? "" : (hostStatValue + "%"));
        model.setHost_rate((int) hostRate);
        float guestRate = 0;
        try {
            guestRate = Float.valueOf(guestStatValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.setGuest_progress_text(TextUtils.isEmpty(guestStatValue) ? "" : (guestStatValue + "%"));
        model.setGuest_rate((int) guestRate);

        return model;
    }

    /**
     * Strip order is fixed: three rate strips, then four score strips. historyModels is cleared
     * first, so each call leaves exactly seven.
     */
    void bindHistoryStrips(MatchHistoryTeamInfo hostHistoryInfo,
                                   MatchHistoryTeamInfo guestBlueInfo) {
        // The three rate strips take the win, first-blood and first-tower rates. The four score
        // strips take farming, aggressiveness, objectives and vision scores and are scaled
        // relative to each other.
        GraphStripModel winModel = createRateModel(hostHistoryInfo.getWin_rate(),
                guestBlueInfo.getWin_rate(),
                "胜率");
        GraphStripModel ftModel = createRateModel(hostHistoryInfo.getFb_rate(),
                guestBlueInfo.getFb_rate(),
                "一血率");
        GraphStripModel fturretModel = createRateModel(hostHistoryInfo.getFirst_tower_rate(),
                guestBlueInfo.getFirst_tower_rate(),
                "一塔率");
        GraphStripModel fmModel = createScoreModel(hostHistoryInfo.getFarming_score(),
                guestBlueInfo.getFarming_score(),
                "团队经济");
        GraphStripModel atcModel = createScoreModel(hostHistoryInfo.getAggressiveness_score(),
                guestBlueInfo.getAggressiveness_score(),
                "进攻性");
        GraphStripModel topModel = createScoreModel(hostHistoryInfo.getObjectives_score(),
                guestBlueInfo.getObjectives_score(),
                "关键资源控制度");
        GraphStripModel visionModel = createScoreModel(hostHistoryInfo.getVision_score(),
                guestBlueInfo.getVision_score(),
                "视野");
        historyModels.clear();
        historyModels.add(winModel);
        historyModels.add(ftModel);
        historyModels.add(fturretModel);
        historyModels.add(fmModel);
        historyModels.add(atcModel);
        historyModels.add(topModel);
        historyModels.add(visionModel);
        // Needs onViewCreated to have run, because historyProgress is null before then.
        historyProgress.setDataList(historyModels);
    }

    private void setHarmVisible(boolean visible) {
        // harmProgress is assigned in the same onViewCreated pass as the other harm views, so
        // checking only this field is enough to skip the call before the view exists.
        if (harmProgress == null) {
            return;
        }
        int vis = visible ? View.VISIBLE : View.GONE;
        harmTitle.setVisibility(vis);
        harmTopSpace.setVisibility(vis);
        harmProgress.setVisibility(vis);
    }

    private void setHistoryVisible(boolean hostVis, boolean guestVis) {
        if (hostHistoryList == null) {
            return;
        }
        // When both sides are hidden, only the title and spacer are hidden. Each list keeps
        // whatever visibility it had before.
        if (!hostVis && !guestVis) {
            matchHistoryTitle.setVisibility(View.GONE);
            matchHistorySpace.setVisibility(View.GONE);
            return;
        }
        matchHistoryTitle.setVisibility(View.VISIBLE);
        matchHistorySpace.setVisibility(View.VISIBLE);
        if (hostVis) {
            hostHistoryList.setVisibility(View.VISIBLE);
        } else {
            hostHistoryList.setVisibility(View.GONE);
        }
        if (guestVis) {
            guestHistoryList.setVisibility(View.VISIBLE);
        } else {
            guestHistoryList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a score strip whose two bars share one scale, so the larger score fills most of its
     * bar. Unlike createRateModel, no progress text is set. A value that fails to parse counts as
     * 0.
     */
    private GraphStripModel createScoreModel(String hostStatValue,
                                             String guestStatValue,
                                             String typeTitle) {
        GraphStripModel model = new GraphStripModel();
        model.setDesc_text(typeTitle);
        float hostHostFm = 0;
        try {
            hostHostFm = Float.valueOf(hostStatValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float guestFmRate = 0;
        try {
            guestFmRate = Float.valueOf(guestStatValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scale both scores against the larger one, rounded up to a multiple of ten
        int maxValue = hostHostFm > guestFmRate ? (int) hostHostFm : (int) guestFmRate;
        // Example: host 37 and guest 52 give max 52, rounded up to 60. The scale is 100/60 ≈
        // 1.667, so the host rate is 61 and the guest rate is 86. A max of exactly 50 stays 50,
        // and a score of 50 maps to 100.
        if (maxValue % 10 != 0) {
            maxValue = (maxValue / 10) * 10 + 10;
        }
        // Both scores at 0 would give a max of 0. Using 10 instead avoids dividing by zero, and
        // both rates come out 0.
        maxValue = maxValue == 0 ? 10 : maxValue;
        float rate = 100 / (float) maxValue;
        model.setHost_rate((int) (hostHostFm * rate));
        model.setGuest_rate((int) (guestFmRate * rate));

        return model;
    }

    final void bindHarmData(MatchHistoryTeamInfo hostHistoryInfo,
                            MatchHistoryTeamInfo guestBlueInfo) {
        MatchHistoryTeamInfo.HarmInfo hostHarm = hostHistoryInfo.getDamage_stat();
        MatchHistoryTeamInfo.HarmInfo guestHarm = guestBlueInfo.getDamage_stat();
        // If either side has no damage stats, the whole harm section (title, spacer and graph) is
        // hidden and the previous harmModels list is left untouched.
        if (hostHarm == null || guestHarm == null) {
            setHarmVisible(false);
            return;
        }

        // Each of the five lane strips repeats createRateModel's parsing inline: a truncated float
        // rate, a "%" label for a non-empty value, and 0 for a value that fails to parse.
        GraphStripModel topModel = new GraphStripModel();
        topModel.setDesc_text("上路");
        float hostTopRate = 0;
        String hostTop = hostHarm.getTop();
        try {
            hostTopRate = Float.valueOf(hostTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        topModel.setHost_progress_text(TextUtils.isEmpty(hostTop) ? "" : (hostTop + "%"));
        topModel.setHost_rate((int) hostTopRate);

        float guestTopRate = 0;
        String guesetTop = guestHarm.getTop();
        try {
            guestTopRate = Float.valueOf(guesetTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        topModel.setGuest_progress_text(TextUtils.isEmpty(guesetTop) ? "" : (guesetTop + "%"));
        topModel.setGuest_rate((int) guestTopRate);

        GraphStripModel jgModel = new GraphStripModel();
        jgModel.setDesc_text("打野");
        float hostJgRate = 0;
        String hostJg = hostHarm.getJug();
        try {
            hostJgRate = Float.valueOf(hostJg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jgModel.setHost_progress_text(TextUtils.isEmpty(hostJg) ? "" : (hostJg + "%"));
        jgModel.setHost_rate((int) hostJgRate);

        float guestJgRate = 0;
        String guestJg = guestHarm.getJug();
        try {
            guestJgRate = Float.valueOf(guestJg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jgModel.setGuest_progress_text(TextUtils.isEmpty(guestJg) ? "" : (guestJg + "%"));
        jgModel.setGuest_rate((int) guestJgRate);

        GraphStripModel midModel = new GraphStripModel();
        midModel.setDesc_text("中单");
        float hostMidRate = 0;
        String hostMid = hostHarm.getMid();
        try {
            hostMidRate = Float.valueOf(hostMid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        midModel.setHost_progress_text(TextUtils.isEmpty(hostMid) ? "" : (hostMid + "%"));
        midModel.setHost_rate((int) hostMidRate);

        float guestMidRate = 0;
        String guestMid = guestHarm.getMid();
        try {
            guestMidRate = Float.valueOf(guestMid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        midModel.setGuest_progress_text(TextUtils.isEmpty(guestMid) ? "" : (guestMid + "%"));
        midModel.setGuest_rate((int) guestMidRate);

        GraphStripModel adModel = new GraphStripModel();
        adModel.setDesc_text("ADC");
        float hostAdRate = 0;
        String hostAd = hostHarm.getAdc();
        try {
            hostAdRate = Float.valueOf(hostAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adModel.setHost_progress_text(TextUtils.isEmpty(hostAd) ? "" : (hostAd + "%"));
        adModel.setHost_rate((int) hostAdRate);

        float guestAdRate = 0;
        String guestAd = guestHarm.getAdc();
        try {
            guestAdRate = Float.valueOf(guestAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adModel.setGuest_progress_text(TextUtils.isEmpty(guestAd) ? "" : (guestAd + "%"));
        adModel.setGuest_rate((int) guestAdRate);

        GraphStripModel assitModel = new GraphStripModel();
        assitModel.setDesc_text("辅助");
        float hostSuRate = 0;
        String hostSu = hostHarm.getSup();
        try {
            hostSuRate = Float.valueOf(hostSu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        assitModel.setHost_progress_text(TextUtils.isEmpty(hostSu) ? "" : (hostSu + "%"));
        assitModel.setHost_rate((int) hostSuRate);

        float guestSuRate = 0;
        String guestSu = guestHarm.getSup();
        try {
            guestSuRate = Float.valueOf(guestSu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        assitModel.setGuest_progress_text(TextUtils.isEmpty(guestSu) ? "" : (guestSu + "%"));
        assitModel.setGuest_rate((int) guestSuRate);

        // Cleared after all five models are built, so the list always holds exactly five entries
        // in the order top, jungle, mid, ADC, support.
        harmModels.clear();
        harmModels.add(topModel);
        harmModels.add(jgModel);
        harmModels.add(midModel);
        harmModels.add(adModel);
        harmModels.add(assitModel);

        // Shown again here because an earlier call may have hidden the section when one side had
        // no stats.
        setHarmVisible(true);
        harmProgress.setDataList(harmModels);
    }

    /**
     * Fills each team's recent-match list and then sets section visibility from which sides had
     * data.
     */
    final void bindLastMatches(MatchHistoryTeamInfo hostHistoryInfo,
                               MatchHistoryTeamInfo guestBlueInfo) {
        hostLastMatches = hostHistoryInfo.getLast_games();
        guestLastMatches = guestBlueInfo.getLast_games();
        boolean hostVis = false;
        boolean guestVis = false;
        // A null or empty side skips the adapter update, so that adapter keeps its previous rows;
        // only the list's visibility changes in setHistoryVisible.
        if (hostLastMatches != null && hostLastMatches.size() != 0) {
            hostAdapter.setClickListener(hostClickListener);
            hostVis = true;
            hostAdapter.setMatches(hostLastMatches);
            hostAdapter.notifyDataSetChanged();

        }
        if (guestLastMatches != null && guestLastMatches.size() != 0) {
            guestAdapter.setClickListener(guestClickListener);
            guestVis = true;
            guestAdapter.setMatches(guestLastMatches);
            guestAdapter.notifyDataSetChanged();
        }

        // For example, host data with an empty guest list shows the title, the spacer and the host
        // list, and hides the guest list.
        setHistoryVisible(hostVis, guestVis);
    }

    private void createListener() {
        // clickListener is shared by the popup content and the three section titles. The host and
        // guest listeners are passed to the adapters in bindLastMatches.
        clickListener = new MatchHistoryClickListener(this);

        hostClickListener = new MatchHistoryItemClickListener(this);

        guestClickListener = new MatchHistoryAltItemClickListener(this);
    }

    final void showPopup() {
        // Built lazily on the first call and reused after that.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(activity).inflate(R.layout.lol_pop_b6_text, null);
            view.setOnClickListener(clickListener);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            // Focusable, outside-touchable and a background drawable are set together so that a
            // touch outside the popup dismisses it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            // The isShowing check stops the popup from being shown twice. historyProgress is used
            // only as the anchor for the window and must already be attached.
            popupWindow.showAtLocation(historyProgress, Gravity.CENTER, 0, 0);
        }
    }

    final void loadData() {
        // The checks run in order: no network shows the failed state; otherwise an empty match id
        // shows the empty state; otherwise a request is made.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            statusView.showFailedDefault();
            return;
        }
        if (TextUtils.isEmpty(matchId)) {
            statusView.displayEmpty();
            return;
        }
        // Results and errors go to the consumer objects, which are given this fragment, on the
        // main thread.
        disposable.add(LolNetHelper.INSTANCE.getMatchTeamsHistory(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryResultConsumer(this),
                        new MatchHistoryErrorConsumer(this)));
        // Runs after subscribe returns. The callbacks are posted to the main thread, so they
        // cannot run before the loading state is shown.
        statusView.displayLoading();
    }

    /**
     * Captures contentLayout into a bitmap with the watermark resource, which is decoded on every
     * call. contentLayout is set only in onViewCreated.
     */
    public Bitmap initPresenter() {
        List<View> views = new ArrayList<>();
        views.add(contentLayout);
        return SystemUtil2.captureViewsToBitmap(views,
                BitmapFactory.decodeResource(getResources(), R.drawable.watermark));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the network check, the popup inflater and the layout managers.
        activity = this.getActivity();
        createListener();
        disposable = new CompositeDisposable();
        // Reads the keys "match_id", "team_left" and "team_right".
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("match_id");
            leftTeam = bundle.getString("team_left");
            rightTeam = bundle.getString("team_right");
        }
        historyModels = new ArrayList<>(7);
        harmModels = new ArrayList<>(5);
        hostAdapter = new MatchHistoryAdapter();
        guestAdapter = new MatchHistoryAdapter();
        // Only the guest adapter is flagged with setRight(true). The host adapter keeps its
        // default.
        guestAdapter.setRight(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lol_fragment_history_compare,
                container,
                false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight, so the consumers receive nothing after the fragment
        // is destroyed.
        disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.full_status_layout);
        historyProgress = view.findViewById(R.id.history_graph_progress);
        harmProgress = view.findViewById(R.id.harm_graph_progress);
        hostHistoryList = view.findViewById(R.id.team_history_host);
        guestHistoryList = view.findViewById(R.id.team_history_guest);
        harmTitle = view.findViewById(R.id.harm_title);
        matchHistoryTitle = view.findViewById(R.id.match_history_title);
        harmTopSpace = view.findViewById(R.id.harm_top_space);
        matchHistorySpace = view.findViewById(R.id.match_history_space);
        contentLayout = view.findViewById(R.id.history_content_layout);

        TextView hostTv = view.findViewById(R.id.history_host_name);
        TextView guestTv = view.findViewById(R.id.history_guest_name);

        // Sets the text shown when the empty state appears, for example when matchId is empty.
        statusView.setEmptyAttention(0, "双方队伍没有历史数据");
        statusView.setRetryClickListener(new HistoryRetryClickListener(this));
        hostHistoryList.setLayoutManager(new LinearLayoutManager(activity));
        // Each list gets the same spacing decoration. Nested scrolling is turned off so both lists
        // scroll with the surrounding content.
        hostHistoryList.addItemDecoration(new SpacesItemDecoration(15, false));
        hostHistoryList.setNestedScrollingEnabled(false);
        hostHistoryList.setAdapter(hostAdapter);
        guestHistoryList.setLayoutManager(new LinearLayoutManager(activity));
        guestHistoryList.addItemDecoration(new SpacesItemDecoration(15, false));
        guestHistoryList.setNestedScrollingEnabled(false);
        guestHistoryList.setAdapter(guestAdapter);
        // The three section titles share one listener, clickListener.
        view.findViewById(R.id.history_title).setOnClickListener(clickListener);
        view.findViewById(R.id.harm_title).setOnClickListener(clickListener);
        view.findViewById(R.id.match_history_title).setOnClickListener(clickListener);

        // A missing team name shows as empty text.
        hostTv.setText(leftTeam == null ? "" : leftTeam);
        guestTv.setText(rightTeam == null ? "" : rightTeam);
        // Runs on every view creation. The model lists are reset before each fill, so a recreated
        // view shows each strip once.
        loadData();

    }
}
