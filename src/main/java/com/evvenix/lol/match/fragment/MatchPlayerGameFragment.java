/*
 * Shows one player's match list, filtered by season, tournament and champion, in a pull-to-refresh
 * list with a loading, empty and failed status view. Each fetch requests the matches on an IO
 * thread, fills every row with the hero name and picture and its item picture URLs from local
 * parsers, and then hands the rows to the adapter on the main thread. A row tap opens the match
 * detail screen. setFilterId must run before the view is created, because creating the view starts
 * the first fetch with playerId.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.MatchPlayerGameAdapter;
import com.evvenix.lol.match.model.PlayGameListModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayerGameFragment extends BaseFragment {
    private MatchPlayerGameAdapter matchPlayerGameAdapter;
    private PullToRefreshListView listView;
    private List<PlayGameListModel> lists;
    private LoadStatusView statusView;
    private String playerId;
    /**
     * The three filters start empty and are replaced by setFilterId or getFilterData before a
     * fetch uses them.
     */
    private String seasonId = "";// 季节id
    private String tournamentId = "";// 赛事id
    private String championId = "";// 英雄id

    /**
     * Every request subscription is added here. It is created in initView, so getGameList can only
     * run after the view exists.
     */
    private CompositeDisposable disposable;

    /**
     * Stores the filters without fetching. The fetch starts later, from onCreateView or
     * getFilterData.
     */
    public void setFilterId(String playerId, String seasonId, String tournamentId, String championId) {
        this.playerId = playerId;
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        this.championId = championId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView, so a second onCreateView returns it without
        // running setup again or re-fetching.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_player_game,
                    container, false);
            initView();
            initData();
        }
        return mView;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                default:
                    break;
            }
        }
    };

    private void initView() {
        disposable = new CompositeDisposable();
        listView = (PullToRefreshListView) mView
                .findViewById(R.id.listView);
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        // Retry reloads this list and also sends the local "retry_filter_list" broadcast so that
        // listeners can reload their own data. The getActivity check avoids calling
        // LocalBroadcastManager with a null context when the fragment is detached.
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGameList();
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("retry_filter_list"));
                }
            }
        });
        lists = new ArrayList<PlayGameListModel>();
        matchPlayerGameAdapter = new MatchPlayerGameAdapter(getActivity(), lists);
        listView.setAdapter(matchPlayerGameAdapter);
        // Clicks index into the lists field, which matches the adapter's rows because every change
        // to lists is also passed to setLists.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", lists.get(position).getMatch_id());
                bundle.putString("round_index", lists.get(position).getRound());
                ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-fetches with the current filters. The loading view stays hidden
                // because rows are already shown.
                getGameList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void initData() {
        getGameList();
    }

    /**
     * Clearing the rows first makes getGameList show the loading view, so results from the old
     * filter are not left on screen while the new query runs.
     */
    public void getFilterData(String seasonId, String tournamentId, String championId) {
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        this.championId = championId;
        lists.clear();
        matchPlayerGameAdapter.setLists(lists);
        getGameList();
    }

    private void getGameList() {

        // The full-screen loading state is shown only when no rows are displayed, for example on
        // the first load or after a filter change.
        if (lists==null||lists.size()==0){
            statusView.showLoading();
        }
        disposable.add(LOLServiceModel.INSTANCE.getPlayerMatches(playerId, seasonId, tournamentId, championId).map(new Function<Result<List<PlayGameListModel>>, List<PlayGameListModel>>() {
            @Override
            public List<PlayGameListModel> apply(Result<List<PlayGameListModel>> listResult) throws Exception {
                // This local list hides the field. A null payload becomes an empty list, so the
                // loop and the empty check in the subscriber need no null handling.
                List<PlayGameListModel> lists = listResult.getData();
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                for (int i = 0; i < lists.size(); i++) {
                    PlayGameListModel model = lists.get(i);
                    // For example, a row with champion_id "x" gets the name and pic_url that
                    // HeroParse returns for "x", or empty strings if it returns null.
                    HeroDetailModel.HeroDetailMasterModel masterModel = HeroParse.getHeroDetail(model.getChampion_id());
                    if (masterModel != null) {
                        model.setHeroName(masterModel.getName());
                        model.setHeroUrl(masterModel.getPic_url());
                    } else {
                        model.setHeroName("");
                        model.setHeroUrl("");
                    }
                    List<String> urls = model.getItems();
                    List<String> equipUrls = new ArrayList<>();
                    if (urls != null) {
                        // Item ids are turned into picture URLs in the same order, and a row with
                        // no items gets an empty list.
                        for (int j = 0; j < urls.size(); j++) {
                            equipUrls.add(LOLParse.getEquipItem(urls.get(j)).getPic_url());
                        }
                    }
                    model.setEquipmentUrls(equipUrls);
                }
                return lists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PlayGameListModel>>() {
            @Override
            public void accept(List<PlayGameListModel> list) throws Exception {
                // The pull-to-refresh spinner is stopped on both success and failure, so it never
                // stays spinning.
                listView.onRefreshComplete();
                if (list == null || list.size() == 0) {
                    statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
                    statusView.showEmpty();
                } else {
                    statusView.loadComplete();
                    // The field is replaced with the new list, so item clicks use the same data
                    // that the adapter now shows.
                    lists = list;
                    matchPlayerGameAdapter.setLists(lists);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listView.onRefreshComplete();
                // The failed state shows the retry control that is set up in initView.
                statusView.showFailed();
            }
        }));

    }

}
