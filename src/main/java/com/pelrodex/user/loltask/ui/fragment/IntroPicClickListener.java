/*
 * Forwards a tap on one intro screenshot to the fragment's PicClickCallback. It passes the
 * fragment's current URL list and this item's fixed index, and does nothing when no callback is
 * set.
 */
package com.pelrodex.user.loltask.ui.fragment;

import android.view.View;

class IntroPicClickListener implements View.OnClickListener {
    final int position;
    final GameIntroduceFragment owner;

    IntroPicClickListener(GameIntroduceFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.picClickListener != null) {
            owner.picClickListener.onPicClick(owner.picUrls, position);
        }
    }
}
