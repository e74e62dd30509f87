/*
 * Shows the search history and keeps it in step with new searches. Creating the view binds the
 * views, registers historyListener with SearchKeywordDispatcher, and sets up a SearchViewModel.
 * The view model's history and status LiveData then drive the adapter and the status view. Each
 * keyword the listener receives goes to updateHistoryLocal. The listener is removed in onDestroy,
 * and the delete button calls deleteHistory.
 */
package com.pelrodex.news.search.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.search.SearchKeywordDispatcher;
import com.pelrodex.news.search.SearchListener;
import com.pelrodex.news.search.viewmodel.SearchViewModel;
import com.pelrodex.view.loadstatusview.LoadStatusView;

public class SearchHistoryFragment extends BaseFragment {

    @BindView(R2.id.history_recycle) RecyclerView mHistoryRecycleView;

    private LoadStatusView statusView;

    private SearchViewModel viewModel;

    // One instance for add and remove: each this::updateHistory is a new object that
    // removeListener would not find.
    private final SearchListener historyListener = this::updateHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.news_search_history, container, false);
        // Must run before initPresenter, which uses mHistoryRecycleView.
        ButterKnife.bind(this, layout);
        SearchKeywordDispatcher.getInstance().addListener(historyListener);
        statusView = layout.findViewById(R.id.status_view);
        statusView.setEmptyAttention(-1, " ");
        initPresenter();
        return layout;
    }

    /**
     * Called with each keyword the dispatcher delivers to this listener; the view model performs
     * the local history update.
     */
    private void updateHistory(String keyword) {
        viewModel.updateHistoryLocal(keyword);
    }

    private void initPresenter() {
        // of(this) scopes the view model to this fragment, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // Flexbox lays the keyword rows out in lines that wrap.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        SearchHistoryAdapter adapter = new SearchHistoryAdapter();
        mHistoryRecycleView.setLayoutManager(manager);
        mHistoryRecycleView.setAdapter(adapter);
        viewModel.HistoryLiveData.observe(this, adapter::setKeywords);
        // Only NO_DATA and COMPLETE change the status view; any other status leaves it as it is.
        viewModel.historyStatusLiveData.observe(this, pageStatus -> {
            switch (pageStatus) {
                case NO_DATA:{
                    statusView.displayEmpty();
                    break;
                }
                case COMPLETE:{
                    statusView.removeStateViews();
                    break;
                }
            }
        });
        // Requested after both observers are attached. The loaded keywords reach the adapter
        // through setKeywords.
        viewModel.updateHistoryKey();
    }

    @OnClick(R2.id.delete_history)
    void deleteHistory() {
        viewModel.deleteHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchKeywordDispatcher.getInstance().removeListener(historyListener);
    }
}
