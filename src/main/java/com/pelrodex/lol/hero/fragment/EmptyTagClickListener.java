/*
 * Click handler that reads the clicked view's tag as a String and returns when that tag is null or
 * empty; a tag that is not a String throws ClassCastException.
 */
package com.pelrodex.lol.hero.fragment;

import android.text.TextUtils;
import android.view.View;

class EmptyTagClickListener implements View.OnClickListener {

    final HeroDataFragment fragment;

    EmptyTagClickListener(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        String id = (String) view.getTag();
        if (TextUtils.isEmpty(id)) {
            return;
        }
    }
}
