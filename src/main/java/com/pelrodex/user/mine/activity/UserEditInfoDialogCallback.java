/*
 * Forwards ChoicePhotoDialog's choice to UserEditInfoActivity: album opens the gallery and camera
 * opens the camera.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.view.ChoicePhotoDialog;

class UserEditInfoDialogCallback implements ChoicePhotoDialog.ChoicePhotoListener {
    final UserEditInfoActivity activity;

    UserEditInfoDialogCallback(final UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumSelected() {
        activity.openGallery();
    }

    @Override
    public void onTakePhotoSelected() {
        activity.openCamera();
    }
}
