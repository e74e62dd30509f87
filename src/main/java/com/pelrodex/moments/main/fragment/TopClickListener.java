/*
 * Opens the topic detail screen for a tapped carousel item. The clicked view's tag must be a
 * DynamicTopBean, or the cast throws.
 */
package com.pelrodex.moments.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.moments.detail.view.TopicDetaiActivity;
import com.pelrodex.view.dynamic.entity.DynamicTopBean;

class TopClickListener implements View.OnClickListener {
    final AdapterTops tops;

    TopClickListener(AdapterTops tops) {
        this.tops = tops;
    }

    @Override
    public void onClick(View v) {
        DynamicTopBean topBean = (DynamicTopBean) v.getTag();
        Bundle bundle = new Bundle();
        // Concatenating with "" turns the id into a String whatever its type.
        bundle.putString("topic_id", "" + topBean.getId());
        bundle.putString("game_alias", topBean.getGame_alias());
        bundle.putBoolean("show_keyboard", false);
        bundle.putBoolean("type_detail", false);
        Intent intent = new Intent();
        intent.setClass(tops.activity, TopicDetaiActivity.class);
        intent.putExtras(bundle);
        // Started from the carousel's activity, so the 1001 result is delivered to that activity's
        // onActivityResult.
        tops.activity.startActivityForResult(intent, 1001);
    }
}
