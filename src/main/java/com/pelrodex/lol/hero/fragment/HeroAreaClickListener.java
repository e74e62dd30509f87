/*
 * Click handler that opens HeroRelationActivity from the HeroIntroFragment's context with a Bundle
 * whose "type" extra is "area"; HeroRelationClickListener opens the same screen with "rel"
 * instead.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroRelationActivity;

class HeroAreaClickListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    HeroAreaClickListener(final HeroIntroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "area");
        ActivityUtil.startActivity(fragment.context, HeroRelationActivity.class, bundle);
    }

}
