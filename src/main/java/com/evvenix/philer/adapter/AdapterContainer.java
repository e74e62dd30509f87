/*
 * Joins several child adapters into one RecyclerView list, in the order addAdapter added them.
 * resolvePosition turns a list position into a child index and a local position, which are used
 * for binding, view types and stickiness. Each child's change events are shifted by the item count
 * of the children before it and sent again from the container. View types pack the child index
 * into hundreds so onCreateViewHolder knows which child builds the row.
 */
package com.evvenix.philer.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.AdapterDataObserver;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.ViewGroup;

import app.ui.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterContainer extends RecyclerView.Adapter<ViewHolder> implements DecorationStickHeader.StickyHeaderCallback {
    private List<Adapter> adapters = new ArrayList<>();

    @Override
    public boolean isSticky(int position) {
        int[] positions = resolvePosition(position);
        Adapter adapter = adapters.get(positions[0]);
        if (adapter instanceof DecorationStickHeader.StickyHeaderCallback) {
            boolean sticky = ((DecorationStickHeader.StickyHeaderCallback) adapter).isSticky(positions[1]);
            return sticky;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] positions = resolvePosition(position);

        // Example: child 2 returning type 5 gives 205, which onCreateViewHolder splits back into
        // child 2 and type 5; this holds only while child types stay within 0 to 99.
        return adapters.get(positions[0]).getItemViewType(positions[1]) + positions[0] * 100;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        int[] poss = resolvePosition(position);
        adapters.get(poss[0]).onBindViewHolder(viewHolder, poss[1]);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // The parameter is the packed type from getItemViewType, not a position.
        int position = index / 100;
        int viewType = index % 100;
        ViewHolder viewHolder = adapters.get(position).onCreateViewHolder(viewGroup, viewType);
        return viewHolder;
    }

    /**
     * Example with child counts 3 and 5: position 4 passes the first child, drops to 1 and returns
     * {1, 1}. A position past every child logs and returns {0, 0}.
     */
    private int[] resolvePosition(int needPosition) {
        int[] ret = new int[2];
        for (int i = 0; i < adapters.size(); i++) {
            Adapter adapter = adapters.get(i);
            if (needPosition < adapter.getItemCount()) {
                ret[0] = i;
                ret[1] = needPosition;
                return ret;
            }
            needPosition -= adapter.getItemCount();
        }

        Log.e("philerTest", "exception at SectionRecycleAdapter - getNeedPosition  : " + needPosition);
        return ret;
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        // Each child gets its own observer that holds that child, so its events can be shifted by
        // its own offset.
        adapter.registerAdapterDataObserver(new AdapterProxyObserver(adapter));
    }

    /**
     * Sums the current counts of the children before this one; an adapter that is not in the list
     * gets the total of all children.
     */
    private int getAdapterOffset(Adapter adapter) {
        int off = 0;
        for (Adapter ada : adapters) {
            if (adapter == ada)
                break;
            off += ada.getItemCount();
        }
        return off;
    }

    private class AdapterProxyObserver extends AdapterDataObserver {

        Adapter adapter;

        public AdapterProxyObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            LogUtils.logInfo("onChanged");
            // With no observer registered on the container there is no one to notify, so the event
            // is dropped.
            if (AdapterContainer.this.observer == null)
                return;

            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

            if (AdapterContainer.this.observer == null)
                return;
            notifyItemRangeChanged(getAdapterOffset(adapter) + positionStart, itemCount);

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // The payload is not passed on; the range is sent again as a plain change.
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getAdapterOffset(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(getAdapterOffset(adapter) + fromPosition, getAdapterOffset(adapter) + toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getAdapterOffset(adapter) + positionStart, itemCount);
        }
    }

    /**
     * The last observer registered, which the change handlers check to tell whether anything is
     * listening.
     */
    RecyclerView.AdapterDataObserver observer;

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.observer = observer;
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);

        // Clears the field only for the observer it holds, so unregistering any other observer
        // leaves it set.
        if (observer == this.observer) {
            this.observer = null;
        }
    }
}
