/*
 * Styles the custom tab views on the player detail screen as the selection changes. The selected
 * tab shows its tab_img indicator and uses the t_7 text theme color, while an unselected tab hides
 * it and goes back to t_1. Tabs without a custom view are left alone, and reselecting does
 * nothing.
 */
package com.pelrodex.lol.match.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

class PlayerDetailTabListener implements TabLayout.OnTabSelectedListener {
    final MatchPlayerDetailActivity activity;

    PlayerDetailTabListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tv = tabView.findViewById(R.id.tab_tv);
            ImageView callbackView = tabView.findViewById(R.id.tab_img);
            callbackView.setVisibility(View.VISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_7, tv);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tv = tabView.findViewById(R.id.tab_tv);
            ImageView callbackView = tabView.findViewById(R.id.tab_img);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab text does not
            // shift between states.
            callbackView.setVisibility(View.INVISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_1, tv);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
