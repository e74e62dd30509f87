/*
 * Slides a controls view out to the right and sets it GONE, either on demand or 5000 ms after a
 * schedule call, using two independent Timer and task pairs: one for hide and one for idle hide.
 * Each schedule call first cancels its own pending pair, so only the latest request of that kind
 * fires. Timer threads post back to the UI thread, where hideView or hideViewIfIdle load the
 * animation from BaseActivity.currentActivity. All state is static and shared by every caller.
 */
package com.evvenix.player.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ijkplayer.R;
import com.pelrodex.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ControlsVisibility {

    protected static Timer hideTimer;
    protected static HideTask hideTask;
    protected static Timer idleTimer;
    protected static Animation slideAnimation;
    /**
     * Set by ShowAnimationListener when the idle slide starts and cleared when it ends;
     * hideViewIfIdle returns early while it is true, so a running idle slide is not restarted.
     */
    protected static boolean animating;
    protected static IdleHideTask idleTask;

    /**
     * Cancelling the Timer also drops its queued task. When nothing is scheduled, this does
     * nothing.
     */
    public static void cancelHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * The context must be an Activity, because HideTask casts it in order to post to the UI
     * thread.
     */
    public static void scheduleHide(Context context, View view) {
        cancelHide();
        hideTimer = new Timer();
        hideTask = new HideTask(context, view);
        hideTimer.schedule(hideTask, 5000);
    }

    public static void hideView(final View view) {

        slideAnimation = AnimationUtils.loadAnimation(
                BaseActivity.currentActivity, R.anim.slide_out_right);
        slideAnimation.setAnimationListener(new HideAnimationListener(view));

        // A view that is already GONE or INVISIBLE gets no animation, so its listener never runs.
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slideAnimation);
        }

    }

    public static void cancelIdle() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.purge();
            idleTimer = null;
        }
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
    }

    public static void scheduleIdleHide(Context context, View view) {
        cancelIdle();
        idleTimer = new Timer();
        idleTask = new IdleHideTask(context, view);
        idleTimer.schedule(idleTask, 5000);
    }

    /**
     * Unlike hideView, this method does not check visibility, and its listener is the one that
     * maintains the animating flag.
     */
    public static synchronized void hideViewIfIdle(final View view) {
        if (animating) {
            return;
        }

        slideAnimation = AnimationUtils.loadAnimation(
                BaseActivity.currentActivity, R.anim.slide_out_right);
        slideAnimation.setAnimationListener(new ShowAnimationListener(view));

        if (!slideAnimation.hasStarted() && !slideAnimation.isInitialized()) {
            view.startAnimation(slideAnimation);
        }

    }


    /**
     * Runs on the Timer thread and only forwards to the UI thread, since the view may be touched
     * only there; a non-Activity context fails at the cast.
     */
    protected static class HideTask extends TimerTask {
        private Context context;
        View view;

        public HideTask(Context context, View view) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new HideViewRunnable(this));
        }
    }

    protected static class IdleHideTask extends TimerTask {
        private Context context;
        View view;

        public IdleHideTask(Context context, View view) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new IdleHideRunnable(this));
        }
    }

}
