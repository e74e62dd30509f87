/*
 * Pages through the list of all matches, grouped into MatchAllListModel entries, using the begin
 * time of the last loaded match as the cursor. loadMatchData requests the page after
 * lastBeginTime, and MatchAllListConsumer or MatchTabAllErrorConsumer receive this fragment;
 * onDataLoaded appends a page, advances the cursor and updates the has-more and empty states.
 * Pull-to-refresh and load-more go through AllRefreshListener, and an empty cursor marks the first
 * page. onDataLoaded changes matchList and then notifies listAdapter, which was built from it.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchAllAdapter;
import com.pelrodex.lol.match.entity.MatchAllListModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabAllFragment extends BaseFragment {
    private View mView;

    private CompositeDisposable compositeDisposable;

    LoadStatusView statusView;

    SmartRefreshLayout refreshLayout;
    private PinnedHeaderListView listView;

    List<MatchAllListModel> matchList;
    private MatchAllAdapter listAdapter;

    /**
     * An empty cursor means the first page: onDataLoaded then clears the list, so setting it back
     * to "" before loadMatchData makes the next result replace the list.
     */
    String lastBeginTime = "";

    /**
     * Example: a page of groups A with matches m1 and m2 and B with m3 sets the cursor to m3's
     * begin time; the last group must hold at least one match for this lookup.
     */
    final void onDataLoaded(List<MatchAllListModel> matches) {
        if (TextUtils.isEmpty(lastBeginTime)) {
            matchList.clear();
            listView.setHasMore(true);
        }

        if (matches != null && matches.size() > 0) {
            matchList.addAll(matches);

            // The begin time of the last loaded match is the paging cursor
            lastBeginTime = matchList.get(matchList.size() - 1).getMatches().get(matchList.get(matchList.size() - 1).getMatches().size() - 1).getBegin_time();

            listAdapter.notifyDataSetChanged();
        } else {
            // A null or empty page stops further paging but keeps what is already shown, except on
            // a first page, where the list was cleared above.
            listView.setHasMore(false);
        }

        // The empty view appears only when nothing at all has loaded, e.g. a first page that
        // returned no groups.
        if (matchList.isEmpty()) {
            statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
            statusView.displayEmpty();
        } else {
            statusView.removeStateViews();
        }
    }

    final void loadMatchData() {
        // The loading overlay only appears while nothing is listed, so load-more keeps the current
        // list visible.
        if (matchList.isEmpty()) {
            statusView.displayLoading();
        }
        compositeDisposable.add(LolNetHelper.INSTANCE.getMatchAllData(lastBeginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchAllListConsumer(this),
                        new MatchTabAllErrorConsumer(this)));
    }

    private void loadData() {
        loadMatchData();
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        // Retry requests again with the current cursor, not from the first page.
        statusView.setRetryClickListener(view -> loadMatchData());

        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Automatic load-more is off, so a new page is only requested by an explicit pull.
        refreshLayout.setEnableAutoLoadMore(false);

        listView = (PinnedHeaderListView) mView.findViewById(R.id.pinned_list_view);

        matchList = new ArrayList<>();
        listAdapter = new MatchAllAdapter(matchList, getActivity());
        listView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new AllRefreshListener(this));
        listView.setOnItemClickListener(new AllListItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first page is requested only once; later calls return the
        // cached view.
        if (null == mView) {
            mView = inflater.inflate(R.layout.lol_match_fragment_tab_all, container, false);
            initViews();
            loadData();
        }

        return mView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
