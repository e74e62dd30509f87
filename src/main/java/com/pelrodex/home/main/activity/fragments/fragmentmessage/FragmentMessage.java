/*
 * Message home screen fragment that builds a sliding tab bar over a ViewPager. It fills the tabs
 * first from cache and then from the network, and creates one FragmentMessageItem page per tab.
 * The consumer classes replace the shared tabs list and call refreshTabs; a network result
 * rebuilds the pages only when isTabsChanged finds a difference. As a Runnable, the fragment
 * passes run on to the current page when that page is itself a Runnable.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.Analytics;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.FragmentMessageItem;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.news.search.view.NewsSearchActivity;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页
 */
public class FragmentMessage extends Fragment implements View.OnClickListener, Runnable {
    private View rootView;
    private View titleView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    HelperSlidingTabLayout slidingHelper;
    LoadStatusView statusView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the tabs loaded only once. When the view is requested again,
        // the same rootView comes back without rebuilding anything.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message, container, false);
            initViews();
            loadTabData();
        }
        return rootView;
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.ivTitle);
        rootView.findViewById(R.id.ivSearch).setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        statusView = rootView.findViewById(R.id.vpLoading);
        statusView.setRetryClickListener(new RetryClickListener(this));
        viewPager = rootView.findViewById(R.id.vpContent2);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter = new TabPagerAdapter());
        slidingHelper = new HelperSlidingTabLayout(tabLayout, viewPager);
    }

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Tabs currently shown, in page order; TabListConsumer and TabRefreshConsumer replace its
     * contents before calling refreshTabs.
     */
    List<BeanFragmentMessageTab> tabs = new ArrayList<>();

    private void loadTabData() {
        // The cache request is made first so cached tabs can fill the pager while the network
        // request runs. Both requests are asynchronous.
        loadTabsFromCache();
        loadTabs();
    }

    private void loadTabsFromCache() {
        disposables.add(
                HomeNetHelper.INSTANCE.getMessageTabsCache()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new TabListConsumer(this), new TabErrorConsumer(this)));
    }

    final void loadTabs() {
        // The loading view appears only when no tabs are known, so a retry after cached tabs
        // arrived keeps the current pages visible.
        if (tabs.size() == 0) {
            statusView.showLoading();
        }
        disposables.add(
                HomeNetHelper.INSTANCE.getMessageTabs()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new TabRefreshConsumer(this), new TabLoadErrorConsumer(this)));
    }

    final void refreshTabs() {
        // Every page is rebuilt from new fragment instances. With identity-based ids, the adapter
        // treats them as new pages rather than reusing old ones.
        pagerAdapter.fragments.clear();
        if (tabs != null && tabs.size() > 0) {
            tabs.get(0).isShowBanner = true;
        }
        for (BeanFragmentMessageTab tab : tabs) {
            Fragment fragment = new FragmentMessageItem();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", tab);
            fragment.setArguments(bundle);
            pagerAdapter.fragments.add(fragment);
        }
        // notifyPagesChanged also removes the loading or failure view. The tab layout is then
        // bound to the pager again so it picks up the new titles.
        pagerAdapter.notifyPagesChanged();
        tabLayout.setViewPager(viewPager);
        slidingHelper.refresh();
    }

    final boolean isTabsChanged(List<BeanFragmentMessageTab> tabList) {
        // A size difference counts as a change. Otherwise tabs are compared pairwise in order, so
        // the same tabs in a new order also count as a change.
        if (this.tabs == null || this.tabs.size() != tabList.size()) {
            return true;
        }
        for (int i = 0; i < this.tabs.size(); i++) {
            if (!this.tabs.get(i).equals(tabList.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSearch) {
            Analytics.onEvent(getContext(),"b_zx_search");
            ActivityUtil.startActivity(getActivity(), NewsSearchActivity.class);
        }
    }

    @Override
    public void run() {
        try {
            // An index with no page, as when no pages exist, throws; the exception is caught and
            // printed.
            Fragment fragment = pagerAdapter.fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof Runnable) {
                ((Runnable) fragment).run();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter() {
            super(getActivity().getSupportFragmentManager());
        }

        private void notifyPagesChanged() {
            notifyDataSetChanged();
            FragmentMessage.this.statusView.removeStateViews();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The identity hash gives each fragment instance its own id, so a rebuilt page list is
            // not matched to old fragments by position.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages no longer in the list report POSITION_NONE, so notifyDataSetChanged removes
            // them.
            int index = fragments.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the tab bean that refreshTabs stored under "bean" in the page's
            // arguments.
            BeanFragmentMessageTab tab = (BeanFragmentMessageTab) fragments.get(position).getArguments().getSerializable("bean");
            return tab.getName();
        }
    }
}
