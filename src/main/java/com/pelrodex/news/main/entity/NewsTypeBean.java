/*
 * Serializable wrapper for one entry of a news list that can carry an ad, an album group, an
 * article, and a stats event tied to a list ad. Nothing here ties the fields together or requires
 * any of them, so readers must null-check whichever one they expect.
 */
package com.pelrodex.news.main.entity;

import com.pelrodex.eventbus.StatsEvent;

import java.io.Serializable;

public class NewsTypeBean implements Serializable {

    private BeanAd beanAd;
    private NewsListAlbumBean collection_group;
    private NewsListBean article;
    /**
     * Because the class is Serializable, serializing an instance also needs each object set in
     * these four fields to be serializable.
     */
    private StatsEvent listAdEvent;

    public BeanAd getBeanAd() {
        return beanAd;
    }

    public void setBeanAd(BeanAd beanAd) {
        this.beanAd = beanAd;
    }

    public NewsListAlbumBean getCollection_group() {
        return collection_group;
    }

    public void setCollection_group(NewsListAlbumBean collection_group) {
        this.collection_group = collection_group;
    }

    public NewsListBean getArticle() {
        return article;
    }

    public void setArticle(NewsListBean article) {
        this.article = article;
    }

    public void setListAdEvent(StatsEvent listAdEvent) {
        this.listAdEvent = listAdEvent;
    }

    public StatsEvent getListAdEvent() {
        return listAdEvent;
    }
}
