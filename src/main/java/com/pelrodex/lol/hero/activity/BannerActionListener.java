/*
 * Forwards a click on the banner action view to the hero activity, which then asks for storage
 * permission.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

import com.pelrodex.lol.R;

class BannerActionListener implements View.OnClickListener {

    final HeroTabHostActivity activity;

    BannerActionListener(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener is matched by view id, so attaching it to any other view does nothing.
        if (v.getId() == R.id.banner_action) {
            activity.requestStoragePermission();
        }
    }

}
