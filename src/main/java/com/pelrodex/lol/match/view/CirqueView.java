/*
 * Draws the parent's sectors as a ring, with each sector an arc stroked 20dp wide and laid
 * counterclockwise. Every arc is widened slightly so neighbours overlap; the outward labels come
 * from AroundTextSectorView.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelrodex.base.util.ScreenUtil2;

public class CirqueView extends AroundTextSectorView {

    private int strokeWidth;

    public CirqueView(Context context) {
        super(context);
    }

    public CirqueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CirqueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.initAttributes(context, attrs, defStyleAttr);
        strokeWidth = ScreenUtil2.dpToPx(20F, context);
    }

    @Override
    protected boolean isClockwise() {
        return false;
    }

    @Override
    protected float getSectorStartAngle(float start, int position) {
        // Starting one degree early, together with the sweep below, extends each arc over its
        // neighbours. A 90 degree share becomes 92, and the last one becomes 91.
        return start - 1;
    }

    @Override
    protected float getSectorSweep(float sweep, int position) {
        return sweep + (position < areaPercents.length - 1 ? 2 : 1);
    }

    @Override
    protected Paint getSectorPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        return paint;
    }

    @Override
    protected RectF getSectorRectF() {
        // The rect is inset by half the stroke so the ring's outer edge sits on radius. With
        // radius 100 and stroke 40, the path runs at 80 and the ring spans 60 to 100.
        int offset = strokeWidth / 2;
        return new RectF(centerX - radius + offset, centerY - radius + offset, centerX + radius - offset, centerY + radius - offset);
    }
}
