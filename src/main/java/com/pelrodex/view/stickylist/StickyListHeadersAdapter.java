package com.pelrodex.view.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A Adapter for StickyListHeadersListView
 */
public interface StickyListHeadersAdapter extends ListAdapter{

    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     * 
     * @param position
     * @param convertView
     * @param parent
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * @return 该位置所属分组的头ID，所有Header相同ID将被相同分组. 
     */
    public long getHeaderId(int position);
}
