/*
 * A half-transparent black overlay that fades in on show and fades out on hide using YoYo
 * animations. It starts GONE; the shown flag, set when the fade-in starts and cleared when the
 * fade-out ends, decides whether it takes touches. While fading out it also switches off the
 * static FilterToggleView.touchEnabled flag and turns it back on at the end.
 */
package com.evvenix.lol.support.lib.filterview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class DimView extends View {

    private Context context;
    /**
     * True from fade-in start to fade-out end; outside that window touches pass through the
     * overlay.
     */
    private boolean shown;

    public DimView(Context context) {
        super(context);
        init(context);
    }

    public DimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Starts GONE and not shown, so nothing dims until show is called.
        setBackgroundColor(Color.parseColor("#80000000"));
        shown = false;
        setVisibility(View.GONE);
    }

    /**
     * Fades in over 250 ms with a decelerating curve.
     */
    public void show() {
        // The view is made visible and marked shown only inside onAnimationStart, not before playOn.
        YoYo.with(Techniques.FadeIn)
                .duration(250L)
                .interpolate(new DecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        DimView.this.setVisibility(VISIBLE);
                        shown = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(this);
    }

    /**
     * The fade-out waits 100 ms and then runs 150 ms, so it ends about 250 ms after the call.
     */
    public void hide() {
        // onAnimationStart turns off FilterToggleView touch. onAnimationEnd turns it back on, sets GONE
        // and clears shown. Touch stays blocked between the two callbacks.
        YoYo.with(Techniques.FadeOut)
                .duration(150L)
                .delay(100L)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        FilterToggleView.touchEnabled = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        DimView.this.setVisibility(GONE);
                        FilterToggleView.touchEnabled = true;
                        shown = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not shown, returns false without calling super, so the touch goes to the views
        // below; when shown, normal View handling decides.
        return shown && super.onTouchEvent(ev);
    }
}
