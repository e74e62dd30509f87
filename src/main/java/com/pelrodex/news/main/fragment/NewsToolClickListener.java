/*
 * Opens a game tool page for the tapped tool view. The view id picks the target: four tools route
 * under the lol router host and three under the lscs host. The album tool starts MainAlbumActivity
 * directly with game_alias "lscs". Ids not listed are ignored.
 */
package com.pelrodex.news.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.album.activity.MainAlbumActivity;

class NewsToolClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    NewsToolClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each routed tool is a fixed host and path pair passed to RouterUtil.navigate; a new tool
        // needs its own id branch here.
        if (id == R.id.news_tool_lol_equip) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLol, "/lolEquip");
        } else if (id == R.id.news_tool_lol_hero) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLol, "/lolHero");
        } else if (id == R.id.news_tool_lol_match) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLol, "/lolMatch");
        } else if (id == R.id.news_tool_lol_rune) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLol, "/lolRune");
        } else if (id == R.id.news_tool_lscs_library) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLscs, "/cardLibrary");
        } else if (id == R.id.news_tool_lscs_card) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLscs, "/allCard");
        } else if (id == R.id.news_tool_lscs_simulation) {
            RouterUtil.navigate(fragment.activity, RouterConfig.routerHostLscs, "/cardSimulation");
        } else if (id == R.id.news_tool_lscs_album) {
            // The album is opened by activity rather than by route, so its game travels in the
            // "game_alias" extra.
            Bundle param = new Bundle();
            param.putString("game_alias", "lscs");
            ActivityUtil.startActivity(fragment.activity, MainAlbumActivity.class, param);
        }
    }
}
