/*
 * Shows a grid of games to pick from, split into a followed section and an other-games section.
 * Views and the adapter are built in onCreateView, and the view model and its observers in
 * onViewCreated. Loading starts in onResume: the first resume runs a full load that drives the
 * status view. Later resumes and event 1002 run a silent refresh that only replaces the list. Each
 * data emission rebuilds the whole item list, whose item types GameSpanSizeLookup reads to size
 * the grid cells.
 */
package com.pelrodex.moments.gameselect.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.common.listener.EventListener;
import com.pelrodex.moments.R;
import com.pelrodex.moments.gameselect.entity.GameSelectTitleBean;
import com.pelrodex.moments.gameselect.viewmodel.SelectGameViewModel;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选游戏页面
 */
public class MomentGameSelectFragment extends BaseFragment implements EventListener {

    /**
     * Package-private so GameSpanSizeLookup can read the adapter's items.
     */
    GameSelectAdapter adapter;
    private SelectGameViewModel viewModel;
    private LoadStatusView statusView;
    /**
     * Separates the first resume, which shows loading and error states, from later ones, which
     * refresh silently.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moments_fragment_select_game, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        statusView = view.findViewById(R.id.status_view);
        statusView.displayLoading();
        // viewModel is assigned only in onViewCreated; the lambda reads it at click time, after
        // that has run.
        statusView.setRetryClickListener(v -> viewModel.getGameSelect());
        RecyclerView recyclerView = view.findViewById(R.id.moment_recycler_view);
        // Four spans per row: GameSpanSizeLookup gives followed games and titles all four, and
        // other games one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        adapter = new GameSelectAdapter(getActivity());
        layoutManager.setSpanSizeLookup(new GameSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroyView, so events arrive only while the view
        // exists.
        EventDispatcher.getInstance().addListener(this);

    }

    private void initPresenter() {
        viewModel.mGameLiveData.observe(this, gameSelectDetailBean -> {

            List<Object> list = new ArrayList<>();
            GameSelectTitleBean titleBean = new GameSelectTitleBean();
            // The followed title is always added, even when the followed list is empty.
            titleBean.setTitle("我的关注");
            list.add(titleBean);
            list.addAll(gameSelectDetailBean.getFollowed_games());
            // The other-games title appears only when there is at least one other game, so an
            // empty section leaves no heading.
            if (!gameSelectDetailBean.getOther_games().isEmpty()) {
                GameSelectTitleBean otherTitleBean = new GameSelectTitleBean();
                otherTitleBean.setTitle("其他游戏");
                list.add(otherTitleBean);
                list.addAll(gameSelectDetailBean.getOther_games());
            }
            adapter.setItems(list);
        });

        // Maps each page status to one state of the status view; COMPLETE removes the overlays and
        // reveals the grid.
        viewModel.mStatusLiveData.observe(this, pageStatus -> {
            switch (pageStatus) {
                case LOADING:
                    statusView.displayLoading();
                    break;
                case NO_DATA:
                    statusView.displayEmpty();
                    break;
                case NO_NET:
                    statusView.displayNoNet();
                    break;
                case API_ERROR:
                    statusView.showFailedDefault();
                    break;
                case COMPLETE:
                    statusView.removeStateViews();
                    break;
            }
        });
    }

    @Override
    public void onEvent(int type, Map<String, Object> eventValues) {
        if (1002 == type) {
            viewModel.getRefrehGameSelect();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SelectGameViewModel.class);
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel stays null until onViewCreated has run.
        if (viewModel != null) {
            if (isFirstLoad) {
                isFirstLoad = false;
                viewModel.getGameSelect();
            } else {
                viewModel.getRefrehGameSelect();
            }
        }
    }
}
