/*
 * Shows three community lists in a ViewPager, each a CommunityListFragment built with list type 0,
 * 1 or 2, together with three tab views that switch pages and mirror the current page. A tab click
 * goes through onClick to setCurrentItem, and a page change comes back through onPageSelected,
 * which marks exactly one tab selected, so tabs and pager stay in step whichever side starts the
 * change. Dialog button clicks received by the activity are passed on to every fragment in the
 * list. initViews must run after setContentView because it looks up every view it wires.
 */
package com.evvenix.lol.ui.user.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyCommunityActivity extends BaseActivity implements
        OnPageChangeListener, OnClickListener, DialogButtonListener {

    private ViewPager viewPager;
    private View tabView0, tabView1, tabView2;
    /**
     * Fragments in page order: list index, pager position and tab number are the same. The dialog
     * forwarding methods iterate this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_community);
        initViews();
    }

    private void initViews() {
        // This activity is the listener given to setTitle, and onClick handles the banner_back id
        // by calling onBackPressed.
        setTitle("我的社区", this);

        tabView0= findViewById(R.id.action0);
        tabView1= findViewById(R.id.action1);
        tabView2= findViewById(R.id.action2);

        tabView0.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        CommunityListFragment list0 = new CommunityListFragment();
        list0.setListType(0);
        fragments.add(list0);

        CommunityListFragment list1 = new CommunityListFragment();
        list1.setListType(1);
        fragments.add(list1);

        CommunityListFragment list2 = new CommunityListFragment();
        list2.setListType(2);
        fragments.add(list2);

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(),
                fragments);
        // An offscreen limit equal to the page count (3) keeps every fragment alive once created,
        // so switching tabs never rebuilds a list.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The first tab is selected by hand because the page-change listener is only registered a
        // few lines below, so selecting page 0 here cannot reach onPageSelected.
        tabView0.setSelected(true);
        tabView1.setSelected(false);
        tabView2.setSelected(false);
        viewPager.setOnPageChangeListener(this);
        // Records an analytics event keyed by this class's simple name.
        MobclickAgent.onEvent(this, MyCommunityActivity.class.getSimpleName(), "我的社区");
    }

    @Override protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()) {
            case R.id.banner_back:
                onBackPressed();
                break;
            case R.id.action0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.action1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.action2:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Any position other than 0 or 1 selects the third tab; with three pages only position 2
        // reaches the else branch.
        if (arg0 == 0) {
            tabView0.setSelected(true);
            tabView1.setSelected(false);
            tabView2.setSelected(false);
        } else if (arg0 == 1) {
            tabView0.setSelected(false);
            tabView1.setSelected(true);
            tabView2.setSelected(false);
        } else {
            tabView0.setSelected(false);
            tabView1.setSelected(false);
            tabView2.setSelected(true);
        }
    }

    /**
     * Required by OnPageChangeListener; the tabs only react to a settled selection, not to
     * scrolling.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Scroll progress is ignored for the same reason.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Every fragment receives the same requestCode, and each one is cast to
        // DialogButtonListener, so a fragment that does not implement it would throw
        // ClassCastException here.
        for (Fragment fragment : fragments) {
            ((DialogButtonListener)fragment).onPositiveButtonClicked(requestCode);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Same broadcast to all three fragments, for the negative button.
        for (Fragment fragment : fragments) {
            ((DialogButtonListener)fragment).onNegativeButtonClicked(requestCode);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        // Same broadcast to all three fragments, for the neutral button.
        for (Fragment fragment : fragments) {
            ((DialogButtonListener)fragment).onNeutralButtonClicked(requestCode);
        }
    }
}
