/*
 * Handles taps on a picture cell's image and delete views and sends them to the picture adapter's
 * listener. It does nothing when no listener is set.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

import com.pelrodex.user.R;

class PictureClickListener implements View.OnClickListener {
    final PictureAdapter.PictureViewHolder viewHolder;

    PictureClickListener(PictureAdapter.PictureViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image) {
            if (viewHolder.pictureAdapter.listener == null) {
                return;
            }
            int position = viewHolder.getAdapterPosition();
            // A position at or past the item count, or a null item list, means the trailing add
            // cell. With 3 items, position 3 calls onAddClick and positions 0 to 2 call
            // onItemClick.
            if (viewHolder.pictureAdapter.items == null || position >= viewHolder.pictureAdapter.items.size()) {
                viewHolder.pictureAdapter.listener.onAddClick();
            } else {
                viewHolder.pictureAdapter.listener.onItemClick(position);
            }
        } else if (id == R.id.delete) {
            if (viewHolder.pictureAdapter.listener != null) {
                viewHolder.pictureAdapter.listener.onDeleteClick(viewHolder.getAdapterPosition());
            }
        }
    }
}
