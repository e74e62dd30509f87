/*
 * Extends the SectorView sector chart by drawing a percentage label inside each slice. initAttrs
 * widens the superclass canvas on every side by the width and height of "99.9%" plus a 10dp gap,
 * then moves the origin to the new centre. setTextData stores the labels and redraws. onDraw
 * paints the sectors through super and then the labels. Label i is paired with mAreaPercent[i],
 * and the slices are walked from mStartAngle in the same order.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.support.component.util.UiUtils;

public class InnerTextSectorView extends SectorView {

    /**
     * Labels in slice order. This stays null until setTextData gets a non-empty array; null or
     * empty input keeps the previous labels.
     */
    private String[] mTextArray;

    private float mTextSize;

    /**
     * After initAttrs these hold the size of "99.9%", but drawAreaText overwrites them with each
     * drawn label's bounds, so later reads see the last label's size.
     */
    private float mTextWid;
    private float mTextHei;
    private float mTextSpace;


    public InnerTextSectorView(Context context) {
        super(context);
    }

    public InnerTextSectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerTextSectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        mTextSize = UiUtils.sp2px(15,context);
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mTextSize);
        Rect rect = new Rect();
        String text = "99.9%";
        paint.getTextBounds(text, 0, text.length(), rect);
        mTextWid = rect.width();
        mTextHei = rect.height();
        mTextSpace = Float.valueOf(UiUtils.dip2px(mContext, 10));
        // Adds a band of label size plus gap on both sides of the superclass canvas; the origin is
        // recomputed because the canvas grew.
        mCanvasWid = (mTextWid + mTextSpace) * 2 + mCanvasWid;
        mCanvasHei = (mTextHei + mTextSpace) * 2 + mCanvasHei;
        mOriginX = mCanvasWid / 2;
        mOriginY = mCanvasHei / 2;
    }

    public void setTextData(String[] textArray) {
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

    /**
     * 绘制区域文字
     *
     * @param canvas
     */
    private void drawAreaText(Canvas canvas) {
        if (mTextArray == null || mTextArray.length == 0) {
            return;
        }
        float startAngle = mStartAngle;
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        for (int i = 0; i < mTextArray.length; i++) {
            // Labels beyond the number of percentages have no slice and stop the loop.
            if (i >= mAreaPercent.length) {
                break;
            }
            paint.getTextBounds(mTextArray[i], 0, mTextArray[i].length(), rect);
            mTextWid = rect.width();
            mTextHei = rect.height();
            float data = mAreaPercent[i] / 100f;
            // Slices with a zero or negative share get no label and do not advance startAngle.
            if (data <= 0) {
                continue;
            }
            float sweepAngle = data * 360f;
            float space = (mAreaPercent[i] / 100f) * mTextSpace;
            // Mid-angle of the slice, truncated to whole degrees; e.g. start 0 with 25% gives
            // sweep 90 and angle 45.
            int angle = (int) (startAngle + sweepAngle / 2f);
            float startX = 0f;
            float startY = 0f;
            // 按扇区中心角所在象限计算文字位置
            int temstart = angle / 90;
            // Angles of 360 or more wrap back to quadrants 0 to 3.
            if (temstart >= 4){
                temstart = temstart % 4;
            }
            // Angle 45: tem is 45 and x = y = 0.707r, so the label sits at origin + (0.354r,
            // 0.354r + textHei/2).
            if (temstart < 1) {
                int tem = angle % 90;
                float x = new Double(Math.cos(Math.PI * tem / 180f)).floatValue() * mRadius;
                float y = new Double(Math.sin(Math.PI * tem / 180f)).floatValue() * mRadius;
                startX = (x + (mOriginX + mOriginX)) / 2f;
                startY = (y + (mOriginY + mOriginY) + mTextHei) / 2f;

            } else if (temstart < 2) {
                int tem = 90 - angle % 90;
                float x = new Double(Math.cos(Math.PI * tem / 180f)).floatValue() * mRadius;
                float y = new Double(Math.sin(Math.PI * tem / 180f)).floatValue() * mRadius;
                startX = ((mOriginX + mOriginX) - x) / 2f;
                startY = (y + (mOriginY + mOriginY) + mTextHei) / 2f;
            } else if (temstart < 3) {
                int tem = angle % 90 ;
                float x = new Double(Math.cos(Math.PI * tem / 180f)).floatValue() * mRadius;
                float y = new Double(Math.sin(Math.PI * tem / 180f)).floatValue() * mRadius;
                startX = ((mOriginX + mOriginX) - x) / 2f;
                startY = (mOriginY + mOriginY - y + (mTextHei)) / 2f;
            } else if (temstart < 4) {
                int tem = 90 - angle % 90;
                float x = new Double(Math.cos(Math.PI * tem / 180f)).floatValue() * mRadius;
                float y = new Double(Math.sin(Math.PI * tem / 180f)).floatValue() * mRadius;
                startX = (x + (mOriginX + mOriginX)) / 2f;
                startY = (mOriginY + mOriginY - y + (mTextHei)) / 2f;
            }
            paint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_4));
            canvas.drawText(mTextArray[i], startX, startY, paint);
            // Advancing only after drawing makes the next label's mid-angle start at this slice's
            // end.
            startAngle += sweepAngle;
        }
    }


}
