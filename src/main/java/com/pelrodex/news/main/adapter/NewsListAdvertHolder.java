/*
 * Binds advert rows: when the item view is an AdvertMultiView, it is given the news_list type and
 * the article's advert data; any other view is left unchanged.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelrodex.advert.adview.AdvertMultiView;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class NewsListAdvertHolder extends NewsListBaseHolder {
    public NewsListAdvertHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindData(int position, NewsTypeBean data) {
        if (itemView instanceof AdvertMultiView) {
            AdvertMultiView adView = (AdvertMultiView) itemView;
            adView.setType("news_list");
            // Needs a non-null article; getItemViewType only returns 10010 when the article is
            // present.
            NewsListBean article = data.getArticle();
            adView.setData(article.getAdvertListBean());
        }
    }
}
