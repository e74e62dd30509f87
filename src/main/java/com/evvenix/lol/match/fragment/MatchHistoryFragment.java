/*
 * Shows a head-to-head comparison of two teams for one match, loaded by the match id passed in the
 * fragment arguments. onCreate reads the arguments and builds the listeners and adapters, and
 * onViewCreated binds the views and then calls getData. getData splits the network result into
 * three sections: a seven-strip overall comparison, a five-strip per-lane damage comparison, and
 * two lists of recent games. A section whose data is missing hides its header, and tapping a
 * recent game opens that game's detail screen. The section titles open a shared description popup,
 * and screenShot renders the content area to a bitmap.
 */
package com.evvenix.lol.match.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.MatchHistoryAdapter;
import com.evvenix.lol.match.model.MatchHistoryModel;
import com.evvenix.lol.match.model.MatchHistoryTeamInfo;
import com.evvenix.lol.model.GraphStripModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.widget.GraphProgressView;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseFragment;
import com.evvenix.wallet.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 历史对决
 */
public class MatchHistoryFragment extends BaseFragment {

    /**
     * Taken in onCreate and used as the Context for network checks, layout managers and popup
     * inflation.
     */
    private Activity mActivity;
    private LoadStatusView mStatusLayout;
    private LinearLayout mContentLayout;
    private GraphProgressView mMatchDataView;
    private GraphProgressView mMatchHarmView;
    /**
     * Holds every request started by getData, including retries, so onDestroy can drop them all at
     * once.
     */
    private CompositeDisposable mDisposable;
    private RecyclerView mHostView;
    private RecyclerView mGuestView;
    private PopupWindow mDescPopup;
    /**
     * Handles taps on the three section titles and on the popup's root view, telling them apart by
     * view id.
     */
    private View.OnClickListener mClickListener;
    private View.OnClickListener mHostListener;
    private View.OnClickListener mGuestListener;
    /**
     * The adapters are created in onCreate rather than onViewCreated, so they outlive a recreated
     * view and keep the last data they were given.
     */
    private MatchHistoryAdapter mHostAdapter;
    private MatchHistoryAdapter mGuestAdapter;
    private String mMatchId;
    private String mLeftTeam;
    private String mRightTeam;
    private View mHarmSpaceView;
    private TextView mHarmTitleTv;
    private TextView mHistoryTitleTv;
    private View mHistorySpaceView;
    /**
     * Reused on every reload. initAllCompareData clears and refills it with exactly seven strips,
     * which is why it starts with capacity 7.
     */
    private List<GraphStripModel> mAllList;
    /**
     * Cleared and refilled with five lane strips by initHarmCompareData, which sets its capacity
     * to 5.
     */
    private List<GraphStripModel> mHarmList;
    /**
     * Kept as fields because the row click listeners look up a tapped game by its position in
     * these lists.
     */
    private List<MatchHistoryTeamInfo.LastMatchInfo> mHostHistory;
    private List<MatchHistoryTeamInfo.LastMatchInfo> mGuestHistory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The listeners must exist before onViewCreated attaches mClickListener to the title
        // views. Building them here guarantees that, because onCreate runs before the view is
        // created.
        createListener();
        mDisposable = new CompositeDisposable();
        Bundle bundle = getArguments();
        // With no arguments, all three strings stay null. The team names then show as empty text,
        // and getData reports the empty state.
        if (bundle != null) {
            mMatchId = bundle.getString("match_id");
            mLeftTeam = bundle.getString("team_left");
            mRightTeam = bundle.getString("team_right");
        }
        mAllList = new ArrayList<>(7);
        mHarmList = new ArrayList<>(5);
        mHostAdapter = new MatchHistoryAdapter();
        mGuestAdapter = new MatchHistoryAdapter();
        // Only the guest list aligns its titles to the right, so the two lists read as mirror
        // images of each other.
        mGuestAdapter.setTitleGravityRight(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_compare, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusLayout = (LoadStatusView) view.findViewById(R.id.full_status_layout);
        mMatchDataView = (GraphProgressView) view.findViewById(R.id.history_graph_progress);
        mMatchHarmView = (GraphProgressView) view.findViewById(R.id.harm_graph_progress);
        mHostView = (RecyclerView) view.findViewById(R.id.team_history_host);
        mGuestView = (RecyclerView) view.findViewById(R.id.team_history_guest);
        mHarmTitleTv = (TextView) view.findViewById(R.id.harm_title);
        mHistoryTitleTv = (TextView) view.findViewById(R.id.match_history_title);
        mHarmSpaceView = view.findViewById(R.id.harm_top_space);
        mHistorySpaceView = view.findViewById(R.id.match_history_space);
        mContentLayout = (LinearLayout) view.findViewById(R.id.history_content_layout);
        TextView hostNameTv = (TextView) view.findViewById(R.id.history_host_name);
        TextView guestNameTv = (TextView) view.findViewById(R.id.history_guest_name);
        // The empty state shows a fixed message. The retry listener simply reruns getData, so
        // every retry adds another subscription to mDisposable.
        mStatusLayout.setEmptyAttention(0, "双方队伍没有历史数据");
        mStatusLayout.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mHostView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Both lists get the same item spacing of 15. Nested scrolling is switched off so neither
        // list handles nested scroll events itself.
        mHostView.addItemDecoration(new SpacesItemDecoration(15, false));
        mHostView.setNestedScrollingEnabled(false);
        mHostView.setAdapter(mHostAdapter);
        mGuestView.setLayoutManager(new LinearLayoutManager(mActivity));
        mGuestView.addItemDecoration(new SpacesItemDecoration(15, false));
        mGuestView.setNestedScrollingEnabled(false);
        mGuestView.setAdapter(mGuestAdapter);
        view.findViewById(R.id.history_title).setOnClickListener(mClickListener);
        view.findViewById(R.id.harm_title).setOnClickListener(mClickListener);
        view.findViewById(R.id.match_history_title).setOnClickListener(mClickListener);
        // The empty check turns a null team name into empty text.
        hostNameTv.setText(TextUtils.isEmpty(mLeftTeam) ? "" : mLeftTeam);
        guestNameTv.setText(TextUtils.isEmpty(mRightTeam) ? "" : mRightTeam);
        getData();
    }

    /**
     * Picks the status view state in this order. With no network it shows the failed state with
     * retry. With no match id it shows the empty state. Otherwise it starts the request. A null
     * result, null data, or a missing home or away team also shows the empty state. Any error
     * shows the failed state.
     */
    private void getData() {
        if (!NetworkUtils.isConnect(mActivity)) {
            mStatusLayout.showFailed();
        } else {
            if (TextUtils.isEmpty(mMatchId)) {
                mStatusLayout.showEmpty();
            } else {
                // The request runs on the io scheduler, and its result is delivered through the
                // main-thread scheduler, which is where the callbacks touch the views.
                mDisposable.add(LOLServiceModel.INSTANCE.getMatchTeamsHistory(mMatchId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result<MatchHistoryModel>>() {
                            @Override
                            public void accept(Result<MatchHistoryModel> result) throws Exception {
                                if (result == null) {
                                    mStatusLayout.showEmpty();
                                } else {
                                    MatchHistoryModel model = result.getData();
                                    if (model == null) {
                                        mStatusLayout.showEmpty();
                                    } else {
                                        MatchHistoryTeamInfo hostInfo = model.getHome();
                                        MatchHistoryTeamInfo guestInfo = model.getAway();
                                        if (hostInfo == null || guestInfo == null) {
                                            mStatusLayout.showEmpty();
                                        } else {
                                            // The three sections are only filled once both teams
                                            // are present, so each init method may read hostInfo
                                            // and guestInfo without null checks.
                                            mStatusLayout.loadComplete();
                                            initAllCompareData(hostInfo, guestInfo);
                                            initHarmCompareData(hostInfo, guestInfo);
                                            initMatchHistoryData(hostInfo, guestInfo);
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mStatusLayout.showFailed();
                            }
                        }));
                // showLoading is called after subscribing. Delivery goes through the main-thread
                // scheduler, so it runs before a result or error callback replaces the loading
                // state.
                mStatusLayout.showLoading();
            }
        }
    }

    /**
     * The first three strips are percentages passed through as they are. The other four are scores
     * scaled against each other by initTeamStrengthModel. The order they are added in is the order
     * the graph receives them.
     */
    private void initAllCompareData(MatchHistoryTeamInfo hostInfo, MatchHistoryTeamInfo guestInfo) {
        GraphStripModel winModel = initTeamRateModel(hostInfo.getWin_rate(), guestInfo.getWin_rate(),
                "胜率");
        GraphStripModel fbModel = initTeamRateModel(hostInfo.getFb_rate(), guestInfo.getFb_rate(),
                "一血率");
        GraphStripModel firstTowerModel = initTeamRateModel(hostInfo.getFirst_tower_rate(), guestInfo.getFirst_tower_rate(),
                "一塔率");
        GraphStripModel farmModel = initTeamStrengthModel(hostInfo.getFarming_score(), guestInfo.getFarming_score(),
                "团队经济");
        GraphStripModel aggressModel = initTeamStrengthModel(hostInfo.getAggressiveness_score(), guestInfo.getAggressiveness_score(),
                "进攻性");
        GraphStripModel objectiveModel = initTeamStrengthModel(hostInfo.getObjectives_score(), guestInfo.getObjectives_score(),
                "关键资源控制度");
        GraphStripModel visionModel = initTeamStrengthModel(hostInfo.getVision_score(), guestInfo.getVision_score(),
                "视野");
        mAllList.clear();
        mAllList.add(winModel);
        mAllList.add(fbModel);
        mAllList.add(firstTowerModel);
        mAllList.add(farmModel);
        mAllList.add(aggressModel);
        mAllList.add(objectiveModel);
        mAllList.add(visionModel);
        mMatchDataView.setDataList(mAllList);
    }

    /**
     * Parses each side's string as a percentage. A null or non-numeric value makes Float.valueOf
     * throw, and the rate then stays 0. The bar value is the parsed number truncated to an int, so
     * "55.8" gives 55. The label is the raw string plus '%', or empty text when the string is
     * empty.
     */
    private GraphStripModel initTeamRateModel(String hostData, String guestData, String descText) {
        GraphStripModel model = new GraphStripModel();
        model.setDesc_text(descText);
        float hostRate = 0;
        try {
            hostRate = Float.valueOf(hostData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.setHost_progress_text(TextUtils.isEmpty(hostData) ? "" : hostData + '%');
        model.setHost_rate((int) hostRate);
        float guestRate = 0;
        try {
            guestRate = Float.valueOf(guestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.setGuest_progress_text(TextUtils.isEmpty(guestData) ? "" : guestData + '%');
        model.setGuest_rate((int) guestRate);
        return model;
    }

    /**
     * Unlike initTeamRateModel, this leaves the progress text unset and turns the two scores into
     * bar values relative to a shared ceiling.
     */
    private GraphStripModel initTeamStrengthModel(String hostData, String guestData, String descText) {
        GraphStripModel model = new GraphStripModel();
        model.setDesc_text(descText);
        float hostRate = 0;
        try {
            hostRate = Float.valueOf(hostData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float guestRate = 0;
        try {
            guestRate = Float.valueOf(guestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scale both bars against the larger value rounded up to the next multiple of ten
        int condition = (int) (hostRate > guestRate ? hostRate : guestRate);
        // Example: host 47.5 and guest 32 give condition 47. Since 47 % 10 is 7, condition becomes
        // 40 + 10 = 50, and the bars are 2 × 47.5 = 95 and 2 × 32 = 64. A value that is already a
        // multiple of ten, such as 60, stays 60, so the larger side fills 100.
        if (condition % 10 != 0) {
            condition = (condition / 10) * 10 + 10;
        }
        // When both scores are 0 or fail to parse, condition is 0. That passes the multiple-of-ten
        // test, so this check is what prevents a division by zero. With condition 10, both bars
        // come out as 0.
        if (condition == 0) {
            condition = 10;
        }
        model.setHost_rate((int) ((100.f / condition) * hostRate));
        model.setGuest_rate((int) ((100.f / condition) * guestRate));
        return model;
    }

    /**
     * Builds one strip per lane (top, jungle, mid, ADC and support), in that order, parsing each
     * value the same way as initTeamRateModel. If either team has no damage stats, the whole
     * section is hidden and the graph keeps whatever data it had.
     */
    private void initHarmCompareData(MatchHistoryTeamInfo hostInfo, MatchHistoryTeamInfo guestInfo) {
        MatchHistoryTeamInfo.HarmInfo hostHarmInfo = hostInfo.getDamage_stat();
        MatchHistoryTeamInfo.HarmInfo guestHarmInfo = guestInfo.getDamage_stat();
        if (hostHarmInfo == null || guestHarmInfo == null) {
            showHarmView(false);
        } else {
            GraphStripModel topModel = new GraphStripModel();
            topModel.setDesc_text("上路");
            String topData = hostHarmInfo.getTop();
            float rate = 0;
            try {
                rate = Float.valueOf(topData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            topModel.setHost_progress_text(TextUtils.isEmpty(topData) ? "" : topData + '%');
            topModel.setHost_rate((int) rate);
            topData = guestHarmInfo.getTop();
            // rate is shared by all ten parses and is reset to 0 before each one. Without the
            // reset, a value that fails to parse would reuse the previous lane's number.
            rate = 0;
            try {
                rate = Float.valueOf(topData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            topModel.setGuest_progress_text(TextUtils.isEmpty(topData) ? "" : topData + '%');
            topModel.setGuest_rate((int) rate);

            GraphStripModel jungleModel = new GraphStripModel();
            jungleModel.setDesc_text("打野");
            String jungleData = hostHarmInfo.getJug();
            rate = 0;
            try {
                rate = Float.valueOf(jungleData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jungleModel.setHost_progress_text(TextUtils.isEmpty(jungleData) ? "" : jungleData + '%');
            jungleModel.setHost_rate((int) rate);
            jungleData = guestHarmInfo.getJug();
            rate = 0;
            try {
                rate = Float.valueOf(jungleData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jungleModel.setGuest_progress_text(TextUtils.isEmpty(jungleData) ? "" : jungleData + '%');
            jungleModel.setGuest_rate((int) rate);

            GraphStripModel midModel = new GraphStripModel();
            midModel.setDesc_text("中单");
            String midData = hostHarmInfo.getMid();
            rate = 0;
            try {
                rate = Float.valueOf(midData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            midModel.setHost_progress_text(TextUtils.isEmpty(midData) ? "" : midData + '%');
            midModel.setHost_rate((int) rate);
            midData = guestHarmInfo.getMid();
            rate = 0;
            try {
                rate = Float.valueOf(midData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            midModel.setGuest_progress_text(TextUtils.isEmpty(midData) ? "" : midData + '%');
            midModel.setGuest_rate((int) rate);

            GraphStripModel adcModel = new GraphStripModel();
            adcModel.setDesc_text("ADC");
            String adcData = hostHarmInfo.getAdc();
            rate = 0;
            try {
                rate = Float.valueOf(adcData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adcModel.setHost_progress_text(TextUtils.isEmpty(adcData) ? "" : adcData + '%');
            adcModel.setHost_rate((int) rate);
            adcData = guestHarmInfo.getAdc();
            rate = 0;
            try {
                rate = Float.valueOf(adcData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adcModel.setGuest_progress_text(TextUtils.isEmpty(adcData) ? "" : adcData + '%');
            adcModel.setGuest_rate((int) rate);

            GraphStripModel assistModel = new GraphStripModel();
            assistModel.setDesc_text("辅助");
            String assistData = hostHarmInfo.getSup();
            rate = 0;
            try {
                rate = Float.valueOf(assistData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            assistModel.setHost_progress_text(TextUtils.isEmpty(assistData) ? "" : assistData + '%');
            assistModel.setHost_rate((int) rate);
            assistData = guestHarmInfo.getSup();
            rate = 0;
            try {
                rate = Float.valueOf(assistData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            assistModel.setGuest_progress_text(TextUtils.isEmpty(assistData) ? "" : assistData + '%');
            assistModel.setGuest_rate((int) rate);

            mHarmList.clear();
            mHarmList.add(topModel);
            mHarmList.add(jungleModel);
            mHarmList.add(midModel);
            mHarmList.add(adcModel);
            mHarmList.add(assistModel);
            // The section is made visible before the graph gets its new list. This also undoes any
            // hiding left over from an earlier load with no damage stats.
            showHarmView(true);
            mMatchHarmView.setDataList(mHarmList);
        }
    }

    /**
     * A list's row listener and data are only set when that team has at least one recent game. A
     * team with no games keeps its adapter's previous data, but its view is hidden by
     * showMatchHistoryView.
     */
    private void initMatchHistoryData(MatchHistoryTeamInfo hostInfo, MatchHistoryTeamInfo guestInfo) {
        boolean hostData = false;
        boolean guestData = false;
        mHostHistory = hostInfo.getLast_games();
        mGuestHistory = guestInfo.getLast_games();
        if (mHostHistory != null && mHostHistory.size() != 0) {
            hostData = true;
            mHostAdapter.setMatchHistoryListener(mHostListener);
            mHostAdapter.setHistoryData(mHostHistory);
            mHostAdapter.notifyDataSetChanged();
        }
        if (mGuestHistory != null && mGuestHistory.size() != 0) {
            guestData = true;
            mGuestAdapter.setMatchHistoryListener(mGuestListener);
            mGuestAdapter.setHistoryData(mGuestHistory);
            mGuestAdapter.notifyDataSetChanged();
        }
        showMatchHistoryView(hostData, guestData);
    }

    /**
     * The null check on mMatchHarmView stands in for "views are bound". It relies on the title,
     * space and graph views all being set together in onViewCreated.
     */
    private void showHarmView(boolean isShow) {
        if (mMatchHarmView != null) {
            if (isShow) {
                mHarmTitleTv.setVisibility(View.VISIBLE);
                mHarmSpaceView.setVisibility(View.VISIBLE);
                mMatchHarmView.setVisibility(View.VISIBLE);
            } else {
                mHarmTitleTv.setVisibility(View.GONE);
                mHarmSpaceView.setVisibility(View.GONE);
                mMatchHarmView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If neither team has recent games, only the title and spacer are hidden, and the two lists
     * keep their current visibility. Otherwise each list is shown or hidden on its own, so one
     * team's list can appear alone.
     */
    private void showMatchHistoryView(boolean hostData, boolean guestData) {
        if (mHostView != null) {
            if (!hostData && !guestData) {
                mHistoryTitleTv.setVisibility(View.GONE);
                mHistorySpaceView.setVisibility(View.GONE);
            } else {
                mHistoryTitleTv.setVisibility(View.VISIBLE);
                mHistorySpaceView.setVisibility(View.VISIBLE);
                if (hostData) {
                    mHostView.setVisibility(View.VISIBLE);
                } else {
                    mHostView.setVisibility(View.GONE);
                }
                if (guestData) {
                    mGuestView.setVisibility(View.VISIBLE);
                } else {
                    mGuestView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void testStripData() {
        List<GraphStripModel> list = new ArrayList<>();
        GraphStripModel topModel = new GraphStripModel();
        topModel.setDesc_text("上单");
        topModel.setHost_progress_text("16000");
        topModel.setGuest_progress_text("18000");
        topModel.setHost_rate(25);
        topModel.setGuest_rate(20);
        topModel.setHost_rate_text("25%");
        topModel.setGuest_rate_text("20%");
        GraphStripModel middleModel = new GraphStripModel();
        middleModel.setDesc_text("中单");
        middleModel.setHost_progress_text("21000");
        middleModel.setGuest_progress_text("20000");
        middleModel.setHost_rate(30);
        middleModel.setGuest_rate(30);
        middleModel.setHost_rate_text("30%");
        middleModel.setGuest_rate_text("30%");
        GraphStripModel jungleModel = new GraphStripModel();
        jungleModel.setDesc_text("打野");
        jungleModel.setHost_progress_text("17000");
        jungleModel.setGuest_progress_text("15000");
        jungleModel.setHost_rate(25);
        jungleModel.setGuest_rate(25);
        jungleModel.setHost_rate_text("25%");
        jungleModel.setGuest_rate_text("25%");
        GraphStripModel adcModel = new GraphStripModel();
        adcModel.setDesc_text("ADC");
        adcModel.setHost_progress_text("25000");
        adcModel.setGuest_progress_text("21000");
        adcModel.setHost_rate(40);
        adcModel.setGuest_rate(30);
        adcModel.setHost_rate_text("40%");
        adcModel.setGuest_rate_text("30%");
        GraphStripModel assistModel = new GraphStripModel();
        assistModel.setDesc_text("辅助");
        assistModel.setHost_progress_text("12000");
        assistModel.setGuest_progress_text("11000");
        assistModel.setHost_rate(10);
        assistModel.setGuest_rate(15);
        assistModel.setHost_rate_text("10%");
        assistModel.setGuest_rate_text("15%");
        list.add(topModel);
        list.add(middleModel);
        list.add(jungleModel);
        list.add(adcModel);
        list.add(assistModel);
        mMatchDataView.setDataList(list);
        mMatchHarmView.setDataList(list);
    }

    /**
     * The popup is built on first use and reused afterwards. Its non-null background, together
     * with outside-touchable and focusable, lets a touch outside the popup close it. Clicks on the
     * popup's own view go to mClickListener. The isShowing check stops a second tap on a title
     * from showing it twice.
     */
    private void descPopupWindow() {
        if (mDescPopup == null) {
            mDescPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_b6_text, null);
            view.setOnClickListener(mClickListener);
            mDescPopup.setContentView(view);
            mDescPopup.setFocusable(true);
            mDescPopup.setBackgroundDrawable(new ColorDrawable());
            mDescPopup.setOutsideTouchable(true);
        }
        if (!mDescPopup.isShowing()) {
            mDescPopup.showAtLocation(mMatchDataView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * mContentLayout is only set in onViewCreated, so this should be called after the fragment's
     * view exists.
     */
    public Bitmap screenShot() {
        return AndroidApiUtils.getBitmapByView(mContentLayout, false);
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.history_title:
                    case R.id.harm_title:
                    case R.id.match_history_title:
                        descPopupWindow();
                        break;
                    // Reached through the popup content view, which has mClickListener attached in
                    // descPopupWindow. The dismiss only runs while the popup is showing.
                    case R.id.pop_root_layout:
                        if (mDescPopup != null && mDescPopup.isShowing()) {
                            mDescPopup.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Expects the tapped row's tag to hold its position in mHostHistory as an Integer. It does
        // nothing when the tag is missing or the position is past the end of the list. It also
        // does nothing when the game at that position is null or has no match id. Otherwise it
        // opens the detail screen with that id under the same "match_id" key this fragment reads.
        mHostListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    int pos = 0;
                    try {
                        pos = (int) object;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (mHostHistory != null && pos < mHostHistory.size()) {
                        MatchHistoryTeamInfo.LastMatchInfo info = mHostHistory.get(pos);
                        if (info != null) {
                            String matchId = info.getMatch_id();
                            if (!TextUtils.isEmpty(matchId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("match_id", matchId);
                                ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
                            }
                        }
                    }
                }
            }
        };
        // Works the same way as mHostListener, but indexes mGuestHistory. The two listeners must
        // stay paired with their own adapters, or taps would open games from the other team's
        // list.
        mGuestListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    int pos = 0;
                    try {
                        pos = (int) object;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (mGuestHistory != null && pos < mGuestHistory.size()) {
                        MatchHistoryTeamInfo.LastMatchInfo info = mGuestHistory.get(pos);
                        if (info != null) {
                            String matchId = info.getMatch_id();
                            if (!TextUtils.isEmpty(matchId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("match_id", matchId);
                                ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Disposing the pending requests keeps a late response from updating mStatusLayout after
        // the fragment is destroyed. clear, unlike dispose, leaves the container usable.
        mDisposable.clear();
        super.onDestroy();
    }
}
