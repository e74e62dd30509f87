/*
 * Turns the labelled sector chart into a ring. The sector paint strokes arcs 20dp wide instead of
 * filling them, and connectCenterLine returns false. The arc bounds and angles are adjusted
 * through SectorView hooks.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evvenix.support.component.util.UiUtils;

public class CirqueView extends AroundTextSectorView {
    private int mCirqueWidth;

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
    protected void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        mCirqueWidth = UiUtils.dip2px(mContext, 20);
    }

    @Override
    protected Paint getSectorPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mCirqueWidth);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        return paint;
    }

    @Override
    protected boolean connectCenterLine() {
        return false;
    }

    @Override
    protected RectF getSectorRectF() {
        // A stroke is centred on its path, so the oval is inset by half the width to keep the ring
        // within mRadius; with radius 100 and width 20 the path runs at 90 and the stroke covers
        // 80 to 100.
        int halfCirWid =  mCirqueWidth / 2;
        float left = mOriginX - mRadius + halfCirWid;
        float top = mOriginY - mRadius + halfCirWid;
        float right = mOriginX + mRadius - halfCirWid;
        float botton = mOriginY + mRadius - halfCirWid;

        RectF bound = new RectF(left, top, right, botton);
        return bound;
    }

    @Override
    protected float changeStartAngle(float originStart, int curIndex) {
        // With changeSweepAngle, each arc starts 1 degree early and all but the last end 1 degree
        // late, so neighbours overlap by 2 degrees; the last still ends at its original angle.
        return originStart - 1;
    }

    @Override
    protected float changeSweepAngle(float originSweep, int curIndex) {
        if (curIndex < mAreaPercent.length - 1) {
            return originSweep + 2;
        }
        return originSweep + 1;
    }
}
