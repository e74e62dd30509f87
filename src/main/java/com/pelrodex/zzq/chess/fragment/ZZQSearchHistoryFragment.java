/*
 * Shows search-history keywords in a RecyclerView with a flexbox layout, backed by a
 * ZZQSearchViewModel. onCreate takes the game alias from the arguments and falls back to "dotaac".
 * onCreateView binds the views, configures the status view and calls initPresenter. initPresenter
 * creates the adapter, observes the view model's results and page status, and triggers the first
 * load. saveHistory and deleteHistory pass the same alias to the view model and need initPresenter
 * to have run.
 */
package com.pelrodex.zzq.chess.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.ZZQSearchHistoryAdapter;
import com.pelrodex.zzq.chess.control.ZZQSearchViewModel;

public class ZZQSearchHistoryFragment extends BaseFragment {

    @BindView(R.id.history_recycle)
    RecyclerView mHistoryRecycleView;


    /**
     * Set in onCreateView before initPresenter, because the page-status observer uses it.
     */
    private LoadStatusView statusView;

    private ZZQSearchViewModel viewModel;
    /**
     * Never empty after onCreate; every view model call passes it.
     */
    private String gameAlias;

    private void initPresenter() {
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        viewModel = ViewModelProviders.of(this).get(ZZQSearchViewModel.class);
        // RecyclerView配置FlexBox布局
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(getContext());
        ZZQSearchHistoryAdapter historyAdapter = new ZZQSearchHistoryAdapter();
        mHistoryRecycleView.setLayoutManager(flexLayoutManager);
        mHistoryRecycleView.setAdapter(historyAdapter);


        // 创建LiveData 的 观察者，并添加到LiveData中，当数据变化时，会回调 observe
        viewModel.searchResults.observe(this, historyAdapter::replaceKeywords);
        // Only COMPLETE and NO_DATA change the status view; any other status leaves it as it is.
        viewModel.pageStatus.observe(this, status -> {
            switch (status) {
                case COMPLETE:
                    //状态完成，移除状态View
                    statusView.removeStateViews();
                    break;
                case NO_DATA:
                    //空数据
                    statusView.displayEmpty();
                    break;
                default:
                    break;
            }
        });

        // Runs last, once viewModel has been assigned and both observers are registered.
        loadHistory();
    }

    private void loadHistory() {
        // Guards calls made before initPresenter has created the view model.
        if (viewModel == null) {
            return;
        }
        viewModel.updateResults(gameAlias);
    }

    /**
     * 搜索完毕之后，存储历史数据
     *
     * @param keyword keyword
     */
    public void saveHistory(String keyword) {
        // Unlike loadHistory, this has no null guard, so onCreateView must have run first.
        viewModel.searchFiltered(gameAlias, keyword);
    }

    @OnClick(R.id.delete_history)
    void deleteHistory() {
        viewModel.search(gameAlias);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.gameAlias = bundle.getString("game_alias");
        }
        // Covers both a missing argument and an empty string.
        if (TextUtils.isEmpty(this.gameAlias)) {
            this.gameAlias = "dotaac";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.zzq_fragment_search_history, container, false);
        ButterKnife.bind(this, mRoot);
        statusView = mRoot.findViewById(R.id.status_view);
        //配置STATUS_EMPTY
        statusView.setEmptyAttention(-1, " ");
        // Called after binding and the statusView lookup, because initPresenter uses
        // mHistoryRecycleView and its observer uses statusView.
        initPresenter();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
