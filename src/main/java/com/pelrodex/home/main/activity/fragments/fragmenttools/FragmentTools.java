/*
 * Fragment that shows the tools page: a RecyclerView with banners on top, then tool rows, then a
 * spacer, under a title bar that fades in as the list scrolls. The inflated root is cached, so
 * later onCreateView calls return the same view without rebuilding it. ToolsPresenter loads the
 * data and calls back into showBanners and showTools. ToolsScrollListener reads the
 * package-visible view, adapter and layout manager fields.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ScreenUtils;

import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterEmpty;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolBanner;
import com.pelrodex.news.main.entity.BannerBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

public class FragmentTools extends Fragment implements Runnable {

    private View rootView;
    private LoadStatusView loadStatus;
    /**
     * ToolsScrollListener fades these title views, and showBanners forces them opaque when there
     * are no banners.
     */
    View titleBackView;
    View titleWhiteView;
    View titleBlankView;
    RecyclerView recyclerView;
    AdapterToolBanner bannerAdapter;
    AdapterTools toolAdapter;
    LinearLayoutManager layoutManager;
    ToolsPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and data are set up only on first creation. initViews must run before initData,
        // because initData uses loadStatus.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tools, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void run() {

    }

    private void initData() {
        // The loading state is shown before attach, and it stays until showBanners or showTools
        // removes the state views.
        presenter = new ToolsPresenter(this);
        loadStatus.showLoading();
        presenter.attach(getActivity());
        AdvertLoader.getInstance().loadDiscoverBanner(getActivity());
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rvContent);
        loadStatus = (LoadStatusView) rootView.findViewById(R.id.loading);
        titleBackView = rootView.findViewById(R.id.viewTitleBack);
        titleWhiteView = rootView.findViewById(R.id.ivTitleWhite);
        titleBlankView = rootView.findViewById(R.id.ivTitleBlanck);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // createAdapter passes recyclerView to the banner adapter, so recyclerView must already be
        // found at this point.
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnScrollListener(new ToolsScrollListener(this));
    }

    private RecyclerView.Adapter createAdapter() {
        // Combines three adapters, added in this order: banners, tools, then an empty spacer dp_10
        // high.
        AdapterContainer container = new AdapterContainer();
        bannerAdapter = new AdapterToolBanner(getActivity(), recyclerView);
        container.addAdapter(bannerAdapter);
        toolAdapter = new AdapterTools(getActivity());
        container.addAdapter(toolAdapter);
        container.addAdapter(new AdapterEmpty(getActivity(), ScreenUtils.getDimensionPixels(R.dimen.dp_10)));
        return container;
    }

    public void showBanners(List<BannerBean> banners) {
        loadStatus.removeStateViews();
        bannerAdapter.setBanners(banners);
        // Without banners, the scroll listener returns early and never fades the title in, so the
        // back and blank views are made fully opaque here.
        if (!bannerAdapter.hasBanners()) {
            titleBackView.setAlpha(1);
            titleBlankView.setAlpha(1);
        }
    }

    public void showTools() {
        loadStatus.removeStateViews();
        // Reads the presenter's current toolItems after the loading view is cleared.
        toolAdapter.setItems(presenter.toolItems);
    }

}
