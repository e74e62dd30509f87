/*
 * Opens the match detail screen for one match item when its view is tapped, passing the match id
 * as a string extra named match_id.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;

final class MatchDetailClickListener implements View.OnClickListener {
    final BeanRecommen.FirstStageBean.SubBean.ItemsBean item;
    final Activity activity;

    MatchDetailClickListener(BeanRecommen.FirstStageBean.SubBean.ItemsBean item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Concatenation with an empty string turns whatever getMatch_id returns into its string
        // form before it goes into the bundle.
        bundle.putString("match_id", "" + item.getMatch_id());
        ActivityUtil.startActivityByName(activity, "com.pelrodex.lol.match.activity.MatchDetailActivity", bundle);
    }
}
