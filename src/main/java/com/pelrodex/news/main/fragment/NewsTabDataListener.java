/*
 * Reacts to the selected-games callback; false changes nothing.
 */
package com.pelrodex.news.main.fragment;

import com.pelrodex.news.feed.callback.OnSelectedGamesListener;

class NewsTabDataListener implements OnSelectedGamesListener {

    final NewsTabFragment fragment;

    NewsTabDataListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHasSelectedGames(boolean isSelected) {
        if (isSelected) {
            // Non-empty cached selectedGames are shown, otherwise games are loaded; either way the
            // tab UI and tabs are refreshed afterwards.
            if (fragment.selectedGames != null && fragment.selectedGames.size() != 0) {
                fragment.showGames();
            } else {
                fragment.loadGames();
            }
            fragment.updateTabUi();
            fragment.updateTabs(false);
        }
    }

}
