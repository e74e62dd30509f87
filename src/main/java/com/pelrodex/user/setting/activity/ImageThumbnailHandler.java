package com.pelrodex.user.setting.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrodex.base.util.ImageUtils;

/**
 * Shows the chosen image as a thumbnail once it is ready: any message it receives reveals the
 * delete button, loads a 130×130 thumbnail from imagePath and closes the loading indicator.
 */
class ImageThumbnailHandler extends Handler {
    final FeedBackContentActivity feedBackContentActivity;
    ImageThumbnailHandler(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is never inspected, so every message sent here does the same work.
        super.handleMessage(msg);
        feedBackContentActivity.deleteImageView.setVisibility(View.VISIBLE);//缩略图源的删除键
        //ImageUtils是自定义的图片工具类
        Bitmap bitmap = ImageUtils.extractThumbnail(feedBackContentActivity.imagePath, 130, 130);
        feedBackContentActivity.selectPicView.setImageBitmap(bitmap);
        // Closed last, after the thumbnail is already on screen.
        feedBackContentActivity.dismissLoading();
    }
}
