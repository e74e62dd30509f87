/*
 * Shows a tournament's match history in a pull-to-refresh list. onCreate reads the tournament id
 * and uses the "param_arg3" flag to pick a team or area history presenter, then attaches a
 * callback that receives its results. For the team source, loading waits until both the view
 * exists and setParams has supplied season and region, whichever happens last; the area source
 * loads as soon as the view is created. initView builds the list once and shows it, and the
 * presenter is detached in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.history.presenter.AreaHistoryPresenter;
import com.pelrodex.lol.history.presenter.BaseHistoryPresenter;
import com.pelrodex.lol.history.presenter.TeamHistoryPresenter;
import com.pelrodex.lol.history.presenter.TeamInfoPresenter;
import com.pelrodex.lol.match.view2.MatchHistoryView;
import com.pelrodex.lol.match.adpter.MatchAreaHistoryAdapter;

public class TournamentHistoryFragment extends MatchCommonFragment {
    private String tournamentId;
    // true: team history presenter, false: area history presenter
    private boolean useAlternateSource;
    private String seasonId;
    private String regionId;
    /**
     * Stays null when there are no arguments; tournamentId is then null too, so loadData stops at
     * showEmpty before using it.
     */
    private BaseHistoryPresenter dataLoader;
    private boolean mIsCreated;
    private boolean paramsReady;
    /**
     * Made in createListener before onCreate reads the arguments, so it is non-null when attached
     * to the presenter.
     */
    private MatchHistoryView dataCallback;
    private FrameLayout mContainer;
    private View rootView;
    /**
     * Package-visible like historyAdapter; both are created in initView and are null before it
     * runs.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MatchAreaHistoryAdapter historyAdapter;
    private TeamInfoPresenter matchDataListener;
    private View.OnClickListener itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        Bundle bundle = getArguments();
        if (null != bundle) {
            tournamentId = bundle.getString("param_arg1");
            useAlternateSource = bundle.getBoolean("param_arg3", false);
            dataLoader = useAlternateSource ? new TeamHistoryPresenter() : new AreaHistoryPresenter();
            dataLoader.attachView(dataCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_match_area_history, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = view.findViewById(R.id.match_area_history_container);
        // Only the team source waits for season and region; the area source loads right away with
        // whatever they hold, possibly null.
        if (useAlternateSource && !paramsReady) {
            showLoading();
        } else {
            loadData();
        }

        mIsCreated = true;
    }

    @Override
    public void onDestroy() {
        if (dataLoader != null) {
            // The presenter is detached and cleared so it is not used after destroy.
            dataLoader.detach();
            dataLoader = null;
        }
        super.onDestroy();
    }

    /**
     * Stores season and region and loads at once if the view exists; otherwise onViewCreated
     * loads. For the area source, this loads a second time when onViewCreated already loaded.
     */
    public void setParams(String season, String region) {
        this.seasonId = season;
        this.regionId = region;
        paramsReady = true;
        if (mIsCreated) {
            loadData();
        }
    }

    @Override
    public void initPresenter() {
        // Without a listener, history loads directly; with one, the header and filter are
        // requested for tournamentId and only the loading state is shown.
        if (matchDataListener == null) {
            loadData();
        } else {
            matchDataListener.loadTeamHeader(tournamentId);
            matchDataListener.loadTeamFilter(tournamentId);
            showLoading();
        }
    }

    @Override
    public FrameLayout createContainer() {
        return mContainer;
    }

    public void setDataListener(TeamInfoPresenter dataListener) {
        this.matchDataListener = dataListener;
    }

    private void createListener() {
        itemClickListener = new TournamentHistoryClickListener(this);
        dataCallback = new TournamentHistoryCallback(this);
    }

    private void loadData() {
        // The network is checked first, so offline shows retry even when there is no tournament
        // id.
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            showRetry();
            return;
        }

        if (TextUtils.isEmpty(tournamentId)) {
            showEmpty();
            return;
        }

        dataLoader.loadHistory(tournamentId, seasonId, regionId);
    }

    /**
     * Inflates and wires the list only once; later calls show the same root view again.
     */
    final void initView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.lol_layout_match_area_history, null);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            // Load-more is disabled here, so the load-more listener set below fires only if it is
            // turned on later.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableAutoLoadMore(false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            historyAdapter = new MatchAreaHistoryAdapter(activity);
            historyAdapter.setClickListener(itemClickListener);
            recyclerView.setAdapter(historyAdapter);

            // Load-more goes to the current presenter's loadMore.
            refreshLayout.setOnLoadMoreListener(refreshLayout -> dataLoader.loadMore());
        }

        showContent(rootView);
    }
}
