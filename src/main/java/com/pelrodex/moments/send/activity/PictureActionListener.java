/*
 * Handles the picture grid's add, preview and delete callbacks against the activity's
 * selectedImages list. Add opens the picker in video or image mode depending on canSelectVideo.
 * Preview passes all paths and the tapped index to the image preview route. Delete removes the
 * item from both the activity's list and the adapter, so the two stay aligned.
 */
package com.pelrodex.moments.send.activity;

import android.os.Bundle;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.send.adapter.SendPictureAdapter;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class PictureActionListener implements SendPictureAdapter.OnPictureActionListener {

    final SendMomentActivity activity;

    PictureActionListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {

        // Nine selected images is the cap, matching the adapter's nine-cell limit.
        if (activity.selectedImages.size() >= 9) {
            return;
        }

        if (activity.canSelectVideo) {
            //可以选择视频
            if (activity.videoItem == null) {
                // A video can be picked only while none is attached, so the picker stays closed
                // once videoItem is set.
                ImagePickerHelper.setVideoMode();
                ImagePickerHelper.open(activity);
            }
        } else {
            ImagePickerHelper.setImageMode();
            ImagePickerHelper.open(activity, activity.selectedImages, 1001);
        }
    }

    @Override
    public void onPreviewClick(int position) {
        ArrayList<String> pictures = new ArrayList<>();
        for (ImageItem pic : activity.selectedImages) {
            pictures.add(pic.path);
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", pictures);
        bundle.putInt("pic_current_position", position);
        bundle.putBoolean("hideSaveShare", true);

        RouterUtil.openImagePreview(activity, bundle);
    }

    @Override
    public void onDeleteClick(int position) {
        if (position < 0 || position >= activity.selectedImages.size()) {
            return;
        }
        // Both removals use the same index, so the adapter's list must mirror selectedImages for
        // the grid to stay in step.
        activity.selectedImages.remove(position);

        // 刷新图片选择列表
        activity.pictureAdapter.removePicture(position);
    }
}
