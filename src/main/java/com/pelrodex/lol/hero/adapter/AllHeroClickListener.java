/*
 * Opens the hero detail screen for a tapped view. It passes the String hero id stored under
 * tag_first as "params_id" and launches through the owning adapter's activity for a result with
 * request code 1002, so that activity can receive what the screen returns.
 */
package com.pelrodex.lol.hero.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class AllHeroClickListener implements View.OnClickListener {
    final AllHeroAdapter owner;

    AllHeroClickListener(AllHeroAdapter owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        Object idObj = v.getTag(R.id.tag_first);

        // An untagged view ends the click without launching anything; the tag must be a String or
        // the cast fails.
        if (idObj == null) {
            return;
        }
        String id = (String) idObj;

        Bundle bundle = new Bundle();
        bundle.putString("params_id", id);
        ActivityUtil.startActivityForResult(owner.activity, HeroTabHostActivity.class, bundle, 1002);
    }
}
