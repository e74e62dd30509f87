/*
 * Opens the holder's target URI through the router when the color card is tapped, using the
 * holder's activity as context.
 */
package com.pelrodex.news.main.adapter;

import android.view.View;

import com.pelrodex.base.util.RouterUtil;

class ColorCardCopyClickListener implements View.OnClickListener {
    final NewsCardColorHolder holder;

    ColorCardCopyClickListener(NewsCardColorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RouterUtil.openUri(holder.activity, holder.targetUri);
    }
}
