/*
 * Builds a two-tab hero screen. onCreate inflates the layout, creates both fragments, pairs them
 * with their titles in a TabFragmentAdapter and links the ViewPager to the tab strip. Page changes
 * and back taps go to HeroPageChangeListener and HeroActivityBackListener, each built with this
 * activity. allHeroFragment is kept in a field so that activity results can be passed on to it.
 */
package com.pelrodex.lol.hero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.fragment.AllHeroFragment;
import com.pelrodex.lol.hero.fragment.FreeHeroFragment;
import com.pelrodex.view.adapter.TabFragmentAdapter;

import app.device.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs, free/discount heroes first and all heroes second. The fragments list and the
 * titles list must stay in the same order.
 */
public class HeroActivity extends BaseActivity {

    private ViewPager viewPager;
    TabLayout tabLayout;

    private Fragment freeHeroFragment;
    private Fragment allHeroFragment;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener backClickListener;

    private void initListeners() {
        pageChangeListener = new HeroPageChangeListener(this);
        backClickListener = new HeroActivityBackListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only allHeroFragment receives activity results; the free-hero tab never sees them.
        super.onActivityResult(requestCode, resultCode, data);
        // The field is null until onCreate has assigned it, so a result arriving before then is
        // only handled by the superclass.
        if (allHeroFragment != null) {
            allHeroFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_hero);
        // This must run before the listeners are registered below, or null would be passed to
        // addOnPageChangeListener and setOnClickListener.
        initListeners();
        viewPager = findViewById(R.id.hero_home_pager);
        tabLayout = findViewById(R.id.hero_home_tab);
        TextView titleView = findViewById(R.id.activity_title);
        titleView.setText("英雄");
        // Index 0 is the free/discount fragment and index 1 is the all-heroes fragment, matching
        // the titles added below.
        List<Fragment> fragments = new ArrayList<>();
        freeHeroFragment = new FreeHeroFragment();
        allHeroFragment = new AllHeroFragment();
        fragments.add(freeHeroFragment);
        fragments.add(allHeroFragment);
        List<String> titles = new ArrayList<>();
        titles.add("周免/折扣");
        titles.add("全部英雄");
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The tabs are built from the pager's adapter, so this call has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.activity_back).setOnClickListener(backClickListener);

        // An analytics event is logged on each creation, named by a string resource.
        Analytics.onEvent(this, getResources().getString(R.string.lol_all_hero));
    }

}
