/*
 * Hosts two pages, a schedule fragment and a match fragment, in a ViewPager beneath two text tabs.
 * Tapping a tab sets the page and restyles both tabs through updateTabStyle; page changes from
 * swiping go to a PageChangeListener that holds this activity. onCreate binds the views, then
 * builds the pages, then applies the tab 0 style.
 */
package com.pelrodex.lol.match.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.fragment.MatchTabMatchFragment;
import com.pelrodex.lol.match.fragment.MatchTabScheduleFragment;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;

import java.util.ArrayList;

public class MatchTabActivity extends BaseActivity {

    private ImageView bannerBack;

    private TextView tabSchedule;

    private TextView tabMatch;

    private ViewPager viewPager;

    /**
     * 切换的fragment
     */
    private ArrayList<Fragment> fragments;

    private MatchTabScheduleFragment scheduleFragment;

    private MatchTabMatchFragment matchFragment;


    /**
     * Index 0 highlights the schedule tab and logs an analytics event; index 1 highlights the
     * match tab without logging; any other value changes nothing.
     */
    void updateTabStyle(int index) {
        switch (index) {
            case 0:
                Analytics.onEvent(this, getString(R.string.lol_alone_match_default_list));
                tabSchedule.setBackgroundResource(R.drawable.lol_top_left_label_s);
                tabMatch.setBackgroundResource(R.drawable.lol_top_right_label_d);
                tabSchedule.setTextColor(getResources().getColor(R.color.t_4));
                tabMatch.setTextColor(getResources().getColor(R.color.t_3));
                break;
            case 1:
                tabSchedule.setBackgroundResource(R.drawable.lol_top_left_label_d);
                tabMatch.setBackgroundResource(R.drawable.lol_top_right_label_s);
                tabSchedule.setTextColor(getResources().getColor(R.color.t_3));
                tabMatch.setTextColor(getResources().getColor(R.color.t_4));
                break;

            default:
                break;
        }

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        scheduleFragment = new MatchTabScheduleFragment();
        fragments.add(scheduleFragment);
        matchFragment = new MatchTabMatchFragment();
        fragments.add(matchFragment);

        FragmentUpdateAdapter pagerAdapter = new FragmentUpdateAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 keeps both page fragments alive instead of recreating them when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void initViews() {
        bannerBack = (ImageView) findViewById(R.id.banner_back);
        tabSchedule = (TextView) findViewById(R.id.tab_schedule);
        tabMatch = (TextView) findViewById(R.id.tab_match);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        //返回按钮
        bannerBack.setOnClickListener(view -> finish());
        tabSchedule.setOnClickListener(view -> {
                    // A tab click sets both the page and the style, so the two stay in step
                    // without waiting for the page listener.
                    viewPager.setCurrentItem(0);
                    updateTabStyle(0);
                }
        );
        tabMatch.setOnClickListener(view -> {
            viewPager.setCurrentItem(1);
            updateTabStyle(1);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_match_activity_tab);
        // The views must be bound before initFragments uses viewPager; the final updateTabStyle(0)
        // styles the first tab and logs the schedule event once on open.
        initViews();
        initFragments();
        updateTabStyle(0);
    }

}
