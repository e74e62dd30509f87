/*
 * Opens the full-screen image viewer on the picture URL of the hero header that the activity
 * already holds.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

import com.pelrodex.news.detail.view.ImageDetailActivity;

class HeroPicClickListener implements View.OnClickListener {

    final HeroTabHostActivity activity;

    HeroPicClickListener(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // heroHead must already be set, normally by showHeroHead, before this click happens.
        ImageDetailActivity.startWithPic(activity, activity.heroHead.getPic_url());
    }

}
