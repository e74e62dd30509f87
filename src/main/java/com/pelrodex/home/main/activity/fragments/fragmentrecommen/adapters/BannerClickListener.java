/*
 * Routes a tap on a banner page to its target according to the banner's redirect type.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.main.entity.BannerBean;

class BannerClickListener implements View.OnClickListener {

    final AdapterFixedTitle.BannerPagerAdapter adapter;
    final Object item;

    BannerClickListener(AdapterFixedTitle.BannerPagerAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BannerBean bannerBean = (BannerBean) item;
        // Redirect type "14" opens redirect_data as a router URI, and "2" opens it as a web page
        // under the key url. Any other type opens the banner's own uri. The item must be a
        // BannerBean, or the cast throws ClassCastException.
        if ("14".equals(bannerBean.getRedirect_type())) {
            RouterUtil.openUri(view.getContext(), bannerBean.getRedirect_data());
        } else if ("2".equals(bannerBean.getRedirect_type())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", bannerBean.getRedirect_data());
            RouterUtil.openWeb(view.getContext(), bundle);
        } else {
            RouterUtil.openUri(view.getContext(), bannerBean.getUri());
        }
    }
}
