/* Stand-in for SmartRefreshLayout 1.x (not served here): a spinning progress drawable (an arc that turns while started). */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    /** Colour of the arc. */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float w = Math.min(getBounds().width(), getBounds().height());
        paint.setStrokeWidth(w / 10f);
        RectF r = new RectF(getBounds());
        r.inset(w / 10f, w / 10f);
        // This stub draws one 270-degree arc, inset and stroked at a tenth of the shorter side;
        // the library's drawable instead draws twelve ticks that step round.
        canvas.drawArc(r, angle, 270f, false, paint);
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
