/*
 * Shows a player's games in a ListView and loads more as the user pages. The view is inflated once
 * and kept in mView, so a later onCreateView call returns the same view without reloading.
 * initPresenter fetches with the current player id and filters, and consumer objects handle the
 * result or error on the main thread. setPlayerFilters only stores values, while setFilters also
 * clears the list and fetches again.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchPlayerGameAdapter;
import com.pelrodex.lol.match.entity.PlayGameListModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayerGameFragment extends BaseFragment {

    private View mView;
    private ListView listView;
    private CompositeDisposable disposable;
    LoadStatusView statusView;
    RefreshLayout refreshLayout;
    MatchPlayerGameAdapter adapter;
    List<PlayGameListModel> games;
    private String playerId;
    /**
     * The filters start empty, and playerId stays null until setPlayerFilters is called.
     */
    private String queueType = "";
    private String season = "";
    private String champion = "";

    final void initPresenter() {
        // The loading state appears only when no rows are shown yet, so fetching more keeps the
        // existing rows visible.
        if (games == null || games.size() == 0) {
            statusView.displayLoading();
        }
        disposable.add(LolNetHelper.INSTANCE.getPlayerMatches(playerId, queueType, season, champion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerGameResultConsumer(this),
                        new PlayerGameErrorConsumer(this)));
    }

    private void refreshData() {
        initPresenter();
    }

    private void initViews() {
        disposable = new CompositeDisposable();
        statusView = mView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(new PlayerGameRetryClickListener(this));
        refreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and load-more is on without auto-trigger, so
        // PlayerGameRefreshListener is the only path for further fetches.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new PlayerGameRefreshListener(this));
        listView = mView.findViewById(R.id.list_view);
        games = new ArrayList<>();
        adapter = new MatchPlayerGameAdapter(getActivity(), games);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlayerGameItemClickListener(this));
    }

    /**
     * Needs initViews to have run, because games and adapter are created there. The list is
     * emptied first, so the new results do not mix with rows from the old filters.
     */
    public void setFilters(String queueType, String season, String champion) {
        this.queueType = queueType;
        this.season = season;
        this.champion = champion;
        games.clear();
        adapter.setGames(games);
        initPresenter();
    }

    /**
     * Makes no request, so it must be called before the first onCreateView for the initial load to
     * use these values.
     */
    public void setPlayerFilters(String playerId, String queueType, String season, String champion) {
        this.playerId = playerId;
        this.queueType = queueType;
        this.season = season;
        this.champion = champion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, builds the views and starts a fetch. Later calls reuse
        // mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.lol_match_fragment_player_game, container, false);
            initViews();
            refreshData();
        }
        return mView;
    }
}
