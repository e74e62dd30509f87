/*
 * Looks up read flags on the io thread for the rows given to markRead and merges them into the
 * shared NewsListBaseHolder.clickedIds map.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import android.text.TextUtils;

import com.pelrodex.common.database.StatusDao;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReadStateSource implements io.reactivex.FlowableOnSubscribe<Boolean> {
    final AdapterMessageItem messageItem;
    final List newsList;

    ReadStateSource(AdapterMessageItem messageItem, List newsList) {
        this.messageItem = messageItem;
        this.newsList = newsList;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter<Boolean> emitter) throws Exception {
        // Null rows, rows without an article and empty ids are skipped; if none remain, the query
        // still runs with an empty id list.
        List<String> ids = new ArrayList<>();
        for (NewsTypeBean newsTypeBean : (List<NewsTypeBean>) newsList) {
            if (newsTypeBean == null) {
                continue;
            }
            NewsListBean bean = newsTypeBean.getArticle();
            if (bean == null) {
                continue;
            }
            String id = bean.getId();
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }

        }
        Map<String, Boolean> actual = StatusDao.queryReadStatus(messageItem.activity, ids, messageItem.gameAlias);
        NewsListBaseHolder.clickedIds.putAll(actual);
        // Emits true when the shared map is non-empty, counting ids from earlier pages too; this
        // single value decides whether ReadResultConsumer redraws.
        emitter.onNext(!NewsListBaseHolder.clickedIds.isEmpty());
    }
}
