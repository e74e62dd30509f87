/*
 * Toggles the selection of one grid picture when its image is clicked, updating the cell's icon
 * and mask and the adapter's shared selectedPaths list, then notifying the adapter's handler.
 * Message what 1 carries the new list size in arg1, and what 0 reports that the limit is reached.
 * getView builds a new listener on each bind, using that bind's holder and item.
 */
package com.pelrodex.user.loltask.widget;

import com.evvenix.lol.widget.album.ImageItem;
import android.os.Message;
import android.view.View;

import com.pelrodex.user.R;

class ImageClickListener implements View.OnClickListener {

    final ImageItem item;
    final int position;
    final ImageGridAdapter.ViewHolder holder;
    final ImageGridAdapter adapter;

    ImageClickListener(ImageGridAdapter adapter, int position, ImageItem item,
                              ImageGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    /**
     * 选择某个图片，改变选择状态
     */
    @Override
    public void onClick(View v) {
        Message msg;
        // The path is read from the adapter's list at the stored position; at bind time this is
        // the same entry as item.
        String path = adapter.images.get(position).imagePath;

        // Entries equal to "$" do not count toward the limit, so selectedPaths [a, $, b] gives
        // count 2.
        int count = adapter.selectedPaths.size();
        for (String p : adapter.selectedPaths) {
            if (p.equals("$"))  {
                --count;
            }
        }
        // Below the limit every click toggles; at or above it only deselecting is allowed. For
        // example, maxSelect 3 with 3 counted paths blocks a new pick and sends what 0.
        if (count < adapter.maxSelect) {
            // 选择图片
            item.isSelected = !item.isSelected;

            if (item.isSelected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(R.drawable.album_photo_select);
                holder.mask.setVisibility(View.VISIBLE);
                adapter.selectedPaths.add(path);
            } else if (!item.isSelected) {
                holder.selectedIcon.setImageResource(R.drawable.album_photo_unselect);
                holder.mask.setVisibility(View.GONE);
                adapter.selectedPaths.remove(path);
            } else {
                return;
            }

            msg = Message.obtain(adapter.handler, 1);
            // arg1 is the raw list size, "$" entries included; PhotoChooseHandler subtracts them
            // when it updates the counter.
            msg.arg1 = adapter.selectedPaths.size();
        } else {
            // At the limit an unselected item cannot be added, while a selected one is deselected
            // the same way as below the limit.
            if (!item.isSelected) {
                // 已经选够图片，不允许继续选择
                msg = Message.obtain(adapter.handler, 0);
            } else {
                // 取消选择
                item.isSelected = !item.isSelected;
                holder.selectedIcon.setImageResource(R.drawable.album_photo_unselect);
                holder.mask.setVisibility(View.GONE);
                adapter.selectedPaths.remove(path);

                msg = Message.obtain(adapter.handler, 1);
                msg.arg1 = adapter.selectedPaths.size();
            }
        }

        // The message goes to the adapter's handler, which shows the toast or updates the counter
        // on the handler's thread.
        msg.sendToTarget();
    }

}
