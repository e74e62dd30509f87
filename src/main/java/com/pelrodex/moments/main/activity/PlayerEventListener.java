/*
 * When the player reports it is prepared, marks playback as started and swaps the current row's
 * cover for the playing surface.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;

import com.evvenix.player.listener.EmptyPlayerCallback;
import com.pelrodex.moments.R;

/**
 * 视频准备好后收起当前页的封面、显示播放画面；此后 onResume 才会恢复播放
 */
class PlayerEventListener extends EmptyPlayerCallback {
    final VideoListPlayActivity activity;

    PlayerEventListener(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.playStarted = true;
        activity.pageView.setVisibility(View.VISIBLE);
        // Null when the row at currentPosition is not laid out; the surface is still shown in that
        // case.
        View item = activity.recyclerView.getLayoutManager().findViewByPosition(activity.currentPosition);
        if (item != null) {
            item.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
    }
}
