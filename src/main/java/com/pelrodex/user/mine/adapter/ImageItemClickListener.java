/*
 * Handles a tap inside a row's image list. With no listener it does nothing, even for a blocked
 * row. If the row's comment is blocked, it sets the blur-shown flag and has the adapter rebind
 * that row; otherwise it reports an item click.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final MsgBoardAdapter.ImageAdapter imageAdapter;

    ImageItemClickListener(MsgBoardAdapter.ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onClick(View v) {
        if (imageAdapter.adapter.listener == null) return;
        // 被屏蔽时显示蒙层，否则走正常点击流程
        if (imageAdapter.adapter.getData().get(imageAdapter.position).isIs_blacked()) {
            imageAdapter.adapter.getData().get(imageAdapter.position).setIs_blur_show(true);
            // The overlay is shown through a rebind of the row, not by touching its views
            // directly.
            imageAdapter.adapter.notifyItemChanged(imageAdapter.position);
        } else {
            imageAdapter.adapter.listener.onItemClick(imageAdapter.position);
        }
    }
}
