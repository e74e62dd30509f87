/*
 * Half-width card holder whose constructor passes a null view and activity to the base class and
 * whose `bind` changes nothing.
 */
package com.pelrodex.news.main.adapter;

import com.pelrodex.news.main.entity.NewsCardListBean;

/**
 * 半宽卡
 */
public class NewsCardHalfPicHolder extends NewsCardBaseHolder {

    protected NewsCardHalfPicHolder() {
        super(null, null);
    }

    @Override
    public void bind(int position, NewsCardListBean newsCardListBean) {

    }
}
