/*
 * Shows search results for one category inside a pager that cannot be swiped. newInstance stores
 * the game list and the category id as arguments, and initViews reads them back. If the list has
 * any entry, initViews adds a single SearchResultFragment built from the session's city code and
 * the category id. The pager's pages are child fragments of this fragment.
 */
package com.pelrodex.news.search.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.Logger;
import com.pelrodex.news.R;
import com.pelrodex.news.search.entity.SearchFilterBean;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchGameTabFragment extends BaseFragment {

    private TabLayout tabLayout;
    private NoScrollViewPager resultPager;
    private String categoryId;

    /**
     * The keys written here must match the ones initViews reads. Keeping them as arguments lets
     * the fragment be recreated with the same data.
     */
    public static SearchGameTabFragment newInstance(ArrayList<SearchFilterBean.GamesBean> gameList, String categoryId) {
        SearchGameTabFragment fragment = new SearchGameTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("alias_list", gameList);
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.game_tab);
        resultPager = view.findViewById(R.id.game_result);
        List fragments = new ArrayList<>();
        // Assumes the arguments were set through newInstance; otherwise getArguments() returns
        // null.
        ArrayList<SearchFilterBean.GamesBean> gameList = (ArrayList<SearchFilterBean.GamesBean>) getArguments().getSerializable("alias_list");
        categoryId = getArguments().getString("category_id");
        // With an empty list no page is added, and the pager gets an adapter with zero fragments.
        if (gameList.size() > 0) {
            SearchFilterBean.GamesBean games = gameList.get(0);
            fragments.add(SearchResultFragment.newInstance(UserSession.getInstance().getCityCode(), categoryId));
        }
        FragmentUpdateAdapter adapterViewPager = new FragmentUpdateAdapter(getChildFragmentManager(), fragments);
        resultPager.setAdapter(adapterViewPager);
        resultPager.setPagingEnabled(false);
        // The number of retained pages follows the list size. For example, three games keep three
        // pages alive on each side of the current one.
        resultPager.setOffscreenPageLimit(gameList.size());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_search_game_tab, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Logs the category id so the teardown of each tab can be matched to its category.
        Logger.log("SearchResult", "SearchGameTabFragment onDestroy() + id : " + categoryId);
        super.onDestroy();
    }
}
