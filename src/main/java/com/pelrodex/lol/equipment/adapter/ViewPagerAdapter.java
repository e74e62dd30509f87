/*
 * Pages a fixed list of ready-made views in a ViewPager and uses each view itself as its page key.
 * The public views list must be set before the pager asks for a count or a page. No paging state
 * is saved or restored.
 */
package com.pelrodex.lol.equipment.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public List<View> views;


    @Override
    public void destroyItem(View container, int position, Object object) {

        // The bound check lets a page be removed after the list has shrunk without an index error.
        if (position < views.size()){
            ((ViewPager)container).removeView(views.get(position));
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager)container).addView(views.get(position),0);
        // The returned view is the key that isViewFromObject compares by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0 , Object arg1) {

        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {

        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
