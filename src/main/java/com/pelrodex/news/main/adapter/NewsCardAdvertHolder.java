/*
 * Shows an advert entry by handing its bean list to the AdvertMultiView that the adapter builds
 * for the advert type, tagged with a fixed news list type. Any other item view is left untouched.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelrodex.advert.adview.AdvertMultiView;
import com.pelrodex.news.main.entity.NewsCardListBean;

public class NewsCardAdvertHolder extends NewsCardBaseHolder {
    public NewsCardAdvertHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bind(int position, NewsCardListBean bean) {
        if (itemView instanceof AdvertMultiView) {
            AdvertMultiView advert = (AdvertMultiView) itemView;
            advert.setType("news_recommend_list");
            advert.setData(bean.getBeanList());
        }
    }
}
