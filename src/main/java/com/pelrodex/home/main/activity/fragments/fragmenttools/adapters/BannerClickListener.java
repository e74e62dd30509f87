/*
 * Opens the target of a tapped image banner according to its redirect type. Type "14" routes to
 * the redirect data as a URI, type "2" opens the redirect data as a web page under the "url" key,
 * and any other type routes to the banner's own URI.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.main.entity.BannerBean;

class BannerClickListener implements View.OnClickListener {
    final AdapterToolBanner.BannerPagerAdapter adapter;
    final Object banner;
    BannerClickListener(AdapterToolBanner.BannerPagerAdapter adapter, Object banner){
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because BannerPagerAdapter attaches this listener only to BannerBean
        // pages.
        BannerBean bean = (BannerBean)banner;
        String type = bean.getRedirect_type();
        if("14".equals(type)) {
            RouterUtil.openUri(adapter.toolBanner.activity, bean.getRedirect_data());
        } else if("2".equals(type)) {
            Bundle b = new Bundle();
            b.putString("url", bean.getRedirect_data());
            RouterUtil.openWeb(adapter.toolBanner.activity, b);
        } else {
            RouterUtil.openUri(adapter.toolBanner.activity, bean.getUri());
        }
    }
}
