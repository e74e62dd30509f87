/*
 * Builds its view in code: a vertical layout holding a ViewPager with a tab strip. onCreateView
 * takes the pages from initFragments and the titles from getTabsTitle, serves them through a
 * FragmentPagerAdapter on the child fragment manager, and opens on curPageIndex when that page
 * exists. setEmptyView adds to the layout made there, so it needs onCreateView to have run.
 */
package com.evvenix.wallet.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** Tab page of the old wallet: a titled pager over the fragments the subclass gives, or an empty text. */
public abstract class IndicateTabFragment extends Fragment {
    private ArrayList<Fragment> mFragments;
    private LinearLayout mRoot;

    public abstract ArrayList<Fragment> initFragments();

    public abstract String[] getTabsTitle();

    /**
     * Override to open on another page; an index past the last page is ignored.
     */
    protected int curPageIndex() {
        return 0;
    }

    public int getPageCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragments = initFragments();
        final String[] titles = getTabsTitle();
        mRoot = new LinearLayout(getActivity());
        mRoot.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(getActivity());
        // FragmentPagerAdapter places pages by the pager's id, so the id must be set before the
        // adapter.
        pager.setId(View.generateViewId());
        pager.addView(new PagerTabStrip(getActivity()), new ViewPager.LayoutParams());
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles match pages by index: three pages with two titles leave the third tab
                // untitled.
                return titles == null || position >= titles.length ? null : titles[position];
            }
        });
        if (curPageIndex() < getPageCount()) pager.setCurrentItem(curPageIndex());
        // Height 0 and weight 1 let the pager fill whatever space views added below it leave.
        mRoot.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return mRoot;
    }

    /** Shows text (with the icon above it when iconId is a resource) under the pager. */
    public void setEmptyView(int iconId, String text) {
        TextView empty = new TextView(getActivity());
        empty.setText(text);
        if (iconId > 0) empty.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        mRoot.addView(empty);
    }
}
