/*
 * Routes clicks on the six tabs of the overview fragment by view id. Tab 0 ("all") reselects and
 * reloads the overview, and tabs 1 to 5 select their index and show that round in the matching ll_
 * container. Clicking the tab that is already selected does nothing, so nothing is reloaded or
 * redrawn.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

class MatchDataOverViewTabClickListener implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;

    MatchDataOverViewTabClickListener(MatchDataOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches none of the six tabs falls through every branch and is ignored.
        if (view.getId() == R.id.tv_all) {
            if (fragment.selected != 0) {
                fragment.selectTab(0);
                fragment.loadOverview();
            }
        } else if (view.getId() == R.id.tv_first) {
            if (fragment.selected == 1) {
                return;
            }

            // selectTab runs before showRound, so the tab state changes before the round is drawn.
            fragment.selectTab(1);
            // The round number equals the tab index. The rune listeners later use selected -
            // 1, which maps round 1 to 0.
            fragment.showRound(1, fragment.ll_1);
        } else if (view.getId() == R.id.tv_second) {
            if (fragment.selected == 2) {
                return;
            }

            fragment.selectTab(2);
            fragment.showRound(2, fragment.ll_2);
        } else if (view.getId() == R.id.tv_third) {
            if (fragment.selected == 3) {
                return;
            }

            fragment.selectTab(3);
            fragment.showRound(3, fragment.ll_3);
        } else if (view.getId() == R.id.tv_forth) {
            if (fragment.selected == 4) {
                return;
            }

            fragment.selectTab(4);
            // Ids map one to one: tv_forth is index 4 with ll_4, and tv_fifth is index 5 with
            // ll_5.
            fragment.showRound(4, fragment.ll_4);
        } else if (view.getId() == R.id.tv_fifth) {
            if (fragment.selected == 5) {
                return;
            }

            fragment.selectTab(5);
            fragment.showRound(5, fragment.ll_5);
        }
    }
}
