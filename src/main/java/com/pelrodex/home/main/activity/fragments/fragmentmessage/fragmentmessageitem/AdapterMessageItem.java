/*
 * Feeds a multi-type list of news rows. It keeps its own copy of the article rows in allItems and
 * rebuilds the displayed items from that copy plus ad wrappers on each refresh. setItems and
 * addItems update allItems, hand the rows to the base adapter, then start markRead. markRead loads
 * read flags off the main thread into NewsListBaseHolder.clickedIds, and onBindViewHolder reads
 * those flags back for each article holder.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.entity.BeanAd;
import com.pelrodex.news.main.entity.NewsTypeBean;

import app.collections.KeyValueList;
import app.ui.LogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessageItem extends AdapterMultyType<NewsTypeBean> {
    String gameAlias;
    /**
     * Holds article rows only, never ad wrappers; insertAds starts from this list each time, so
     * ads are not inserted twice.
     */
    public List<NewsTypeBean> allItems = new ArrayList<>();
    String advertTag;

    public AdapterMessageItem(Activity activity, String gameAlias, String advertTag) {
        super(activity);
        this.gameAlias = gameAlias;
        this.advertTag = advertTag;
    }

    @Override
    public void onBindViewHolder(AdapterBase.HolderBaseAdapter holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind, and only NewsListBaseHolder rows receive the flag.
        boolean read = isRead(items.get(position));
        if (holder instanceof NewsListBaseHolder) {
            ((NewsListBaseHolder) holder).onReadChanged(read);
        }
    }

    private boolean isRead(NewsTypeBean bean) {
        // Rows without an article, ids never recorded, and any exception while reading the map all
        // count as unread.
        try {
            if (bean.getArticle() == null) {
                return false;

            }
            if (NewsListBaseHolder.clickedIds.containsKey(bean.getArticle().getId())) {
                LogUtils.logInfo("artical : " + bean.getArticle().getId() + " is read : " + NewsListBaseHolder.clickedIds.get(bean.getArticle().getId()));
                return NewsListBaseHolder.clickedIds.get(bean.getArticle().getId());
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void markRead(List<NewsTypeBean> newsList) {
        // A fresh composite is made per call; the result and error consumers dispose it on the
        // first signal.
        final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(Flowable.create(new ReadStateSource(this, newsList), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReadResultConsumer(this, disposables), new ReadErrorConsumer(this, disposables)));

    }

    @Override
    public void addItems(List<NewsTypeBean> items) {
        allItems.addAll(items);
        super.addItems(items);
        markRead(items);
    }

    @Override
    public void setItems(List<NewsTypeBean> items) {
        allItems.clear();
        allItems.addAll(items);
        super.setItems(items);
        markRead(items);
    }

    @Override
    public void refresh() {
        insertAds();
        super.refresh();
    }

    /**
     * Rebuilds items as allItems with ad wrappers spliced in at their 1-based keys, taken in
     * getKeys order against a list that already holds earlier ads. With three articles, key 2 goes
     * to index 1 and the size becomes 4. Key 5 maps to index 4, which equals the size, so it is
     * appended. Key 7 maps to index 6, past the size of 5, so the loop stops and any later keys
     * are skipped too.
     */
    private void insertAds() {
        KeyValueList<Integer, List<ADOneBean>> ads = AdListManager.getInstance().getTagAds(advertTag);
        List<Integer> positions = ads.getKeys();

        List<NewsTypeBean> all = new ArrayList<>();
        all.addAll(allItems);
        for (Integer island : positions) {
            List<ADOneBean> beans = ads.get(island);
            // A key with no ads adds no row and does not end the loop.
            if (beans == null || beans.size() == 0) {
                continue;
            }
            NewsTypeBean beanAdWapper = new NewsTypeBean();
            BeanAd beanAd = new BeanAd();
            beanAd.advertOneBeans = beans;
            beanAdWapper.setBeanAd(beanAd);

            // ad positions are 1-based
            int placeInIndex = island - 1;
            if (all.size() > placeInIndex) {
                all.add(placeInIndex, beanAdWapper);
            } else if (all.size() == placeInIndex) {
                all.add(beanAdWapper);
            } else {
                break;
            }
        }
        items.clear();
        items.addAll(all);
        notifyDataSetChanged();
    }
}
