/*
 * Reports an image tap to the message-board listener as two numbers: the row position held by the
 * owning ImageAdapter and this image's index within that row. The tap is ignored without a
 * listener.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

/**
 * 图片点击处理
 */
class ImageClickListener implements View.OnClickListener {
    final MsgBoardAdapter.ImageAdapter imageAdapter;
    final int position;

    ImageClickListener(MsgBoardAdapter.ImageAdapter imageAdapter, int position) {
        this.imageAdapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (imageAdapter.adapter.listener != null) {
            imageAdapter.adapter.listener.onImageClick(imageAdapter.position, position);
        }
    }
}
