/*
 * Handles taps on an image banner page. It routes according to the banner's redirect type, using
 * the owning activity reached through the pager adapter.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.main.entity.BannerBean;

class BannerClickListener implements View.OnClickListener {
    final AdapterZixunFixedTitle.BannerPagerAdapter pagerAdapter;
    final Object banner;

    BannerClickListener(AdapterZixunFixedTitle.BannerPagerAdapter pagerAdapter, Object banner) {
        this.pagerAdapter = pagerAdapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        BannerBean bannerBean = (BannerBean) banner;
        String type = bannerBean.getRedirect_type();
        // Redirect type "14" opens redirect_data as a URI, and "2" opens it as a web page under
        // the "url" key. Any other value, null included, falls back to the banner's own URI.
        if ("14".equals(type)) {
            RouterUtil.openUri(pagerAdapter.owner.activity, bannerBean.getRedirect_data());
        } else if ("2".equals(type)) {
            Bundle data = new Bundle();
            data.putString("url", bannerBean.getRedirect_data());
            RouterUtil.openWeb(pagerAdapter.owner.activity, data);
        } else {
            RouterUtil.openUri(pagerAdapter.owner.activity, bannerBean.getUri());
        }
    }
}
