/*
 * Turns the tab index reported on scroll into an alpha for the toolbar and tab bar backgrounds. At
 * either end of the range it also switches title, tab and icon styling. tabAlpha remembers the
 * last applied value, so each end's styling is applied only when that end is first reached.
 */
package com.pelrodex.news.main.fragment;

import com.pelrodex.news.R;
import com.pelrodex.news.feed.callback.OnTabIndexListener;

class NewsTabOffsetListener implements OnTabIndexListener {
    final NewsTabFragment fragment;

    NewsTabOffsetListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabIndexChanged(int tabIndex) {
        // Index 0 gives 1.0, and any index at or past scrollRange gives 0 or less.
        float offset = 1.0f - tabIndex / fragment.scrollRange;
        // At the top, tabs are refreshed with updateTabs(true) only on page 0; the styling below
        // still runs.
        if (offset == 1.0f) {
            if (fragment.pageIndex == 0) {
                fragment.updateTabs(true);
            }
        }
        // Values strictly between 0 and 1 only fade the backgrounds, leaving colours and icons as
        // they are.
        if (offset > 0 && offset < 1.0f) {
            fragment.toolbarBg.setAlpha(offset);
            fragment.tabBarBg.setAlpha(offset);
            fragment.tabAlpha = offset;
        } else {
            // At 0 or below: t_11 title, t_6/t_3 tabs, black tab bar drawable, transparent
            // backgrounds. At 1 or above: t_4 throughout, white tab bar and search icon, opaque
            // backgrounds. Each end returns early if tabAlpha already matches.
            if (offset <= 0) {
                if (fragment.tabAlpha == 0) {
                    return;
                }
                fragment.tabAlpha = 0;
                fragment.titleView.setTextColor(fragment.getResources().getColor(R.color.t_11));
                fragment.setTabColors(fragment.getResources().getColor(R.color.t_6), fragment.getResources().getColor(R.color.t_3), R.drawable.tab_item_bar_black);
                fragment.screenIcon.setImageResource(R.drawable.news_screen_p);
                fragment.searchIcon.setImageResource(R.drawable.news_search_ic);
                fragment.toolbarBg.setAlpha(0);
                fragment.tabBarBg.setAlpha(0);
            } else if (offset >= 1.0f) {
                if (fragment.tabAlpha == 1) {
                    return;
                }
                fragment.tabAlpha = 1;
                fragment.titleView.setTextColor(fragment.getResources().getColor(R.color.t_4));
                fragment.setTabColors(fragment.getResources().getColor(R.color.t_4), fragment.getResources().getColor(R.color.t_4), R.drawable.tab_item_bar_white);
                fragment.screenIcon.setImageResource(R.drawable.news_screen_d);
                fragment.searchIcon.setImageResource(R.drawable.news_search_white);
                fragment.toolbarBg.setAlpha(1);
                fragment.tabBarBg.setAlpha(1);
            }
        }
    }

}
