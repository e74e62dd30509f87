/*
 * Click handler that finishes the given HeroActivity through ActivityUtil, but only when the
 * clicked view has the activity_back id; any other view is ignored.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;

class HeroActivityBackListener implements View.OnClickListener {
    final HeroActivity activity;

    HeroActivityBackListener(HeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_back) {
            ActivityUtil.finishActivity(activity);
        }
    }
}
