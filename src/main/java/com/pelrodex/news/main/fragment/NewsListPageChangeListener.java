/*
 * Relays the banner pager's page events to the fragment's optional pageChangeListener after the
 * base class runs. On selection it also records the new index in selectedIndex and looks up that
 * page's banner.
 */
package com.pelrodex.news.main.fragment;

import android.support.v4.view.ViewPager;

import com.pelrodex.news.main.entity.BannerBean;

import java.util.List;

class NewsListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NewsListFragment fragment;

    NewsListPageChangeListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (fragment.pageChangeListener != null) {
            fragment.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (fragment.pageChangeListener != null) {
            fragment.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // selectedIndex is written before the outer listener runs, so that listener already sees
        // the new page.
        fragment.selectedIndex = position;
        if (fragment.pageChangeListener != null) {
            fragment.pageChangeListener.onPageSelected(position);
        }
        List<BannerBean> ads = fragment.dataManager.getBanners();
        // The size check keeps a page index beyond the current banner list from throwing.
        if (ads != null && position < ads.size()) {
            BannerBean bannerBean = ads.get(position);
            if (bannerBean == null) {
                return;
            }
            bannerBean.isAdvert();
        }
    }
}
