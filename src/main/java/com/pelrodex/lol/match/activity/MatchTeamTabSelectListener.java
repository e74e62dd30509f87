/*
 * Highlights the selected team tab's custom view and greys out the tab being left. It also hides
 * screenImage while the tab at position 2 is selected. It does not move the view pager.
 */
package com.pelrodex.lol.match.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

class MatchTeamTabSelectListener implements TabLayout.OnTabSelectedListener {


    final MatchTeamActivity activity;

    MatchTeamTabSelectListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The view comes from getCustomView; a tab without one skips styling but still toggles
        // screenImage below.
        View tabView = tab.getCustomView();

        if (tabView != null) {
            TextView bottomText = (TextView) tabView.findViewById(R.id.tab_tv);
            ImageView selectImg = (ImageView) tabView.findViewById(R.id.tab_img);
            selectImg.setVisibility(View.VISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_7, bottomText);
        }
        // Only position 2 hides the icon; going from tab 2 to tab 0, for example, shows it again.
        if (tab.getPosition() == 2) {
            activity.screenImage.setVisibility(View.GONE);
        } else {
            activity.screenImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();

        if (tabView != null) {
            TextView bottomText = (TextView) tabView.findViewById(R.id.tab_tv);
            ImageView selectImg = (ImageView) tabView.findViewById(R.id.tab_img);
            // INVISIBLE rather than GONE keeps the marker's space in the layout while the label's
            // colour returns to t_1.
            selectImg.setVisibility(View.INVISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_1, bottomText);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
