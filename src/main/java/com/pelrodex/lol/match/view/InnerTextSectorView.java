/*
 * Draws one text label per sector on top of the pie drawn by the parent SectorView, placing each
 * label halfway between the centre and the rim along its sector's bisector. initAttributes
 * enlarges the inherited content area by a sample label's size plus padding and recentres it.
 * onDraw lets the parent draw first and then calls drawLabels, which walks labels and the
 * inherited areaPercents in step, starting from startAngle. setTextData supplies the labels and
 * requests a redraw.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

/**
 * Description: 支持类型: 可以绘制占比在扇形中的文字给的信息
 * 每段文字绘制在该段扇形角平分线上、圆心与扇形边缘之间的位置
 */
public class InnerTextSectorView extends SectorView {

    // 绘制的文本信息
    private String[] labels;
    // 文本的宽度
    private float textWidth;
    // 文本的高度
    private float textHeight;
    // 扇形周边的padding
    private float padding;


    public InnerTextSectorView(Context context) {
        super(context);
    }

    public InnerTextSectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerTextSectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Label size in pixels, set to 15sp in initAttributes and used both for sizing the content
     * area and for drawing.
     */
    private float textSize;

    /**
     * The angle advances by 3.6 degrees per percent from startAngle, clockwise on screen because
     * the canvas y axis points down. The loop stops at the shorter of labels and areaPercents. A
     * percent of 0 or less skips its label and, having no sweep, does not move the angle.
     */
    private void drawLabels(Canvas canvas) {
        if (labels == null || labels.length == 0) {
            return;
        }

        float curAngle = this.startAngle;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect textRect = new Rect();

        for (int i = 0; i < labels.length; i++) {
            if (i >= labels.length) {
                return;
            }

            if (i >= areaPercents.length) {
                return;
            }

            // Each label is measured so that textHeight matches that string; after drawing, the
            // fields keep the bounds of the last label measured.
            textPaint.getTextBounds(labels[i], 0, labels[i].length(), textRect);
            this.textWidth = textRect.width();
            this.textHeight = textRect.height();

            float itemRate = this.areaPercents[i] / 100.0f;
            if (itemRate <= 0) {
                continue;
            }

            float sweepAngle = 360 * itemRate;
            float rate = areaPercents[i];

            // 扇形中线所在的角度（取整）
            int textAngle = (int) (sweepAngle / 2.0f + curAngle);
            float textPadding = padding;
            // The quadrant index comes from the truncated midline angle; the modulo folds angles
            // of 360 and above, so 405 gives 4 and then 0.
            int sector = textAngle / 90;
            if (sector >= 4.0f) {
                sector = sector % 4;
            }

            //(x，y) 文本的坐标信息
            float x = 0, y = 0;

            // 当角度在第一象限的情况：
            if (sector < 1) {
                // Every branch works out to x = centerX + radius*cos(textAngle)/2 and y = centerY
                // + radius*sin(textAngle)/2 + textHeight/2. The halving places the label midway to
                // the rim, and the half text height moves the baseline down so the text sits
                // roughly centred on that point. For 45 degrees, x is centerX + 0.354*radius.
                double correctAngle = (textAngle % 90) * Math.PI / 180.0;
                double cosValue = Math.cos(correctAngle);
                float cosFloat = new Double(cosValue).floatValue();
                double sinValue = Math.sin(correctAngle);
                float sinFloat = new Double(sinValue).floatValue();

                x = (centerX + centerX + this.radius * cosFloat) / 2.0f;
                y = (centerY + centerY + this.radius * sinFloat + this.textHeight) / 2.0f;
            } else if (sector < 2.0f) {// 当角度在二象限的时候
                // Second quadrant: the angle measured back from 180 gives positive magnitudes, so
                // subtracting cos moves the label left and adding sin moves it down; 135 gives 90
                // - 45 = 45.
                double correctAngle = (90 - textAngle % 90) * Math.PI / 180.0;

                double cosValue = Math.cos(correctAngle);
                float cosFloat = new Double(cosValue).floatValue();

                double sinValue = Math.sin(correctAngle);
                float sinFloat = new Double(sinValue).floatValue();

                x = (centerX + centerX - cosFloat * this.radius) / 2.0f;
                y = (centerY + centerY + sinFloat * this.radius + this.textHeight) / 2.0f;

            } else if (sector < 3.0f) {// 角度在第三象限的时候
                // Third quadrant: the offset past 180 gives positive magnitudes, and both are
                // subtracted, which puts the label up and to the left; 225 gives 45.
                double correctAngle = (textAngle % 90) * Math.PI / 180.0;

                double cosValue = Math.cos(correctAngle);
                float cosFloat = new Double(cosValue).floatValue();

                double sinValue = Math.sin(correctAngle);
                float sinFloat = new Double(sinValue).floatValue();

                x = (centerX + centerX - cosFloat * this.radius) / 2.0f;
                y = (centerY + centerY - sinFloat * this.radius + this.textHeight) / 2.0f;

            } else if (sector < 4.0f) {// 角度处于第四象限的时候
                // Fourth quadrant: 90 minus the offset is the angle short of 360, so x adds cos
                // and y subtracts sin; 315 gives 45.
                double correctAngle = (90 - textAngle % 90) * Math.PI / 180.0;

                double cosValue = Math.cos(correctAngle);
                float cosFloat = new Double(cosValue).floatValue();

                double sinValue = Math.sin(correctAngle);
                float sinFloat = new Double(sinValue).floatValue();

                x = (centerX + centerX + cosFloat * this.radius) / 2;
                y = (centerY + centerY - sinFloat * this.radius + this.textHeight) / 2;
            }
            // The colour is resolved from the theme attribute for each label, so it follows the
            // theme in effect at draw time.
            textPaint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_4));
            canvas.drawText(labels[i], x, y, textPaint);
            curAngle += sweepAngle;
        }
    }

    /**
     * Measures "99.9%" at 15sp, then grows the inherited contentWidth and contentHeight by that
     * text plus 10dp padding on each side and moves the centre to the middle of the enlarged area.
     * The parent setup must run first, because this adds to its content size and uses the
     * inherited context.
     */
    @Override
    protected void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.initAttributes(context, attrs, defStyleAttr);
        // 初始化文本的宽高
        this.textSize = ScreenUtil2.spToPx(15);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(this.textSize);
        Rect textRect = new Rect();
        textPaint.getTextBounds("99.9%", 0, 5, textRect);
        this.textWidth = textRect.width();
        this.textHeight = textRect.height();
        this.padding = ScreenUtil2.dpToPx(10.0F, this.context);
        this.contentWidth += (this.textWidth + this.padding) * 2.0f;
        this.contentHeight += (this.textHeight + this.padding) * 2.0f;
        this.centerX = this.contentWidth / 2.0f;
        this.centerY = this.contentHeight / 2.0f;
    }

    /**
     * The parent draws first, so the labels land on top of the sectors.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
    }


    /**
     * 外部传入的占比数据信息
     *
     * @param labels 占比的数据
     */
    public void setTextData(String[] labels) {
        // Null or empty input is ignored and the previous labels stay. Otherwise the array is kept
        // by reference, so later changes to it appear on the next redraw.
        if (labels == null || labels.length == 0) {
            return;
        }

        this.labels = labels;
        invalidate();
    }
}
