/*
 * Extends SectorView so that, after the sectors are drawn, a text label sits outside the circle
 * beside the middle of each sector. initAttrs first lets SectorView set its sizes, then measures a
 * sample label, widens the canvas so labels fit on every side, and moves the origin to the new
 * centre. setTextData stores the labels and invalidates. onDraw draws the sectors through the
 * superclass and then the labels, walking the inherited mAreaPercent array from the inherited
 * start angle to find each sector's middle angle.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvenix.support.component.util.UiUtils;

public class AroundTextSectorView extends SectorView {
    /**
     * Label text size in pixels (15sp), used both when measuring in initAttrs and when drawing.
     */
    private float mTextSize;
    /**
     * Label width and height, first taken from the sample text and later replaced by each drawn
     * label's own bounds.
     */
    private float mTextWid;
    private float mTextHei;
    /**
     * Gap in pixels (10dp) between circle and labels; drawAreaText scales it by each sector's
     * percent.
     */
    private float mTextSpace;
    private String[] mTextArray;


    public AroundTextSectorView(Context context) {
        super(context);
    }

    public AroundTextSectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AroundTextSectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Must run first, since the lines below add to the canvas size it sets.
        super.initAttrs(context, attrs, defStyleAttr);
        mTextSize = UiUtils.sp2px(15, context);
        TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(mTextSize);
        Rect bounds = new Rect();
        // Sample that reserves room for the widest expected label.
        String textMaxTest = "100+";
        paintText.getTextBounds(textMaxTest, 0, textMaxTest.length(), bounds);

        mTextWid = bounds.width();
        mTextHei = bounds.height();
        mTextSpace = Float.valueOf(UiUtils.dip2px(mContext, 10));

        // Adds room for a label plus gap on each side; e.g. a 200 px canvas with a 40 px label and
        // a 30 px gap becomes 200 + (40 + 30) * 2 = 340, and the origin moves to 170.
        mCanvasWid = mCanvasWid + (mTextWid + mTextSpace) * 2;
        mCanvasHei = mCanvasHei + (mTextHei + mTextSpace) * 2;
        mOriginX = mCanvasWid / 2;
        mOriginY = mCanvasHei / 2;
    }

    public void setTextData(String[] textArray) {
        // Null or empty input is ignored and keeps any labels set before.
        if (textArray == null || textArray.length == 0) {
            return;
        }
        mTextArray = textArray;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAreaText(canvas);
    }

    private void drawAreaText(Canvas canvas) {
        if (mTextArray != null && mTextArray.length != 0) {
            float tStart = mStartAngle;
            TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setTextSize(mTextSize);
            paintText.setTextAlign(Paint.Align.CENTER);

            Rect bounds = new Rect();
            for (int i = 0; i < mTextArray.length; i++) {
                // Labels beyond the number of sectors are not drawn.
                if (i < mAreaPercent.length) {
                    paintText.getTextBounds(mTextArray[i], 0, mTextArray[i].length(), bounds);
                    mTextWid = bounds.width();
                    mTextHei = bounds.height();
                    float timePercent = mAreaPercent[i] / 100f;
                    // A sector with zero or negative percent gets no label and does not advance
                    // the start angle.
                    if (timePercent <= 0) {
                        continue;
                    }
                    float sweepAngle = 360 * timePercent;
                    float areaInter = sweepAngle / 2;
                    // The gap grows with the sector's share; e.g. 25 percent of a 30 px gap gives
                    // 7.5 px.
                    float spaceInter = mAreaPercent[i] / 100f * mTextSpace;
                    float curCenterAngle = areaInter + tStart;
                    double cosValue = 0;
                    double sinValue = 0;
                    // Quarter of the circle holding the middle angle, wrapped to 0..3; e.g. start
                    // 90 with a 75 percent sector gives 90 + 135 = 225, which is quadrant 2.
                    int curQuadrant = (int) (curCenterAngle / 90);
                    if (curQuadrant >= 4) {
                        curQuadrant = curQuadrant % 4;
                    }
                    float cirPointX = 0;
                    float cirPointY = 0;
                    // In each quadrant the angle is cut to 0..90 degrees (or its complement) so
                    // cos and sin give positive offsets, and the signs below pick the direction;
                    // canvas y grows downward.
                    if (curQuadrant < 1) {
                        curCenterAngle = (int) curCenterAngle % 90;
                        cosValue = Math.cos(Math.PI * curCenterAngle / 180);
                        cirPointX = new Double(cosValue).floatValue() * mRadius;

                        sinValue = Math.sin(Math.PI * curCenterAngle / 180);
                        cirPointY = new Double(sinValue).floatValue() * mRadius;

                        // Pushes the point out by the gap and the label width so the centred text
                        // clears the circle.
                        cirPointX = mOriginX + cirPointX + spaceInter + mTextWid;
                        // Below the origin the baseline is moved down by the text height so the
                        // whole label clears the circle.
                        cirPointY = mOriginY + cirPointY + spaceInter + mTextHei;
                    }else if (curQuadrant < 2) {
                        curCenterAngle = 90 - (int) curCenterAngle % 90;
                        cosValue = Math.cos(Math.PI * curCenterAngle / 180);
                        cirPointX = new Double(cosValue).floatValue() * mRadius;

                        sinValue = Math.sin(Math.PI * curCenterAngle / 180);
                        cirPointY = new Double(sinValue).floatValue() * mRadius;

                        cirPointX = mOriginX - cirPointX - spaceInter - mTextWid;
                        cirPointY = mOriginY + cirPointY + spaceInter + mTextHei;
                    }else if (curQuadrant < 3) {
                        curCenterAngle = (int) curCenterAngle % 90;
                        cosValue = Math.cos(Math.PI * curCenterAngle / 180);
                        cirPointX = new Double(cosValue).floatValue() * mRadius;

                        sinValue = Math.sin(Math.PI * curCenterAngle / 180);
                        cirPointY = new Double(sinValue).floatValue() * mRadius;

                        cirPointX = mOriginX - cirPointX - spaceInter - mTextWid;
                        // drawText takes the baseline, so above the origin the text already lies
                        // on the outer side and no text height is subtracted.
                        cirPointY = mOriginY - cirPointY - spaceInter;
                    }else if (curQuadrant < 4) {
                        curCenterAngle = 90 - (int) curCenterAngle % 90;
                        cosValue = Math.cos(Math.PI * curCenterAngle / 180);
                        cirPointX = new Double(cosValue).floatValue() * mRadius;

                        sinValue = Math.sin(Math.PI * curCenterAngle / 180);
                        cirPointY = new Double(sinValue).floatValue() * mRadius;

                        cirPointX = mOriginX + cirPointX + spaceInter + mTextWid;
                        cirPointY = mOriginY - cirPointY - spaceInter;
                    }
                    // Colour falls back from mTextColor to mAreaColor, then to mColor1 or mColor2
                    // by index parity.
                    if (mTextColor != null && i < mTextColor.length) {
                        paintText.setColor(mTextColor[i]);
                    } else if (mAreaColor != null && i < mAreaColor.length){
                        paintText.setColor(mAreaColor[i]);
                    } else {
                        paintText.setColor(i % 2 == 0 ? mColor1 : mColor2);
                    }
                    canvas.drawText(mTextArray[i], cirPointX, cirPointY, paintText);
                    // Moves on to the next sector's start only after a label is drawn.
                    tStart += sweepAngle;
                }
            }
        }
    }
}
