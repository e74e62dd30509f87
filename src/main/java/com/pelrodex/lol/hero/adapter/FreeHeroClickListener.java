/*
 * Opens the hero detail screen for a tapped view, passing the String hero id from tag_first as
 * "params_id". Unlike the all-hero listener, it starts the activity without asking for a result.
 */
package com.pelrodex.lol.hero.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class FreeHeroClickListener implements View.OnClickListener {
    final FreeHeroAdapter owner;

    FreeHeroClickListener(FreeHeroAdapter owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        Object idObj = v.getTag(R.id.tag_first);

        // A view without a tag does nothing; any tag present must be a String.
        if (idObj == null) {
            return;
        }
        String id = (String) idObj;

        Bundle bundle = new Bundle();
        bundle.putString("params_id", id);
        ActivityUtil.startActivity(owner.activity, HeroTabHostActivity.class, bundle);
    }
}
