/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them, as one list. Positions and view types are mapped both ways: headers take positions
 * from 0, wrapped items follow, and footers come last. Each group gets its own band of view types
 * counted up from Integer.MIN_VALUE. Change events from the wrapped adapter come back through a
 * HeaderAdapterDataObserver, which shifts them by the header count.
 */
package com.pelrodex.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<View> headerViews;
    private List<View> footerViews;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Maps each wrapped adapter class to the value added to its view types, so that different
     * classes get separate bands.
     */
    private Map<Class, Integer> typeOffsets;
    private RecyclerView.AdapterDataObserver dataObserver = new HeaderAdapterDataObserver(this);


    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
        typeOffsets = new HashMap<>();
        setWrappedAdapter(adapter);
    }

    private void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        Class<? extends RecyclerView.Adapter> adapterClazz = wrappedAdapter.getClass();
        if (!typeOffsets.containsKey(adapterClazz)) {
            registerTypeOffset(adapterClazz);
        }
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    private void registerTypeOffset(Class<? extends RecyclerView.Adapter> adapterClazz) {
        // The first class gets Integer.MIN_VALUE + 20, the next MIN_VALUE + 120, and so on in
        // steps of 100. These bands sit above the header band at MIN_VALUE and the footer band at
        // MIN_VALUE + 10.
        typeOffsets.put(adapterClazz, typeOffsets.size() * 100 + Integer.MIN_VALUE + 20);
    }

    private int getTypeOffset() {
        return typeOffsets.get(wrappedAdapter.getClass());
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        // This runs after the add, so getItemCount() - 1 is the new footer's position at the very
        // end of the list.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        // getHeaderCount() - 1 is the new header's position, just after the existing headers.
        notifyItemInserted(getHeaderCount() - 1);
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }


    public int getHeadersHeight() {
        int result = 0;
        for (View view : headerViews) {
            result += view.getMeasuredHeight();
        }
        return result;
    }

    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return Integer.MIN_VALUE + position;
        }

        int adjAdapterCount = wrappedAdapter.getItemCount();
        if (position < headerCount + adjAdapterCount) {
            // With two headers and a wrapped item of type 3 at outer position 2, the type is
            // MIN_VALUE + 20 + 3. onCreateViewHolder subtracts the offset again to get back 3.
            return getTypeOffset() + wrappedAdapter.getItemViewType(position - headerCount);
        }
        return Integer.MIN_VALUE + 10 + position - headerCount - adjAdapterCount;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Only wrapped items are bound, at their shifted position. Header and footer holders keep
        // the view they were built with.
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            wrappedAdapter.getItemCount();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = getHeaderCount();
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            // Empty payloads go through the base class, which calls the two-argument
            // onBindViewHolder above, so the position is still shifted.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                wrappedAdapter.onBindViewHolder(holder, position - headerCount, payloads);
            }
        } else {
            wrappedAdapter.getItemCount();
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types lie below MIN_VALUE + header count, and footer types below MIN_VALUE + 10 +
        // footer count. Anything else is handed to the wrapped adapter after removing its offset.
        // A header or footer holder wraps the stored view itself.
        if (viewType < getHeaderCount() + Integer.MIN_VALUE) {
            int headerIndex = viewType - Integer.MIN_VALUE;
            return new HeaderViewHolder(headerViews.get(headerIndex));
        } else if (viewType < getFooterCount() + Integer.MIN_VALUE + 10) {
            int headerIndex = viewType - (Integer.MIN_VALUE + 10);
            return new HeaderViewHolder(footerViews.get(headerIndex));
        }
        int adjViewType = viewType - getTypeOffset();
        return wrappedAdapter.onCreateViewHolder(parent, adjViewType);
    }


    public void removeFooterView(View view) {
        int index = footerViews.indexOf(view);
        if (index >= 0) {
            footerViews.remove(index);
            // A footer's outer position is all headers, plus all wrapped items, plus its index
            // among the footers.
            notifyItemRemoved(getHeaderCount() + getWrappedItemCount() + index);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
