/*
 * Handles a tap on a ring row: it reads the row position from the view's tag and, when the adapter
 * has a listener and a network is available, asks that listener to play the row.
 */
package com.pelrodex.lol.hero.adapter;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;

class HeroRingClickListener implements View.OnClickListener {

    final HeroRingAdapter adapter;

    HeroRingClickListener(HeroRingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) {
            return;
        }

        Object tag = v.getTag(R.id.tag_first);
        if (tag == null) {
            return;
        }
        int position = (int) tag;

        if (!NetworkUtil2.isNetworkAvailable(adapter.activity)) {
            return;
        }

        // The row is redrawn only when playRing returns true.
        if (adapter.listener.playRing(position)) {
            adapter.notifyItemChanged(position);
        }
    }
}
