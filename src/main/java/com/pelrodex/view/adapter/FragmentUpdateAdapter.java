/*
 * Pages a list of fragments through FragmentStatePagerAdapter, with titles taken from an optional
 * parallel list. Every item reports POSITION_NONE, so notifyDataSetChanged makes the pager destroy
 * and re-create every page, and a changed fragment list shows up.
 */
package com.pelrodex.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentUpdateAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;
    public FragmentUpdateAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragmentList){
        super(fragmentManager);
        this.fragments = fragmentList;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, but getItem has no such check and expects a non-null
        // list.
        return fragments==null?0:fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be shorter than the page list. Positions past its end fall back to
        // the base class title, which is null by default.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
