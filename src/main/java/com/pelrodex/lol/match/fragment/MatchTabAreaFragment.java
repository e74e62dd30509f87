/*
 * Shows a paged list of match areas in a pinned-header list, narrowed by an area filter.
 * loadAreaList requests one page keyed by the current season and filter. onAreaListLoaded appends
 * the page, keeps the last item's season as the cursor for the next page, and switches the status
 * view between loading, empty and content. applyFilter cancels pending requests, resets the cursor
 * and the list, and starts again. All requests share one CompositeDisposable, which is cleared on
 * a filter change and disposed in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchAreaAdapter;
import com.pelrodex.lol.match.entity.MatchAreaListModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabAreaFragment extends BaseFragment {

    private View mView;
    SmartRefreshLayout refreshLayout;
    LoadStatusView statusView;
    private PinnedHeaderListView listView;
    String season = "";
    List<MatchAreaListModel> matchAreas;
    private MatchAreaAdapter adapter;
    private String areaFilter = "";
    private CompositeDisposable disposables;
    /**
     * 发送赛区列表重试广播
     */
    private void sendAreaListRetryBroadcast() {
        // Skipped when detached, because LocalBroadcastManager needs a context.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("retry_area_list"));
        }
    }

    /**
     * 请求赛区列表
     */
    final void loadAreaList() {
        // The loading view appears only while nothing is shown, so fetching a further page leaves
        // the existing rows visible.
        if (matchAreas.isEmpty()) {
            statusView.showLoading();
        }
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // may be touched. season is the paging cursor: empty after a reset, otherwise the season
        // of the last item already shown.
        Disposable disposable = LolNetHelper.INSTANCE.getMatchAreaListData(season, areaFilter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchTabAreaDataConsumer(this), new MatchTabAreaErrorConsumer(this));
        // Tracked so that applyFilter can cancel it and onDestroy can dispose it.
        disposables.add(disposable);
    }

    final void onAreaListLoaded(List<MatchAreaListModel> models) {
        // season is empty only before the first page arrives or after applyFilter, so only then
        // are old rows dropped and paging reopened.
        if (TextUtils.isEmpty(season)) {//刷新
            matchAreas.clear();
            listView.setHasMore(true);
        }
        // Paging stops when the page is empty or its first area has no tournaments. The size check
        // comes first, so get(0) is never reached on an empty page.
        if (models.size() == 0 || models.get(0).getTournaments() == null || models.get(0).getTournaments().size() == 0) {
            listView.setHasMore(false);
        }
        matchAreas.addAll(models);
        adapter.notifyDataSetChanged();

        // Tests the accumulated list, not the page. An empty later page keeps the rows already
        // shown and only stops paging.
        if (matchAreas.isEmpty()) {
            statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
            statusView.showEmpty();
        } else {
            // For example, if the last item of the list has season X, the next loadAreaList call
            // passes X.
            season = matchAreas.get(matchAreas.size() - 1).getSeason();
            statusView.removeStateViews();
        }
    }

    private void reload() {
        loadAreaList();
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        disposables = new CompositeDisposable();
        statusView = mView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            loadAreaList();
            sendAreaListRetryBroadcast();
        });
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, reaching the end of the list does not request a page by itself.
        refreshLayout.setEnableAutoLoadMore(false);
        listView = mView.findViewById(R.id.pinned_list_view);
        matchAreas = new ArrayList<>();
        adapter = new MatchAreaAdapter(matchAreas, getActivity());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new MatchTabAreaRefreshListener(this));
        listView.setOnItemClickListener(new MatchTabAreaItemClickListener(this));
    }

    public void applyFilter(String areaId) {
        this.areaFilter = areaId;
        // A request for the previous area still in flight is cancelled, so it cannot fill the
        // list of this one.
        disposables.clear();
        season = "";
        matchAreas.clear();
        adapter.notifyDataSetChanged();
        loadAreaList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when the fragment's view is recreated, so the list and
        // its first request are not repeated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.lol_match_fragment_tab_area, container, false);
            initViews();
            reload();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
