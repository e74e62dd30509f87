/*
 * Ties one snapshot animation to its cleanup, holding the adapter, the snapshot and the hidden
 * original cell. When the animation ends it posts a RestoreViewRunnable to a Handler on the
 * current thread's looper, so the removal runs in a later message instead of inside the callback.
 */
package com.pelrodex.news.games.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ShiftAnimationListener implements Animation.AnimationListener {
    final EditGamesAdapter adapter;
    final ImageView animatedView;
    final View originalView;

    ShiftAnimationListener(EditGamesAdapter adapter, ImageView animatedView, View originalView) {
        this.adapter = adapter;
        this.animatedView = animatedView;
        this.originalView = originalView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RestoreViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
