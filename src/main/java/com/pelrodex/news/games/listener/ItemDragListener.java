/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. A drag starts only when code
 * starts it, and swiping is off. Each accepted move is passed as adapter positions to the
 * OnItemMoveListener given to setListener.
 */
package com.pelrodex.news.games.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragListener extends ItemTouchHelper.Callback {

    private OnItemMoveListener listener;

    public void setListener(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Long press never starts a drag; the caller has to start it through
     * ItemTouchHelper.startDrag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        int swipeFlags = 0;
        // Grids can move items sideways as well as vertically; any other layout manager, or none
        // at all, allows only up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // An item may only swap places with one of the same view type, so rows of different kinds
        // never trade places.
        if(viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if(listener != null) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            listener.onItemMove(from, to);
        }
        // The move is accepted even when no listener is set, so the drag animates but nothing is
        // reported.
        return true;
    }

    /**
     * Swipe flags are always 0, so there is nothing to handle here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
