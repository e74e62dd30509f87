/*
 * Shows one shared item list with several row kinds, each an AdapterType added with addType. For
 * each position, the first type whose matchesItem accepts the item gives the view type. That type
 * then inflates its own layout, binds the row and answers isSticky. Types share the parent's items
 * list and forward refresh to the parent, which owns the item count.
 */
package com.evvenix.philer.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.evvenix.philer.adapter.DecorationStickHeader.StickyHeaderCallback;
import com.pelrodex.base.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMultyType<H> extends AdapterBase<H> implements StickyHeaderCallback {
    protected AdapterType defaultType;
    public List<AdapterType> types = new ArrayList<>();

    public AdapterMultyType(Activity activity) {
        // The string resource id serves only as the tag key in AdapterBase; rows are inflated by
        // the types, not from this id.
        super(activity, R.string.app_name);
    }

    @Override
    public void onBindViewHolder(HolderBaseAdapter holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindItem(HolderBaseAdapter holder, H item, int index) {
        int typeIndex = getItemViewType(index);
        AdapterType type = this.types.get(typeIndex);
        // Runs the type's AdapterBase bind on the shared list; when the type is clickable, that
        // bind replaces the parent's click listener with the type, so clicks change the type's
        // selection.
        type.onBindViewHolder(holder, index);
    }

    public void addType(AdapterType type) {
        if (defaultType == null) {
            defaultType = type;
        }
        // addType must run before any refresh on the type, because the type's refresh forwards to
        // parentAdapter.
        type.parentAdapter = this;
        type.items = items;
        types.add(type);
    }

    @Override
    public boolean isSticky(int position) {
        int typeIndex = getItemViewType(position);
        AdapterType type = this.types.get(typeIndex);
        if (type instanceof StickyHeaderCallback) {
            boolean sticky = ((StickyHeaderCallback) type).isSticky(position);
            return sticky;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < types.size(); i++) {
            AdapterType type = types.get(i);
            // Types are checked in addType order, so an earlier broad type hides later ones; with
            // no match, the error is logged and type 0 is used.
            if (type.matchesItem(item, position)) {
                return i;
            }
        }
        Log.e("philer", "types placeError : " + position);
        return 0;
    }

    @Override
    public HolderBaseAdapter onCreateViewHolder(ViewGroup viewGroup, int typeIndex) {
        AdapterType type = this.types.get(typeIndex);
        return type.onCreateViewHolder(viewGroup, typeIndex);
    }

    public static abstract class AdapterType<H> extends AdapterBase<H> {
        protected abstract boolean matchesItem(H item, int index);

        public AdapterMultyType parentAdapter;

        public AdapterType(Activity activity, int layoutResID) {
            super(activity, layoutResID);
        }

        @Override
        public void refresh() {
            parentAdapter.refresh();
        }

        @Override
        public int getItemCount() {
            // The parent counts the shared items, so a type reports none of its own.
            return 0;
        }
    }
}
