/*
 * Opens the hero detail screen the same way as the free-hero listener, with the tagged hero id as
 * "params_id". It also adds an extra int value of 3 under "params_position".
 */
package com.pelrodex.lol.hero.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class FreeHeroPositionClickListener implements View.OnClickListener {
    final FreeHeroAdapter owner;

    FreeHeroPositionClickListener(FreeHeroAdapter owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        Object idObj = v.getTag(R.id.tag_first);

        // The tag must be a String hero id; a missing tag ends the click silently.
        if (idObj == null) {
            return;
        }
        String id = (String) idObj;

        Bundle bundle = new Bundle();
        bundle.putString("params_id", id);
        bundle.putInt("params_position", 3);
        ActivityUtil.startActivity(owner.activity, HeroTabHostActivity.class, bundle);
    }
}
