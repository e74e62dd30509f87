/*
 * On a player error, marks the ring at playingIndex as stopped and informs the view, using the
 * same size guard as the completion listener.
 */
package com.pelrodex.lol.hero.presenter;

import android.media.MediaPlayer;

import com.pelrodex.lol.hero.entity.HeroRingBean;

class RingErrorListener implements MediaPlayer.OnErrorListener {
    final HeroRingPresenter presenter;

    RingErrorListener(HeroRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (presenter.ringList == null || presenter.ringList.size() <= presenter.playingIndex)
            return false;

        HeroRingBean heroRing = presenter.ringList.get(presenter.playingIndex);
        heroRing.setPlaying(false);
        if (presenter.view != null)
            presenter.view.onRingStopped(presenter.playingIndex);
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener as well.
        return false;
    }
}
