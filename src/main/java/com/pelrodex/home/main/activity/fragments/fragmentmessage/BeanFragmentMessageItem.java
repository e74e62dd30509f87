/*
 * Serializable data holder for one entry in the message list. It carries an article and a
 * collection group through plain getters and setters; nothing here requires either one to be set.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import com.pelrodex.news.main.entity.NewsListAlbumBean;
import com.pelrodex.news.main.entity.NewsListBean;

import java.io.Serializable;

public class BeanFragmentMessageItem implements Serializable {
    private NewsListBean article;
    private NewsListAlbumBean collection_group;

    public NewsListBean getArticle() {
        return article;
    }

    public NewsListAlbumBean getCollection_group() {
        return collection_group;
    }

    public void setArticle(NewsListBean article) {
        this.article = article;
    }

    public void setCollection_group(NewsListAlbumBean collection_group) {
        this.collection_group = collection_group;
    }
}
