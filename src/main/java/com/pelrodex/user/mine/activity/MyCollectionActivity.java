/*
 * Shows the user's collections as swipeable tabs, and the set of tabs depends on the game type. A
 * match game gets three tabs, the Lscs game gets four, and any other game gets two. onCreate finds
 * the views, shows the loading state, builds the fragments and the pager, and then posts
 * MyCollectionRefreshTask to run 100 ms later. The news and dynamic fragments exist in every
 * branch, and they are the ones refreshFragments reloads with the stored user id. The dynamic
 * fragment is also told when the activity pauses and resumes, and the shared video player is
 * released when the activity is destroyed.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.player.video.PlayerManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.fragment.CollectionDynamicFragment;
import com.pelrodex.user.mine.fragment.CollectionMatchFragment;
import com.pelrodex.user.mine.fragment.CollectionNewsFragment;
import com.pelrodex.user.mine.fragment.LSCSCollectionCardsFragment;
import com.pelrodex.user.mine.fragment.LSCSCollectionFactionFragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    LoadStatusView statusView;
    private ImageView backButton;
    private TextView titleView;
    private View titleLine;
    private CollectionPagerAdapter pagerAdapter;
    /**
     * setupTabs fills this list in tab order, and the pager adapter reads its count and items from
     * it, so it must exist before the adapter is set.
     */
    ArrayList<Fragment> mFragments;
    private CollectionNewsFragment newsFragment;
    CollectionDynamicFragment dynamicFragment;
    private CollectionMatchFragment matchFragment;
    private LSCSCollectionCardsFragment cardsFragment;
    private LSCSCollectionFactionFragment factionFragment;

    /**
     * Each title array matches by index the fragment list of one setupTabs branch, with three,
     * four and two entries.
     */
    private final String[] matchTabTitles = {"资讯", "圈子", "赛事"};
    private final String[] lscsTabTitles = {"资讯", "圈子", "卡组", "流派"};
    private final String[] forumTabTitles = {"资讯", "圈子"};

    private boolean isFirst = true;

    /**
     * Read once when the activity object is built and passed to every collection fragment that
     * takes a user id.
     */
    private String userId = AppStateUtil.getUserId();

    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_collection);

        initViews();

        // initViews has to run first, because loadData calls statusView.
        loadData();

        SharedElementUtils.setupSharedElementTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();

        // The shared player instance from PlayerManager is released as well as the subscriptions.
        PlayerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where this runs before setupTabs has created the
        // fragment.
        if (dynamicFragment != null) {
            dynamicFragment.onPageHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dynamicFragment != null) {
            // The dynamic fragment's presenter is set up again each time the activity returns to
            // the foreground.
            dynamicFragment.initPresenter();
        }
    }

    private CompositeDisposable compositeDisposable;

    private void loadData() {
        statusView.displayLoading();

        setupTabs();

        // The task receives this activity and runs 100 ms later through the status view's message
        // queue, after the tabs have been built.
        statusView.postDelayed(new MyCollectionRefreshTask(this), 100L);
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.GONE);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("我的收藏");

        statusView = findViewById(R.id.statusView);
    }

    /**
     * Only the news and dynamic tabs are reloaded; the match, cards and faction fragments are left
     * as they are.
     */
    final void refreshFragments() {
        if (newsFragment != null) {
            newsFragment.reloadWithGame(userId);
        }
        if (dynamicFragment != null) {
            dynamicFragment.reloadWithGame(userId);
        }
    }

    private void setupTabs() {
        mFragments = new ArrayList<>();
        if (AppStateUtil.isMatchGame()) {
            // 资讯CollectionNewsFragment
            newsFragment = CollectionNewsFragment.newInstance(userId);
            // 圈子Fragment
            dynamicFragment = CollectionDynamicFragment.newInstance(userId);
            // 赛事
            matchFragment = CollectionMatchFragment.initPresenter();
            mFragments.add(newsFragment);
            mFragments.add(dynamicFragment);
            mFragments.add(matchFragment);
        } else if (AppStateUtil.isLscsGame()) {
            newsFragment = CollectionNewsFragment.newInstance(userId);
            dynamicFragment = CollectionDynamicFragment.newInstance(userId);
            cardsFragment = new LSCSCollectionCardsFragment();
            factionFragment = new LSCSCollectionFactionFragment();
            mFragments.add(newsFragment);
            mFragments.add(dynamicFragment);
            mFragments.add(cardsFragment);
            mFragments.add(factionFragment);
        } else {
            newsFragment = CollectionNewsFragment.newInstance(userId);
            dynamicFragment = CollectionDynamicFragment.newInstance(userId);
            mFragments.add(newsFragment);
            mFragments.add(dynamicFragment);
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The adapter is created only after mFragments is filled, because getCount and getItem
        // read that list.
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // 设置第一项加粗
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // The redraw is needed so the fake-bold change on the first tab's paint shows up at once.
        tabLayout.getTitleView(0).invalidate();

        new HelperSlidingTabLayout(tabLayout, viewPager).init();

        viewPager.addOnPageChangeListener(new MyCollectionPageListener(this));
    }

    /**
     * Returns the prebuilt fragments from mFragments instead of creating new ones, and picks tab
     * titles by checking the game type each time it is called.
     */
    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position has to be below the length of whichever title array is chosen here.
            if (AppStateUtil.isLscsGame()) {
                return lscsTabTitles[position];
            } else if (AppStateUtil.isBasicGame()) {
                return forumTabTitles[position];
            } else {
                return matchTabTitles[position];
            }
        }
    }
}
