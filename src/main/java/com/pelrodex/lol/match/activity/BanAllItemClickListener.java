/*
 * Opens HeroTabHostActivity for the hero whose id is stored as the clicked view's tag.
 */
package com.pelrodex.lol.match.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

/**
 * 点击英雄，打开英雄详情；item 的 tag 是英雄 id
 */
class BanAllItemClickListener implements View.OnClickListener {
    final BanAllActivity activity;

    BanAllItemClickListener(BanAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A view without a tag is ignored.
        if (tag == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The tag must be a String; any other type throws ClassCastException here. The id is
        // passed under the key params_id.
        bundle.putString("params_id", (String) tag);
        ActivityUtil.startActivity(activity, HeroTabHostActivity.class, bundle);
    }
}
