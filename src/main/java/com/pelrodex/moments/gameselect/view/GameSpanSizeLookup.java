/*
 * Tells the four-column grid of the game select fragment how many columns each item fills.
 * Followed games and section titles take a whole row, and other games take one column each, so
 * four of them share a row.
 */
package com.pelrodex.moments.gameselect.view;

import android.support.v7.widget.GridLayoutManager;

import com.pelrodex.moments.gameselect.entity.GameSelectDetailBean;
import com.pelrodex.moments.gameselect.entity.GameSelectTitleBean;

import java.util.List;

class GameSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MomentGameSelectFragment fragment;

    GameSpanSizeLookup(MomentGameSelectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        List<Object> items = fragment.adapter.getItems();
        // Positions past the end of the adapter's list, and items of any other type, get a span of
        // 0.
        if (position >= items.size()) {
            return 0;
        }
        Object item = items.get(position);
        if (item instanceof GameSelectDetailBean.FollowedGamesBean) {
            return 4;
        } else if (item instanceof GameSelectDetailBean.OtherGamesBean) {
            return 1;
        } else if (item instanceof GameSelectTitleBean) {
            return 4;
        }
        return 0;
    }
}
