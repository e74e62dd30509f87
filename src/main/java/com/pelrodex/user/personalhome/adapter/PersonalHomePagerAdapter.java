/*
 * Fragment pager adapter for the header pager. The page count and titles come from the factories
 * array given at construction, while each page's fragment comes from the static
 * PersonalHomeFragmentFactory.create for that index.
 */
package com.pelrodex.user.personalhome.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrodex.user.personalhome.fragment.PersonalHomeFragmentFactory;

/**
 * hvpager的adapter
 */
public class PersonalHomePagerAdapter extends FragmentPagerAdapter {

    private final PersonalHomeFragmentFactory[] factories;

    public PersonalHomePagerAdapter(@NonNull FragmentManager fm, PersonalHomeFragmentFactory[] factories) {
        super(fm);
        this.factories = factories;
    }

    @Override
    public int getCount() {
        return factories.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fragment is looked up by position alone through the static create call.
        return PersonalHomeFragmentFactory.create(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Valid positions run from 0 to factories.length minus 1; getCount keeps ViewPager inside
        // that range.
        return factories[position].getName();
    }
}
