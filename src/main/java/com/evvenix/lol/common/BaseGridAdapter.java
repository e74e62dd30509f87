/*
 * Supplies the count, item and id parts of a BaseAdapter over a list of item maps and leaves
 * getView to subclasses, which reach the inflater, grid view and image loader through the
 * protected fields.
 */
package com.evvenix.lol.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evvenix.lol.support.component.util.ImageLoader;

import java.util.List;
import java.util.Map;

/** Base of the grid adapters over a list of item maps; subclasses build the cells. */
public abstract class BaseGridAdapter extends BaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes to it show
     * up in the next getCount and getItem.
     */
    protected final List<Map<String, Object>> data;
    protected final GridView gridView;
    protected final ImageLoader imageLoader;

    public BaseGridAdapter(Context context, List<Map<String, Object>> data, GridView gridView, ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.gridView = gridView;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }
}
