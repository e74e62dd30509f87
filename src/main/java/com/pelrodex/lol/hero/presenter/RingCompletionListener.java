/*
 * When a ring finishes playing, clears that ring's playing flag and tells the view through
 * onRingStopped with the presenter's playingIndex.
 */
package com.pelrodex.lol.hero.presenter;

import android.media.MediaPlayer;

import com.pelrodex.lol.hero.entity.HeroRingBean;

class RingCompletionListener implements MediaPlayer.OnCompletionListener {
    final HeroRingPresenter presenter;

    RingCompletionListener(HeroRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The size check skips the update when playingIndex no longer fits inside the current
        // ringList.
        if (presenter.ringList == null || presenter.ringList.size() <= presenter.playingIndex)
            return;

        HeroRingBean heroRing = presenter.ringList.get(presenter.playingIndex);
        heroRing.setPlaying(false);
        if (presenter.view != null)
            presenter.view.onRingStopped(presenter.playingIndex);
    }
}
