package com.evvenix.lol.ui.adapter;

import android.view.View;

import java.util.List;

/** The live view pager adapter under the old screens' name, built on its list of page views. */
public class ViewPagerAdapter extends com.pelrodex.lol.equipment.adapter.ViewPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }
}
