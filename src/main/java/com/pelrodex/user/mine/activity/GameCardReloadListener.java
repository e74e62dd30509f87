package com.pelrodex.user.mine.activity;

import android.view.View;

/**
 * Click listener that makes GameCardListActivity load its game cards again; the clicked view is
 * not read.
 */
class GameCardReloadListener implements View.OnClickListener {
    final GameCardListActivity activity;

    GameCardReloadListener(GameCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadGameCards();
    }
}
