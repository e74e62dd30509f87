/*
 * Handles clicks on the grid's camera cell by asking the adapter's handler to open the camera, or
 * to show the limit toast when the selection is full.
 */
package com.pelrodex.user.loltask.widget;

import android.os.Message;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;

    TakePhotoClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Message msg;

        // Counts the same way as ImageClickListener, skipping "$" entries: [a, $] counts 1, so
        // with maxSelect 1 the camera is refused with what 0.
        int count = adapter.selectedPaths.size();
        for (String path : adapter.selectedPaths) {
            if (path.equals("$"))  {
                --count;
            }
        }

        if (count < adapter.maxSelect) {
            msg = Message.obtain(adapter.handler, 2);
        } else {
            msg = Message.obtain(adapter.handler, 0);
        }
        msg.sendToTarget();
    }
}
