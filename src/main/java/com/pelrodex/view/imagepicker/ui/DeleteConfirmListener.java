/*
 * Handles the confirm choice of a delete dialog in the image preview. It removes the item on the
 * current page, then either refreshes the pager and title or leaves the screen once no items
 * remain.
 */
package com.pelrodex.view.imagepicker.ui;

import android.content.DialogInterface;

import com.pelrodex.view.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImagePreviewDelActivity activity;

    DeleteConfirmListener(ImagePreviewDelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This relies on currentPosition being kept in step by the page-change listener.
        activity.imageItems.remove(activity.currentPosition);
        if (activity.imageItems.size() > 0) {
            activity.imagePageAdapter.setData(activity.imageItems);
            activity.imagePageAdapter.notifyDataSetChanged();
            activity.titleView.setText(activity.getString(R.string.ip_preview_image_count,
                    activity.currentPosition + 1, activity.imageItems.size()));
        } else {
            activity.onBackPressed();
        }
    }
}
