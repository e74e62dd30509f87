/*
 * Holds a BrawlStarMessageActivity for the article remind adapter's callback interface; the class
 * body overrides no callback method.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.adapter.ArticleRemindAdapter;

/**
 * 文章提醒列表回调
 */
public final class BrawlStarMessageRemindListener implements ArticleRemindAdapter.ArticleRemindListener {
    private final BrawlStarMessageActivity activity;

    public BrawlStarMessageRemindListener(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

}
