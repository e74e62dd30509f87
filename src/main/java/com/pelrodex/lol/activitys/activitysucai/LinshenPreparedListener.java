/*
 * Runs when the player finishes preparing: it clears every row, starts adapter.player and marks
 * its own item as playing, so only that row shows the playing button.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.media.MediaPlayer;

class LinshenPreparedListener implements MediaPlayer.OnPreparedListener {
    final FragmentLinshen.LinshenAdapter adapter;
    final BeanBizhi bizhi;

    LinshenPreparedListener(FragmentLinshen.LinshenAdapter adapter, BeanBizhi bizhi) {
        this.adapter = adapter;
        this.bizhi = bizhi;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        for (BeanBizhi child : adapter.items) {
            child.state = 0;
        }
        adapter.player.start();
        bizhi.state = 2;
        adapter.refresh();
    }
}
