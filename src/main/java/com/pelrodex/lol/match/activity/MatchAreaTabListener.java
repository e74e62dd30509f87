/*
 * Styles the custom tab views on the match area screen as the selection changes, and toggles the
 * activity's function button. A selected tab shows its tab_img indicator and uses the t_7 text
 * theme color; an unselected tab hides the indicator and goes back to t_1. A tab without a custom
 * view skips the styling but still affects the button.
 */
package com.pelrodex.lol.match.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

class MatchAreaTabListener implements TabLayout.OnTabSelectedListener {
    final MatchAreaActivity activity;

    MatchAreaTabListener(MatchAreaActivity activity) {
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
        // Positions are zero-based, so the third tab hides funcButton and every other tab shows
        // it.
        if (2 == tab.getPosition()) {
            activity.funcButton.setVisibility(View.GONE);
        } else {
            activity.funcButton.setVisibility(View.VISIBLE);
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
