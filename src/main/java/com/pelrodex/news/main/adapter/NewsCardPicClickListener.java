/*
 * Opens the detail page for a tap on one card's picture, routing through RouterUtil to the news
 * host. The type given at construction picks the route: "10" goes to /imageListDetail with an
 * extra news_type_image flag, and anything else goes to /newsDetail; both carry the card's topic
 * id and game alias.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.main.entity.NewsCardListBean;

class NewsCardPicClickListener implements View.OnClickListener {

    /**
     * Only used to reach the owning holder's activity when navigating.
     */
    private final NewsCardBigPicHolder.PicAdapter adapter;
    private final String type;
    private final NewsCardListBean.NewsCardInfo info;

    NewsCardPicClickListener(NewsCardBigPicHolder.PicAdapter adapter, String type, NewsCardListBean.NewsCardInfo info) {
        this.adapter = adapter;
        this.type = type;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        // Calling equals on the literal keeps a null type on the /newsDetail path instead of
        // throwing.
        if ("10".equals(type)) {
            data.putString("topic_id", info.getId());
            data.putString("game_alias", info.getGame_alias());
            data.putBoolean("news_type_image", true);
            RouterUtil.navigate(adapter.holder.activity, RouterConfig.routerHostNews, "/imageListDetail", data);
        } else {
            data.putString("topic_id", info.getId());
            data.putString("game_alias", info.getGame_alias());
            RouterUtil.navigate(adapter.holder.activity, RouterConfig.routerHostNews, "/newsDetail", data);
        }
    }
}
