/*
 * Shows the ad slot on the detail page. `bindAdvert` reads the entry at 1 of the ads registered
 * under "TAG_ITEM_DETAIL" in the `AdListManager` singleton. When that list is null or empty it
 * hides the content layout; otherwise it shows the layout and passes the list to the `Adview`.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.adcontroller.view.Adview;
import com.pelrodex.news.R;

import java.util.List;

public class NewsDetailThreeAdvertHolder extends RecyclerView.ViewHolder {
    Adview adView;
    ViewGroup contentLayout;

    public NewsDetailThreeAdvertHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.rl_content);
        adView = itemView.findViewById(R.id.adView);
    }

    public void bindAdvert(int position) {
        List<ADOneBean> data = AdListManager.getInstance().getTagAds("TAG_ITEM_DETAIL").get(1);
        if (data == null || data.size() == 0) {
            // Hiding the whole content layout keeps an empty ad slot from taking space in the
            // list.
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // The layout is shown again first because a recycled holder may have been hidden by an
        // earlier bind.
        adView.setDatas(data);
    }
}
