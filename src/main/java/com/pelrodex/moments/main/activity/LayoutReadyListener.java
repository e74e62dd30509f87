/*
 * One-shot global-layout callback. On the first layout pass it unregisters itself, using the
 * pre-Jelly Bean method on older SDKs. It copies the RecyclerView's height and width into the
 * activity and only then attaches the adapter, so the adapter is set after itemHeight and
 * itemWidth hold real sizes rather than zero.
 */
package com.pelrodex.moments.main.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 列表布局完成后记录尺寸并设置适配器
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoListPlayActivity activity;

    LayoutReadyListener(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        activity.itemHeight = activity.recyclerView.getHeight();
        activity.itemWidth = activity.recyclerView.getWidth();
        activity.recyclerView.setAdapter(activity.adapter);
    }
}
