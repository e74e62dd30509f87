/*
 * Handles a tap on the big match card's tab link. It records the analytics event home_474, then
 * opens the match tab screen by class name with no extras, using the owning adapter's activity.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.view.View;

import app.device.Analytics;

import com.pelrodex.base.util.ActivityUtil;

class BigMatchTabClickListener implements View.OnClickListener {
    final AdapterSaishiBig owner;

    BigMatchTabClickListener(AdapterSaishiBig owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(owner.activity, "home_474");
        ActivityUtil.startActivityByName(owner.activity, "com.pelrodex.lol.match.activity.MatchTabActivity", null);
    }
}
