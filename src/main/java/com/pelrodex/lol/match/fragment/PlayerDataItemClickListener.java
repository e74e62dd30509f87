/*
 * Item click handler for the player data list. It hands the clicked position to openPlayerDetail,
 * as the player name list does too.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.adpter.PlayerDataAdapter;

class PlayerDataItemClickListener implements PlayerDataAdapter.ItemClickListener {
    final MatchTabPlayerFragment fragment;

    PlayerDataItemClickListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onItemClick(int i) {
        this.fragment.openPlayerDetail(i);
    }
}
