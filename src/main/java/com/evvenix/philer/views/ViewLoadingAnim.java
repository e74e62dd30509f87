/*
 * A FrameLayout that draws a translucent white slanted band and is moved across its own width by
 * LoadingAnimStarter's endless translationX animation. init sets the band sizes in pixels and
 * posts the starter. LoadingAnimUpdateListener cancels the animation when the view or an ancestor
 * is GONE, and onDetachedFromWindow cancels it as well.
 */
package com.evvenix.philer.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import app.ui.LogUtils;
import app.ui.ScreenUtils;

public class ViewLoadingAnim extends FrameLayout {
    private int offset = 0;
    private int stripeWidth = 0;
    /**
     * Package-visible because LoadingAnimStarter uses it for the start and end of the sweep.
     */
    int extent = 0;
    Paint paint = new Paint();
    /**
     * Stays null until the posted LoadingAnimStarter runs.
     */
    ObjectAnimator animator;


    public ViewLoadingAnim(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LogUtils.logInfo("init ViewLOadingAnim");
        stripeWidth = ScreenUtils.dpToPx(80);
        extent = ScreenUtils.dpToPx(260);
        paint.setColor(Color.parseColor("#33ffffff"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // FrameLayout skips its own drawing by default, which would leave onDraw uncalled.
        setWillNotDraw(false);
        // Posting delays the start until after layout, so the starter sees a real width.
        this.post(new LoadingAnimStarter(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach that happens before the posted starter has run.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("philer", "ondraw");
        Path path = new Path();
        // The band is a parallelogram: its top edge spans x = extent - stripeWidth to extent and
        // its bottom edge spans 0 to stripeWidth, e.g. 180–260 at the top and 0–80 at the bottom
        // for sizes 80 and 260.
        path.moveTo(extent - stripeWidth + offset, 0);
        path.lineTo(extent + offset, 0);
        path.lineTo(stripeWidth + offset, getHeight());
        path.lineTo(0 + offset, getHeight());
        path.close();

        canvas.drawPath(path, paint);
    }
}
