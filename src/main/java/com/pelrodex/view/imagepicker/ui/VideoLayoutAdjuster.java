/*
 * Sizes the video view to match the video's aspect ratio, using the screen width and the
 * container's measured height, so the container must already be measured.
 */
package com.pelrodex.view.imagepicker.ui;

import android.widget.FrameLayout;

import com.pelrodex.base.util.ScreenUtil2;

class VideoLayoutAdjuster implements Runnable {
    final VideoViewPlayActivity activity;
    final int videoWidth;
    final int videoHeight;

    VideoLayoutAdjuster(VideoViewPlayActivity activity, int videoWidth, int videoHeight) {
        this.activity = activity;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        // Landscape videos fill the screen width, others fill the container height
        int picParentWidth = activity.videoContainer.getMeasuredHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)activity.videoView.getLayoutParams();
        if(videoWidth > videoHeight){
            lp.width = ScreenUtil2.getScreenWidth(activity);
            // For a 1080-wide screen and a 1920x1080 video, the height is 1080*1080/1920 = 607.
            picParentWidth = ScreenUtil2.getScreenWidth(activity) * videoHeight/videoWidth;
        } else {
            // Square videos take this branch too. For example, a 1600 container and a 720x1280
            // video give a width of 900.
            lp.width = picParentWidth * videoWidth/videoHeight;
        }
        lp.height = picParentWidth;
        activity.videoView.setLayoutParams(lp);
    }
}
