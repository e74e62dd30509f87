/*
 * Player callbacks for the vertical video list: a finished video starts over, and an error hides
 * the playing surface, shows the current row's cover again and toasts a failure.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;

import com.evvenix.player.listener.EmptyPlayerCallback;
import com.evvenix.player.video.PlayerManager;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.moments.R;

/**
 * 播完从头循环；出错时收起画面、露出当前页的封面和播放键，点播放键重试
 */
class PlayerCallback extends EmptyPlayerCallback {
    final VideoListPlayActivity activity;

    PlayerCallback(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Playing the same url again makes the video loop without end.
        PlayerManager.getInstance().play(url);
    }

    @Override
    public void onPlayerError(String url, Object... objects) {
        activity.pageView.setVisibility(View.GONE);
        // Null when the row at currentPosition is not laid out; the cover is then left alone.
        View item = activity.recyclerView.getLayoutManager().findViewByPosition(activity.currentPosition);
        if (item != null) {
            item.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
        }
        ToastUtil.showToast(activity, "视频播放失败");
    }
}
