/*
 * Screen with a back button, a tab strip and a two-page ViewPager holding a FragmentBizhi and a
 * FragmentLinshen. onCreate finds the views before building the pager, because setupPager needs
 * tabLayout and viewPager to be set. The fragments are created once and the adapter returns those
 * same instances. PageChangeListener reacts to page changes by calling the activity's lock-view
 * methods.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvenix.philer.activity.ActivityBase;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.home.R;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;

public class Activitysucai extends ActivityBase implements View.OnClickListener {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    FragmentBizhi bizhiFragment;
    FragmentLinshen linshenFragment;
    SucaiPagerAdapter pagerAdapter;

    private void setupPager() {
        bizhiFragment = new FragmentBizhi();
        linshenFragment = new FragmentLinshen();
        // setViewPager is called only after the adapter is set, so the tab strip can take its
        // titles from getPageTitle.
        viewPager.setAdapter(pagerAdapter = new SucaiPagerAdapter());
        tabLayout.setViewPager(viewPager);

        HelperSlidingTabLayout helper = new HelperSlidingTabLayout(tabLayout, viewPager);
        helper.init();
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vpContent);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysucai);

        initViews();
        setupPager();

    }

    private class SucaiPagerAdapter extends FragmentPagerAdapter {

        public SucaiPagerAdapter() {
            super(Activitysucai.this.getSupportFragmentManager());
        }

        /**
         * Fixed at two pages; getItem and getPageTitle treat position 0 as the first page and any
         * other position as the second.
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return bizhiFragment;
            }
            return linshenFragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "壁纸";
            }
            return "铃声";
        }
    }
}
