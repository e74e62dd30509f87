/*
 * Keeps the rune screen's tab styling and pager in step. A selected tab's text turns to color t_4
 * and becomes selected, and the pager moves to that tab's position. An unselected tab's text goes
 * back to the theme attribute t_1.
 */
package com.pelrodex.lol.match.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

class MatchRuneTabSelectionListener implements TabLayout.OnTabSelectedListener {

    final MatchRuneDetailActivity activity;

    MatchRuneTabSelectionListener(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's tag must hold its custom view containing tab_tv. If a tag is null, the styling
        // is skipped but the pager still switches.
        View view = (View) tab.getTag();
        if (view != null) {
            TextView tv = view.findViewById(R.id.tab_tv);
            tv.setTextColor(activity.getResources().getColor(R.color.t_4));
            tv.setSelected(true);
        }
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = (View) tab.getTag();
        if (view != null) {
            TextView tv = view.findViewById(R.id.tab_tv);
            ThemeUtils.setTextThemeColor(R.attr.t_1, tv);
            tv.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
