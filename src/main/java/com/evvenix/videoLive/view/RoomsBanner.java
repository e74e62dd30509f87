/*
 * Lays out one picture per advert in a horizontal row, each with an equal share of the width.
 * openBanner stores the list and rebuilds; updateBanner rebuilds from the stored list. Tapping a
 * picture opens the web screen with that advert's url and title.
 */
package com.evvenix.videoLive.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvenix.bean.AdvertBean;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.view.webview.WebViewActivity;

import java.util.List;

import app.image.ImageLoader;

/** Advert strip above the live-room grid: one picture per advert, a tap opens its page. */
public class RoomsBanner extends LinearLayout {
    private final Activity mActivity;
    private List<AdvertBean> mAdverts;

    public RoomsBanner(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void openBanner(List<AdvertBean> adverts) {
        mAdverts = adverts;
        updateBanner();
    }

    public void updateBanner() {
        // Clearing first keeps a rebuild from doubling the row; a null list leaves it empty.
        removeAllViews();
        if (mAdverts == null) return;
        for (final AdvertBean advert : mAdverts) {
            ImageView image = new ImageView(mActivity);
            ImageLoader.load(advert.getPic_url(), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("url", advert.getUrl());
                    extras.putString("title", advert.getTitle());
                    ActivityUtil.startActivity(mActivity, WebViewActivity.class, extras);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three adverts get a third each.
            addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
