/*
 * A list row holder for an advert layout that only looks up its content container; bindData does
 * nothing, so the row shows whatever its layout holds.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class NewsListThreeAdvertHolder extends NewsListBaseHolder {

    /**
     * Looked up once from rl_content in the constructor.
     */
    ViewGroup contentContainer;

    public NewsListThreeAdvertHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        contentContainer = itemView.findViewById(R.id.rl_content);
    }

    @Override
    public void bindData(int position, NewsTypeBean typeBean) {

    }
}
