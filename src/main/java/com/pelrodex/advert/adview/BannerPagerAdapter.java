/*
 * Backs the banner pager with a list of ready-made ad views. A view is added to the container when
 * its page is instantiated and removed when the page is destroyed. The page key is the view
 * itself, and setBannerViews swaps the list, which takes effect on the caller's next
 * notifyDataSetChanged.
 */
package com.pelrodex.advert.adview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<BaseAdvertView> views;

    public BannerPagerAdapter(List<BaseAdvertView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the list reports its index in the new list; one that is gone returns
        // POSITION_NONE, so the pager destroys its page.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void setBannerViews(List<BaseAdvertView> views) {
        this.views = views;
    }
}
