/*
 * Hosts a two-page pager holding a schedule fragment and a match fragment, switched either by two
 * text tabs or by the pager's own page changes. Both routes end in selectTab, which swaps the two
 * tabs' backgrounds and text colours. onCreate calls selectTab once for the schedule tab because
 * ViewPager does not report a selection for its starting page. initIntent only reports an
 * analytics event chosen by the entrance extra.
 */
package com.evvenix.lol.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.UMengAgent;
import com.evvenix.base.EntranceEnum;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.fragment.MatchTabMatchFragment;
import com.evvenix.lol.match.fragment.MatchTabScheduleFragment;
import com.evvenix.module.sns.topic.adapter.FragmentPagerAdapter;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;

public class MatchTabActivity extends BaseActivity {

    private ImageView bannerBack;

    private TextView tabSchedule;

    private TextView tabMatch;

    private ViewPager viewPager;

    private MatchTabScheduleFragment matchTabScheduleFragment;

    private MatchTabMatchFragment matchTabMatchFragment;

    private ArrayList<Fragment> fragments;

    /**
     * Holds the last index passed to selectTab. The TAB_ constants double as page indices,
     * matching the order in which initFragment adds the fragments.
     */
    private int tabSelect = 0;
    private static final int TAB_SCHEDULE = 0;

    private static final int TAB_MATCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_activity_tab);

        hiddenAcitonBar();

        // initView must come before initFragment, which sets the adapter on viewPager, and before
        // selectTab, which styles the tab views.
        initIntent();
        initView();
        initFragment();

        selectTab(TAB_SCHEDULE);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is compared with enum names; a missing extra or any other value sends no
            // event.
            String umengValue = intent.getStringExtra("VIEWTEMPLET_TYPE_UMENG");
            if (EntranceEnum.NEWS.name().equals(umengValue)) {
                UMengAgent.onEventSecond(this, getResources().getString(R.string.f_match_a), getResources()
                        .getString(R.string.umeng_match_a));
            } else if (EntranceEnum.STRATEGY.name().equals(umengValue)) {
                UMengAgent.onEventSecond(this, getResources().getString(R.string.f_match_b), getResources()
                        .getString(R.string.umeng_match_b));
            }
        }
    }

    private void initView() {
        bannerBack = (ImageView) findViewById(R.id.banner_back);
        tabSchedule = (TextView) findViewById(R.id.tab_schedule);
        tabMatch = (TextView) findViewById(R.id.tab_match);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        bannerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the page changes, setCurrentItem also fires onPageSelected, so selectTab runs
                // twice with the same index and applies the same styles both times.
                viewPager.setCurrentItem(TAB_SCHEDULE);
                selectTab(TAB_SCHEDULE);
            }
        });
        tabMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(TAB_MATCH);
                selectTab(TAB_MATCH);
            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        matchTabScheduleFragment = new MatchTabScheduleFragment();
        fragments.add(matchTabScheduleFragment);
        matchTabMatchFragment = new MatchTabMatchFragment();
        fragments.add(matchTabMatchFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Indices other than TAB_SCHEDULE and TAB_MATCH only update tabSelect and leave both tabs'
     * styling unchanged.
     */
    private void selectTab(int tab) {
        tabSelect = tab;
        // One TypedValue is shared by both colour lookups in a branch.
        TypedValue tv = new TypedValue();
        if (tab == TAB_SCHEDULE) {
            tabSchedule.setBackgroundResource(R.drawable.top_left_label_s);
            ThemeUtil.setTextColor(R.attr.t_20, tv, tabSchedule);
            tabMatch.setBackgroundResource(R.drawable.top_right_label_d);
            ThemeUtil.setTextColor(R.attr.t_11, tv, tabMatch);
        } else if (tab == TAB_MATCH) {
            tabSchedule.setBackgroundResource(R.drawable.top_left_label_d);
            ThemeUtil.setTextColor(R.attr.t_11, tv, tabSchedule);
            tabMatch.setBackgroundResource(R.drawable.top_right_label_s);
            ThemeUtil.setTextColor(R.attr.t_20, tv, tabMatch);
        }
    }
}
