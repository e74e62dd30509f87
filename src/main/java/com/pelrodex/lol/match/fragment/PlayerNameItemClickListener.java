/*
 * Item click handler for the player name list. The clicked position goes to openPlayerDetail, as
 * it does from the data list.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.adpter.PlayerNameAdapter;

class PlayerNameItemClickListener implements PlayerNameAdapter.ItemClickListener {
    final MatchTabPlayerFragment fragment;

    PlayerNameItemClickListener(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void onItemClick(int i) {
        this.fragment.openPlayerDetail(i);
    }
}
