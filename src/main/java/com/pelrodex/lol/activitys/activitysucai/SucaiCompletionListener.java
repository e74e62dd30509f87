/*
 * When a MediaPlayer finishes playback, sets state to 0 on every item in the given adapter's list
 * and then calls the adapter's refresh, so the list redraws with the reset states.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.media.MediaPlayer;

class SucaiCompletionListener implements MediaPlayer.OnCompletionListener {
    final FragmentLinshen.LinshenAdapter adapter;

    SucaiCompletionListener(FragmentLinshen.LinshenAdapter stickerAdapter) {
        adapter = stickerAdapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for(BeanBizhi item : adapter.items) {
            item.state = 0;
        }
        adapter.refresh();
    }
}
