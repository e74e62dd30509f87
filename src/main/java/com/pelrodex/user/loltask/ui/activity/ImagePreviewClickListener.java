/*
 * Opens the full-screen image pager on a click, passing the list of images, the clicked position
 * and a source marker of task.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.loltask.widget.ImagePagerActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener{

    final AdditionalTaskActivity activity;
    final ArrayList imageUrls;

    ImagePreviewClickListener(AdditionalTaskActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_urls", imageUrls);
        // The clicked view's tag must hold an Integer position; a null tag fails on unboxing.
        bundle.putInt("key_current_pos", (int)v.getTag());
        bundle.putString("from","task");

        ActivityUtil.startActivity(activity, ImagePagerActivity.class, bundle);
    }
}
