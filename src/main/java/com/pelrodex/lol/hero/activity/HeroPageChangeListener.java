/*
 * Keeps HeroActivity's TabLayout in step with its ViewPager by selecting the tab at the new page.
 */
package com.pelrodex.lol.hero.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * 翻页时选中对应的tab
 */
class HeroPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HeroActivity activity;

    HeroPageChangeListener(HeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null when the position has no tab, so extra pages leave the current tab
        // selected.
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}
