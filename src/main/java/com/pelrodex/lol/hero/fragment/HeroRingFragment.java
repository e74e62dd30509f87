/*
 * Lists the entries from getRingList for one hero, identified by the params_id argument, in a
 * vertical list. The presenter loads the list and also acts as the adapter's listener. It reports
 * back through the HeroRingView listener: load results drive the status view and adapter, and
 * onRingStopped refreshes one row. The presenter is told to stop playing whenever the fragment
 * pauses.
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

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.presenter.HeroRingPresenter;
import com.pelrodex.lol.hero.presenter.HeroRingView;
import com.pelrodex.lol.hero.adapter.HeroRingAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

/**
 * Desc：英雄圈的Fragment
 */

public class HeroRingFragment extends BaseFragment<HeroRingPresenter> {

    private RecyclerView recyclerView;
    private LoadStatusView statusView;
    private HeroRingAdapter adapter;
    private HeroRingView listener;

    /**
     * Read once from the arguments in onCreate. If it is null or empty, loadData shows the empty
     * view instead of sending a request.
     */
    private String paramsId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_hero_ring, null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramsId = bundle.getString("params_id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定视图
        statusView = view.findViewById(R.id.full_status_layout);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, true));
        adapter = new HeroRingAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        //设置页面状态的事件
        statusView.setEmptyAttention(0, "暂无数据");
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The presenter receives the adapter's item events directly, not through this fragment.
        adapter.setRingListener(mPresenter);
        //传递回调事件给数据层
        mPresenter.setView(listener);
        loadData();
    }

    @Override
    protected Class getPresenterClass() {
        return HeroRingPresenter.class;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only when leaving. onResume only calls super, so nothing here
        // restarts playback.
        mPresenter.stopPlaying();
    }

    /**
     * 加载数据
     */
    void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(mActivity)) {
            statusView.displayNoNet();
            return;
        }
        // Checked after the network test, so with no network the no-network view shows even when
        // params_id is missing.
        if (TextUtils.isEmpty(paramsId)) {
            statusView.showEmpty();
            return;
        }
        mPresenter.loadRingList(paramsId);
        statusView.showLoading();
    }

    /**
     * 初始化数据事件
     */
    private void initListener() {
        listener = new HeroRingView() {
            @Override
            public void onSuccess() {
                statusView.removeStateViews();
                adapter.setRings(mPresenter.getRingList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                statusView.showEmpty();
            }

            @Override
            public void onError() {
                statusView.showFailedDefault();
            }

            @Override
            public void onRingStopped(int position) {
                // Only the row at the given position is rebound, and the rest of the list stays as
                // it is.
                adapter.notifyItemChanged(position);
            }
        };
    }

}
