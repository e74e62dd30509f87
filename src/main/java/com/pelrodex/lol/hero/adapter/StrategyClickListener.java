/*
 * Click handler for strategy rows: the view's tag holds a topic id string, which is sent with
 * game_alias "lol" to RouterUtil's topic detail screen along with the value 1001.
 */
package com.pelrodex.lol.hero.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.R;

class StrategyClickListener implements View.OnClickListener {

    final HeroStrategyAdapter adapter;

    StrategyClickListener(HeroStrategyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (tag == null) {
            return;
        }

        // The tag must be a String here; any other type throws ClassCastException.
        String topic_id = (String) tag;

        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topic_id);
        bundle.putString("game_alias", "lol");
        RouterUtil.openTopicDetail(adapter.activity, bundle, 1001);
    }
}
