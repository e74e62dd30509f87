/*
 * Routes clicks in the splash view to MobSplashAdvert by view id: the ad image calls onClick, the
 * countdown button calls onSkip, and any other id is ignored.
 */
package com.pelrodex.advertnew.splash;

import android.view.View;

import com.pelrodex.advert.R;

class SplashClickListener implements View.OnClickListener {

    final MobSplashAdvert owner;

    SplashClickListener(MobSplashAdvert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.advert_flash) {
            owner.onClick();
        } else if (id == R.id.jump_time) {
            owner.onSkip();
        }
    }
}
