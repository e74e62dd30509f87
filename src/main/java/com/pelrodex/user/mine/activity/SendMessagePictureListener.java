/*
 * Handles taps in SendMessageActivity's picture strip, where selectedImages and pictureAdapter
 * must stay in step. Adding opens the picker capped at three images, tapping previews all selected
 * paths, and deleting removes the image from both and updates the send button.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.mine.adapter.PictureAdapter;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class SendMessagePictureListener implements PictureAdapter.OnPictureActionListener {
    final SendMessageActivity activity;

    SendMessagePictureListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        if (activity.selectedImages.size() >= 3) {
            // 已达到3张上限，不允许再添加
            return;
        }
        // setSelectLimit is a static call, so the limit is set again before every open rather than
        // once.
        ImagePickerHelper.setSelectLimit(3);
        ImagePickerHelper.open(activity, activity.selectedImages, 1001);
    }

    @Override
    public void onItemClick(int item) {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (ImageItem image : activity.selectedImages) {
            imagePaths.add(image.path);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", imagePaths);
        // item indexes into imagePaths, which keeps selectedImages order, so the preview starts on
        // the tapped picture.
        bundle.putInt("pic_current_position", item);
        bundle.putBoolean("hideSaveShare", true);
        RouterUtil.openImagePreview(activity, bundle);
    }

    @Override
    public void onDeleteClick(int item) {
        // Out-of-range positions are ignored, so a stale tap cannot make remove throw.
        if (item >= 0 && item < activity.selectedImages.size()) {
            activity.selectedImages.remove(item);
            activity.pictureAdapter.removeItem(item);
            // Send stays enabled while any picture remains or the trimmed text is non-empty. For
            // example, deleting the last picture with only spaces typed disables it.
            activity.sendView.setEnabled(activity.selectedImages.size() != 0 || !TextUtils.isEmpty(activity.contentEdit.getText().toString().trim()));
        }
    }
}
