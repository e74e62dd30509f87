/*
 * Shows the user's favourited matches in a pinned-header list, paged by page number. loadMatches
 * asks for page 0 on refresh or pageIndex + 1 on load more, and MatchLoadConsumer hands the reply
 * to handleMatchResult, which moves pageIndex, gives the adapter the whole list and sets the
 * no-more-data flag. The first load starts in onCreateView through reload.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MatchCalendarAdapter;
import com.pelrodex.user.mine.entity.MyMatchBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionMatchFragment extends BaseFragment {
    private View rootView;
    private CompositeDisposable compositeDisposable;
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private PinnedHeaderListView listView;
    List<MyMatchBean.DataListBean> matchList;
    private MatchCalendarAdapter adapter;
    /**
     * Index of the last page loaded successfully. Example: after a refresh it is 0; a load more
     * asks for page 1, and success sets it to 1, so the next asks for 2. A failed request leaves
     * it unchanged, so the same page is asked for again.
     */
    private int pageIndex = 0;

    /**
     * 处理比赛加载返回
     * @param result
     * @param isRefresh
     */
    final void handleMatchResult(Result<MyMatchBean> result, boolean isRefresh) {
        // A null list inside the data counts as an empty page.
        List<MyMatchBean.DataListBean> pageMatchDataListBean = result.getData().getList();
        if (pageMatchDataListBean == null) {
            pageMatchDataListBean = new ArrayList<MyMatchBean.DataListBean>();
        }
        if (isRefresh) {
            pageIndex = 0;
            matchList.clear();
        } else {
            // Incremented on every load-more success, including one that returns no items.
            pageIndex++;
        }

        matchList.addAll(pageMatchDataListBean);
        // The adapter is given the whole list after each reply, refresh or load more.
        adapter.setData(matchList);

        // The empty state depends on the total list, but no-more-data follows only this page, so
        // an empty load more ends paging while earlier items stay.
        if (matchList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        }
        if (pageMatchDataListBean.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    void loadMatches(boolean isRefresh) {
        int firstPage = isRefresh ? 0 : pageIndex + 1;
        compositeDisposable.add(UserNetHelper.INSTANCE.getCollectionMatchList(firstPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchLoadConsumer(this, isRefresh),
                        new MatchLoadErrorConsumer(this)));
    }

    /**
     * Static factory that builds the fragment with an empty arguments bundle.
     */
    public static CollectionMatchFragment initPresenter() {
        Bundle args = new Bundle();
        CollectionMatchFragment fragment = new CollectionMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows loading, then requests page 0; used for the first load and for retry.
     */
    private void reload() {
        statusView.displayLoading();
        loadMatches(true);
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        statusView = (LoadStatusView) rootView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> reload());
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new CollectionMatchRefreshListener(this));
        listView = (PinnedHeaderListView) rootView.findViewById(R.id.pinned_list_view);
        matchList = new ArrayList<MyMatchBean.DataListBean>();
        adapter = new MatchCalendarAdapter(matchList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CollectionMatchItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, setup and the first load run only while rootView is null, once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_fragment_collect_match, container, false);
            initViews();
            reload();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
