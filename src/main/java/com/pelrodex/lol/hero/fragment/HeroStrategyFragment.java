/*
 * Shows a vertical list of strategies for the id passed under "params_id", with pull-to-refresh
 * and a load-more footer from SmartRefreshLayout. onCreate builds the two listeners and the
 * presenter view callback and reads the id. onViewCreated wires the list, configures the refresh
 * layout, registers the callback with the presenter and runs the first load. Refresh and load-more
 * go to the presenter's refresh and loadMore. Every result comes back through the same callback,
 * which either replaces the adapter's whole list with the presenter's strategies or shows the
 * empty or failed state.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.presenter.HeroStrategyView;
import com.pelrodex.lol.hero.presenter.HeroStrategyPresenter;
import com.pelrodex.lol.hero.adapter.HeroStrategyAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

public class HeroStrategyFragment extends BaseFragment<HeroStrategyPresenter> {

    private SmartRefreshLayout refreshLayout;
    private LoadStatusView loadStatusView;
    private RecyclerView recyclerView;
    private HeroStrategyAdapter adapter;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private HeroStrategyView strategyCallback;

    private String paramsId;

    /**
     * Uses the same order of checks as the skin screen: network first, then the id, then the
     * presenter request. The retry button also calls it.
     */
    void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadStatusView.displayNoNet();
            return;
        }
        if (TextUtils.isEmpty(paramsId)) {
            loadStatusView.showEmpty();
            return;
        }
        presenter.loadStrategies(paramsId);
        loadStatusView.showLoading();
    }

    /**
     * Creates all three handlers once per fragment instance. They read refreshLayout,
     * loadStatusView and adapter only when they run, so those fields must be set by onViewCreated
     * before any event fires.
     */
    private void initListeners() {
        refreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network the indicator is closed at once and the presenter is not
                // called.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // Clears the no-more-data mark that onViewCreated sets, so the footer can load
                // again after a refresh.
                HeroStrategyFragment.this.refreshLayout.setNoMoreData(false);
                presenter.refresh();
                // The indicator closes after a fixed 2000 ms delay, not when the presenter's
                // result arrives.
                HeroStrategyFragment.this.refreshLayout.finishRefresh(2000);
            }
        };
        loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.loadMore();
                // Same fixed 2000 ms close as refresh, whether or not new items have come back
                // yet.
                HeroStrategyFragment.this.refreshLayout.finishLoadMore(2000);
            }
        };
        strategyCallback = new HeroStrategyView() {
            @Override
            public void onSuccess() {
                loadStatusView.removeStateViews();
                // Both refresh and load-more results land here, so each success hands the adapter
                // the presenter's current full list and redraws every row.
                adapter.setStrategies(presenter.getStrategies());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                loadStatusView.showEmpty();
            }

            @Override
            public void onError() {
                loadStatusView.showFailedDefault();
            }
        };
    }

    @Override
    protected Class getPresenterClass() {
        return HeroStrategyPresenter.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramsId = bundle.getString("params_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_hero_strategy, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        loadStatusView = view.findViewById(R.id.full_status_layout);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HeroStrategyAdapter(context);
        recyclerView.setAdapter(adapter);

        // The footer starts marked as having no more data, and auto load-more is turned off. Only
        // the refresh listener resets the no-more-data mark.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Registered before the first loadData call below.
        presenter.setView(strategyCallback);

        loadData();
    }

}
