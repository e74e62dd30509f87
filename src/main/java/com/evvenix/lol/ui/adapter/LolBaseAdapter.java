package com.evvenix.lol.ui.adapter;

import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Base of the old list adapters: a BaseAdapter of T rows with the image options its rows load with. */
public abstract class LolBaseAdapter<T> extends BaseAdapter {
    protected DisplayImageOptions mOptions;

    @Override
    public long getItemId(int position) {
        return position;
    }
}
