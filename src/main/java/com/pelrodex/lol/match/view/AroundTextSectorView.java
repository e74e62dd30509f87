/*
 * Extends SectorView with a label drawn outside each sector. initAttributes enlarges the drawing
 * area by a text-sized margin on every side and recentres it. onDraw lets the parent draw the
 * sectors, then places each textData entry beyond the arc at the middle angle of its sector.
 * Labels pair by index with the parent's areaPercents and colour arrays, so textData should hold
 * one label per area.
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

public class AroundTextSectorView extends SectorView {

    /**
     * Fixed at 15sp in initAttributes.
     */
    private float textSize;
    /**
     * These first hold the measured size of "100+" used for the margin. They are then overwritten
     * with each label's size while drawing.
     */
    private float textWidth, textHeight;
    private float textPadding;
    private String[] textData;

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
    protected void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.initAttributes(context, attrs, defStyleAttr);
        textSize = ScreenUtil2.spToPx(15);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        Rect rect = new Rect();
        // The bounds of "100+" set the margin reserved around the chart, so a wider label can
        // reach past it.
        textPaint.getTextBounds("100+", 0, 4, rect);
        textWidth = rect.width();
        textHeight = rect.height();
        textPadding = ScreenUtil2.dpToPx(10F, context);
        // Each side gains padding plus text size, hence the factor of 2. The centre is then
        // recomputed from the new size.
        contentWidth += (textPadding + textWidth) * 2;
        contentHeight += (textPadding + textHeight) * 2;
        centerX = contentWidth / 2f;
        centerY = contentHeight / 2f;
    }

    private void drawAroundText(Canvas canvas) {
        if (textData == null || textData.length == 0) {
            return;
        }
        // A local copy, so advancing it per sector leaves the field untouched for the next draw.
        float startAngle = this.startAngle;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        for (int i = 0; i < textData.length; i++) {
            // Labels beyond the number of areas are not drawn.
            if (i >= areaPercents.length) {
                break;
            }
            textPaint.getTextBounds(textData[i], 0, textData[i].length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();

            float percent = areaPercents[i] / 100;
            if (percent <= 0) {
                // A zero or negative sector gets no label and does not advance the angle.
                continue;
            }
            float sweep = 360 * percent;
            // Padding scales with the sector's share, so a 50% sector gets half of textPadding.
            float addTextPadding = textPadding * (areaPercents[i] / 100);
            // This is the sector's middle angle, truncated to an int. For example, start 0 with a
            // 25% share gives sweep 90 and angle 45.
            int angle = (int) (startAngle + sweep / 2f);
            // Gives the quadrant, 0 to 3, in canvas angles, which run clockwise from the right
            // with y pointing down. An angle of 45 gives 0, and 400 gives 4, which wraps to 0.
            int level = angle / 90;
            if (level >= 4) {
                level = level % 4;
            }
            float textStartX = 0;
            float textStartY = 0;

            if (level < 1) {
                // Lower right: angle 45 gives dx = dy = 0.707·radius, both added. Text height is
                // also added so the baseline drops below the arc.
                double radianAngle = (angle % 90) * Math.PI / 180;
                float startDx = new Double(Math.cos(radianAngle)).floatValue() * radius;
                float startDy = new Double(Math.sin(radianAngle)).floatValue() * radius;
                textStartX = centerX + startDx + addTextPadding + textWidth;
                textStartY = centerY + startDy + addTextPadding + textHeight;
            } else if (level < 2) {
                // Lower left: angle 120 uses 90 - 30 = 60 degrees, giving dx = 0.5·radius to the
                // left and dy = 0.866·radius downward.
                double radianAngle = (90 - angle % 90) * Math.PI / 180;
                float startDx = new Double(Math.cos(radianAngle)).floatValue() * radius;
                float startDy = new Double(Math.sin(radianAngle)).floatValue() * radius;
                textStartX = centerX - startDx - addTextPadding - textWidth;
                textStartY = centerY + startDy + addTextPadding + textHeight;
            } else if (level < 3) {
                // Upper left: both offsets are subtracted. Only padding comes off y because the
                // baseline is already the bottom of the text.
                double radianAngle = (angle % 90) * Math.PI / 180;
                float startDx = new Double(Math.cos(radianAngle)).floatValue() * radius;
                float startDy = new Double(Math.sin(radianAngle)).floatValue() * radius;
                textStartX = centerX - startDx - addTextPadding - textWidth;
                textStartY = centerY - startDy - addTextPadding;
            } else if (level < 4) {
                // Upper right: x moves right and y moves up, measured from the vertical as in the
                // lower-left case.
                double radianAngle = (90 - angle % 90) * Math.PI / 180;
                float startDx = new Double(Math.cos(radianAngle)).floatValue() * radius;
                float startDy = new Double(Math.sin(radianAngle)).floatValue() * radius;
                textStartX = centerX + startDx + addTextPadding + textWidth;
                textStartY = centerY - startDy - addTextPadding;
            }
            // Colours are chosen in this order: fallbackColors, then areaColors, then primary and
            // secondary alternating by index.
            if (fallbackColors != null && i < fallbackColors.length) {
                textPaint.setColor(fallbackColors[i]);
            } else if (areaColors != null && i < areaColors.length) {
                textPaint.setColor(areaColors[i]);
            } else {
                textPaint.setColor(i % 2 == 0 ? primaryColor : secondaryColor);
            }
            canvas.drawText(textData[i], textStartX, textStartY, textPaint);
            startAngle += sweep;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAroundText(canvas);
    }

    public void setTextData(String[] textData) {
        // Null or empty input is ignored, so the previous labels stay.
        if (textData == null || textData.length == 0) {
            return;
        }
        this.textData = textData;
        invalidate();
    }
}
