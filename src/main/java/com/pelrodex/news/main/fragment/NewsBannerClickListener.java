/*
 * Routes a tap on a banner page to its destination. The tapped position picks the entry from the
 * data manager's banner list; advert banners go to the advert helper, and other banners are
 * dispatched by redirect type.
 */
package com.pelrodex.news.main.fragment;

import android.os.Bundle;

import com.youth.banner.listener.OnBannerListener;
import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.List;

class NewsBannerClickListener implements OnBannerListener {
    final NewsListFragment fragment;

    NewsBannerClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(int position) {
        List<BannerBean> banners = fragment.dataManager.getBanners();
        // The position indexes the data manager's current list directly, so that list must match
        // the pages the banner shows.
        BannerBean banner = banners.get(position);
        if (banner == null) {
            return;
        }
        if (banner.isAdvert()) {
            AdvertNextPageHelper.getmInstance().advertNextPage(banner.getAdvertDetailBean());
        } else {
            String redirectType = banner.getRedirect_type();
            // Type "14" opens redirect_data as a URI and type "2" opens it as the "url" of a web
            // page; any other type, null included, opens the banner's own uri.
            if ("14".equals(redirectType)) {
                RouterUtil.openUri(fragment.activity, banner.getRedirect_data());
            } else if ("2".equals(redirectType)) {
                Bundle param = new Bundle();
                param.putString("url", banner.getRedirect_data());
                RouterUtil.openWeb(fragment.activity, param);
            } else {
                RouterUtil.openUri(fragment.activity, banner.getUri());
            }
        }
    }
}
