/*
 * Shows free heroes, discounted heroes and discounted skins in one five-column list, fed by three
 * separate presenter requests. loadData starts all three fetches. Each section's callback clears
 * the status overlay, hands its own list to the adapter and refreshes it, so each section is
 * filled by its own callback. Row types set the width: section rows span the whole grid and hero
 * cells take one column.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.presenter.HeroPromoCallback;
import com.pelrodex.lol.hero.presenter.PromoDataPresenter;
import com.pelrodex.lol.hero.adapter.FreeHeroAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

/**
 * Desc：免费英雄
 */

public class FreeHeroFragment extends BaseFragment<PromoDataPresenter> {

    private RecyclerView recyclerView;
    FreeHeroAdapter adapter;
    private LoadStatusView statusView;
    /**
     * Built in onCreate, so it exists before onViewCreated registers it with the presenter.
     */
    private HeroPromoCallback dataCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_free_hero, null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataCallback();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.full_status_layout);
        recyclerView = view.findViewById(R.id.hero_free_recycler_view);
        //设置列表
        adapter = new FreeHeroAdapter(mActivity);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5);
        // With five spans, view types 1001 to 1003 take all five and fill a row, while 1004 takes
        // one, so five hero cells share a row. Any other type falls back to full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //确认是哪种样式的item
                switch (adapter.getItemViewType(position)) {
                    case 1001:
                    case 1002:
                    case 1003:
                        return 5;//列表项把空间全部占满
                    case 1004:
                        return 1;//英雄宫格只占一列
                }
                return 5;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置页面状态的事件
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        //传递事件给数据层
        mPresenter.setCallback(dataCallback);
        loadData();
    }

    @Override
    protected Class getPresenterClass() {
        return PromoDataPresenter.class;
    }

    /**
     * 加载数据
     */
    void loadData() {
        // With no network nothing is fetched, and the no-network view stays until retry calls this
        // method again.
        if (!NetworkUtil2.isNetworkAvailable(mActivity)) {
            statusView.displayNoNet();
            return;
        }
        // Three independent requests start here, and each reports through its own callback below.
        mPresenter.fetchFreeHeroes();
        mPresenter.fetchDiscountHeroes();
        mPresenter.fetchDiscountSkins();
        statusView.showLoading();
    }

    /**
     * 初始化数据回调事件
     */
    private void initDataCallback() {
        dataCallback = new HeroPromoCallback() {
            @Override
            public void onFreeHeroLoaded() {
                // The success of any one section removes the loading view.
                statusView.removeStateViews();
                adapter.setFreeHeroes(mPresenter.getFreeHero());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDiscountHeroLoaded() {
                statusView.removeStateViews();
                adapter.setDiscountHeroes(mPresenter.getDiscountHero());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDiscountSkinLoaded() {
                statusView.removeStateViews();
                adapter.setDiscountSkins(mPresenter.getDiscountSkin());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFailed() {
                // The callback carries no section, so a failure in any of the three requests shows
                // the same failure state.
                statusView.showFailedDefault();
            }
        };
    }
}
