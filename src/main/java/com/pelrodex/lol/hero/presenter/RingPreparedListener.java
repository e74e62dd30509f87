/*
 * Starts the presenter's player once prepareAsync in playRing has finished loading the ring, so
 * playback begins only after the source is ready.
 */
package com.pelrodex.lol.hero.presenter;

import android.media.MediaPlayer;

class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    final HeroRingPresenter presenter;

    RingPreparedListener(HeroRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        presenter.player.start();
    }
}
