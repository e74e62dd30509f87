/*
 * Posted runnable that moves the activity's single shared playback view into the current page and
 * starts playback. It reads currentPosition and previousPosition from the activity and retries
 * every 100 ms until the current page is laid out. Afterwards it records the current page as
 * previous, so a second run for the same page returns at once.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;
import android.view.ViewGroup;

import com.evvenix.player.video.PlayerManager;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.entity.VideoListBean;

/**
 * 把共用的播放画面移到当前页下面（封面之下）并播放当前视频；上一页恢复封面
 */
class CurrentItemRunnable implements Runnable {
    final VideoListPlayActivity activity;

    CurrentItemRunnable(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Equal positions mean this page was already handled, and a finishing activity must not
        // start playback.
        if (activity.currentPosition == activity.previousPosition || activity.isFinishing()) {
            return;
        }
        View item = activity.recyclerView.getLayoutManager().findViewByPosition(activity.currentPosition);
        // 第一页可能先于列表的第一次布局到达：等当前页排好再来
        if (item == null) {
            activity.recyclerView.postDelayed(this, 100);
            return;
        }
        View previous = activity.recyclerView.getLayoutManager().findViewByPosition(activity.previousPosition);
        if (previous != null) {
            previous.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
        }
        activity.previousPosition = activity.currentPosition;
        // A View can have only one parent, so it is detached from the old page before being added
        // to the new one.
        if (activity.pageView.getParent() != null) {
            ((ViewGroup) activity.pageView.getParent()).removeView(activity.pageView);
        }
        activity.pageView.setVisibility(View.GONE);
        ((ViewGroup) item.findViewById(R.id.fl_content)).addView(activity.pageView, 0);
        VideoListBean.VideoBean video = activity.videos.get(activity.currentPosition);
        // A page with no resource entries still gets the view moved but starts nothing; only the
        // first entry's URL is played.
        if (video.getResource_list() != null && !video.getResource_list().isEmpty()) {
            PlayerManager.getInstance().play(video.getResource_list().get(0).getVideo_url());
        }
    }
}
