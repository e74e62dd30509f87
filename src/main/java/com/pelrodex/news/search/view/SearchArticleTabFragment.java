/*
 * Results fragment that asks SearchViewModel for filter categories and shows each one as a tab
 * page. onCreateView inflates and wires the views and takes the view model. It picks the query
 * from the "game_alias" argument, or the city code when there are no arguments, then registers
 * observers and requests filters. The filter observer refills the list shared with the pager
 * adapter and rebinds the tabs. The status observer maps load states onto the status view, whose
 * retry repeats the request.
 */
package com.pelrodex.news.search.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.Analytics;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.Logger;
import com.pelrodex.news.R;
import com.pelrodex.news.search.entity.SearchFilterBean;
import com.pelrodex.news.search.viewmodel.SearchViewModel;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.search.SearchFragment;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;
import com.pelrodex.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class SearchArticleTabFragment extends SearchFragment {

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private LoadStatusView statusView;
    SearchViewModel viewModel;
    /**
     * Query used for the first request, for retry and for updateKeyword.
     */
    String keyword;
    private FragmentUpdateAdapter pagerAdapter;
    /**
     * The adapter is given this same list, so it is refilled in place rather than replaced.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initViews(View result) {
        viewPager = result.findViewById(R.id.article_frame);
        tabLayout = result.findViewById(R.id.article_tab);
        statusView = result.findViewById(R.id.status_view);

        // Swiping is off, so pages change only through the tabs.
        viewPager.setPagingEnabled(false);
        pagerAdapter = new FragmentUpdateAdapter(getChildFragmentManager(), fragments);
        statusView.setRetryClickListener(v -> {
            viewModel.searchFilter(keyword);
        });
        // Logged each time the view is created, including after recreation.
        Analytics.onEvent(activity, getResources().getString(R.string.news_search_result_news));
        viewPager.addOnPageChangeListener(new SearchTabPageChangeListener(this));

    }


    private void onFilterNames(ArrayList<String> filterNames) {

    }

    private void initPresenter() {

        viewModel.filterLiveData.observe(this, searchFilterBeans -> {

            ArrayList<Fragment> newFragments = new ArrayList<>();
            ArrayList<String> filterNames = new ArrayList<>();

            SearchFilterBean bean;

            // Null beans are skipped, so [A, null, B] gives two tabs, A and B, with matching
            // titles.
            for (int i = 0; i < searchFilterBeans.size(); i++) {
                bean = searchFilterBeans.get(i);
                if (bean != null) {
                    newFragments.add(SearchGameTabFragment.newInstance(bean.getGames(), bean.getCategory_id()));
                    filterNames.add(bean.getName());
                }
            }
            // Built in a new list first, so the shared list changes in one clear-and-add step.
            fragments.clear();
            fragments.addAll(newFragments);

            // Setting the adapter again makes the pager rebuild its pages from the refilled list;
            // titles are set before the tab layout binds to the pager.
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setTitles(filterNames);
            tabLayout.setViewPager(viewPager);
            new HelperSlidingTabLayout(tabLayout, viewPager).init();
            onFilterNames(filterNames);
        });

        viewModel.statusLiveData.observe(this, status -> {
            switch (status) {
                case LOADING:
                    statusView.displayLoading();
                    break;
                case COMPLETE:
                    statusView.removeStateViews();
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
                // Other states leave the status view as it is.
                default:
                    break;
            }
        });
    }

    @Override
    public void updateKeyword(String keyword) {
        // Called before onCreateView has created the view model, so there is nothing to request
        // yet.
        if (viewModel == null) {
            return;
        }
        viewModel.searchFilter(this.keyword);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.news_fragment_search_article_tab, container, false);
        initViews(result);
        // Scoped to this fragment, so each results fragment has its own model.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // With arguments, a missing alias falls back to "", so the request is made with an empty
        // query.
        keyword = getArguments() != null ? getArguments().getString("game_alias", "") : UserSession.getInstance().getCityCode();
        initPresenter();
        viewModel.searchFilter(keyword);
        return result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("SearchResult", "SearchArticleTabFragment onDestroy()");
    }
}
