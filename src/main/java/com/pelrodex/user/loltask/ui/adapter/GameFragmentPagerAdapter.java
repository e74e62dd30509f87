/*
 * Pages a ViewPager through a list of fragments supplied by the caller. The list is read live, so
 * its current size is the page count and a null list gives zero pages. Page titles come from an
 * optional titles array and fall back to the base class when it is null.
 */
package com.pelrodex.user.loltask.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GameFragmentPagerAdapter extends FragmentPagerAdapter {

    private String titles[];
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public GameFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        fm = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the list return null instead of throwing.
        return fragments == null || fragments.size() <= position ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so pages are rebuilt after the list changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return super.getPageTitle(position);
        }
        // Titles cycle by position modulo the array length and are upper-cased; with 2 titles,
        // position 3 uses titles[1].
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        return super.instantiateItem(vg, position);
    }
}
