/*
 * Handles a tap on the "more" link of the small match row. It records the analytics event
 * home_474, the same one the big match card sends, then opens the match tab screen by class name
 * with no extras.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.view.View;

import app.device.Analytics;

import com.pelrodex.base.util.ActivityUtil;

class SmallMatchTabClickListener implements View.OnClickListener {
    final AdapterSaishiSmall owner;

    SmallMatchTabClickListener(AdapterSaishiSmall owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(owner.activity, "home_474");
        ActivityUtil.startActivityByName(owner.activity, "com.pelrodex.lol.match.activity.MatchTabActivity", null);
    }
}
