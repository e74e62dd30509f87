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

public class DimView extends View {

    private Context context;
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

    /**
     * Starts hidden with a half-transparent black backdrop.
     */
    private void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.parseColor("#80000000"));
        shown = false;
        setVisibility(View.GONE);
    }

    public void show() {
        // The view is made visible and marked shown only inside callback a, not before playOn.
        YoYo.with(Techniques.FadeIn)
                .a(250L)
                .interpolator(new DecelerateInterpolator())
                .withListener(new com.a.a.a.a_2() {
                    @Override
                    public void a(com.a.a.a animator) {
                        DimView.this.setVisibility(VISIBLE);
                        shown = true;
                    }

                    @Override
                    public void b(com.a.a.a animator) {

                    }

                    @Override
                    public void c(com.a.a.a animator) {

                    }

                    @Override
                    public void d(com.a.a.a animator) {

                    }
                })
                .playOn(this);
    }

    public void hide() {
        // Callback a turns off FilterToggleView touch. Callback b turns it back on, sets GONE and
        // clears shown. Touch stays blocked between the two callbacks.
        YoYo.with(Techniques.FadeOut)
                .a(150L)
                .b(100L)
                .interpolator(new AccelerateDecelerateInterpolator())
                .withListener(new com.a.a.a.a_2() {
                    @Override
                    public void a(com.a.a.a animator) {
                        FilterToggleView.touchEnabled = false;
                    }

                    @Override
                    public void b(com.a.a.a animator) {
                        DimView.this.setVisibility(GONE);
                        FilterToggleView.touchEnabled = true;
                        shown = false;
                    }

                    @Override
                    public void c(com.a.a.a animator) {

                    }

                    @Override
                    public void d(com.a.a.a animator) {

                    }
                })
                .playOn(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are not consumed until shown is set, and after it is cleared they fall through.
        return shown && super.onTouchEvent(ev);
    }
}
