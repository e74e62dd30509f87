/*
 * Builds the read-status cache for the news list. It gathers every usable article id from the
 * adapter's items, then replaces the adapter's read records with what the status store returns for
 * those ids and the channel. Finally it emits whether any record came back.
 */
package com.pelrodex.news.main.adapter;

import android.text.TextUtils;

import com.pelrodex.common.database.StatusDao;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class CachedArticleStatusSource implements FlowableOnSubscribe<Boolean> {
    final NewsListAdapter adapter;

    CachedArticleStatusSource(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
        List<String> ids = new ArrayList<>();
        // Null entries, entries without an article and articles with an empty id are skipped, so
        // three articles where one has an empty id lead to a query for two ids.
        for (NewsTypeBean ntb : adapter.items) {
            if (ntb == null) {
                continue;
            }
            NewsListBean article = ntb.getArticle();
            if (article == null) {
                continue;
            }
            String id = article.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            ids.add(id);
        }
        // Clearing first drops records for articles that are no longer in the list.
        adapter.readRecords.clear();
        adapter.readRecords.putAll(StatusDao.queryReadStatus(adapter.activity,
                ids, adapter.channelId));
        // Emits true only when at least one read record was found.
        e.onNext(!adapter.readRecords.isEmpty());
    }
}
