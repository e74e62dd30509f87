/*
 * Opens HeroTabHostActivity for a tapped view, passing the id stored in the view's tag under the
 * "params_id" bundle key.
 */
package com.pelrodex.lol.hero.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class HeroFightClickListener implements View.OnClickListener {
    final HeroFightView heroFightView;

    HeroFightClickListener(HeroFightView heroFightView) {
        this.heroFightView = heroFightView;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String or null, because any other type makes this cast throw
        // ClassCastException.
        String id = (String) view.getTag();
        // A missing or empty id means the tap is dropped and nothing starts.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("params_id", id);
        // The view's context must be an Activity for this cast to succeed.
        ActivityUtil.startActivity((Activity) view.getContext(), HeroTabHostActivity.class, bundle);
    }
}
