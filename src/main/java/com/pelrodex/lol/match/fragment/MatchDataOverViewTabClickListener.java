package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

/**
 * Tab 0 reloads the overall data. Tabs 1 to 5 show that round's layout. Clicking the tab that is
 * already selected does nothing.
 */
class MatchDataOverViewTabClickListener implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;

    MatchDataOverViewTabClickListener(MatchDataOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_all) {
            if (fragment.selectedIndex != 0) {
                fragment.selectTab(0);
                fragment.loadOverview();
            }
        } else if (view.getId() == R.id.tv_first) {
            if (fragment.selectedIndex == 1) {
                return;
            }

            fragment.selectTab(1);
            // The round number equals the tab index. The rune listeners later use selectedIndex -
            // 1, which maps round 1 to 0.
            fragment.showRound(1, fragment.round1Layout);
        } else if (view.getId() == R.id.tv_second) {
            if (fragment.selectedIndex == 2) {
                return;
            }

            fragment.selectTab(2);
            fragment.showRound(2, fragment.round2Layout);
        } else if (view.getId() == R.id.tv_third) {
            if (fragment.selectedIndex == 3) {
                return;
            }

            fragment.selectTab(3);
            fragment.showRound(3, fragment.round3Layout);
        } else if (view.getId() == R.id.tv_forth) {
            if (fragment.selectedIndex == 4) {
                return;
            }

            fragment.selectTab(4);
            fragment.showRound(4, fragment.round4Layout);
        } else if (view.getId() == R.id.tv_fifth) {
            if (fragment.selectedIndex == 5) {
                return;
            }

            fragment.selectTab(5);
            fragment.showRound(5, fragment.round5Layout);
        }
    }
}
