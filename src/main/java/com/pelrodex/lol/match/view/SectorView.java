/*
 * Draws a filled pie whose slices are given as percentages of a full turn, each in its own color.
 * Each slice starts where the previous one ended, beginning at startAngle. The radius attribute
 * sets the content size, center and bounding square once, in initAttributes. Subclasses can
 * reshape slices through getSectorStartAngle, getSectorSweep and isClockwise. Until new data is
 * set, the view shows two equal halves in the two default colors.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.lol.R;

public class SectorView extends View {

    /**
     * context
     **/
    protected Context context;

    /**
     * view width
     **/
    protected float contentWidth;

    /**
     * view height
     **/
    protected float contentHeight;

    /**
     * 绘制半径
     **/
    private int defaultRadius = 100;
    /**
     * initAttributes replaces this with the radius attribute, or with defaultRadius (100 px) when
     * the attribute is absent.
     */
    protected float radius = 200;

    /**
     * sector 的开始角度
     **/
    protected float startAngle = 270;

    /**
     * sector 中心点坐标 X、Y
     **/
    protected float centerX;
    protected float centerY;

    /**
     * 每个分块的百分比
     **/
    protected float[] areaPercents;

    /**
     * 每个分块的颜色
     **/
    protected int[] areaColors;

    /**
     * 默认颜色，当无分块时使用
     **/
    protected final int primaryColor = Color.parseColor("#669fec");

    /**
     * 默认颜色，与主要颜色配合使用
     **/
    protected final int secondaryColor = Color.parseColor("#ff3d3d");
    protected int[] fallbackColors;

    public SectorView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null, 0);
    }

    public SectorView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initAttributes(context, attributeSet, 0);
    }

    public SectorView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initAttributes(context, attributeSet, defStyleAttr);
    }

    /**
     * Reads the radius in pixels and derives the rest from it: with radius 100 the content is 200
     * by 200 and the center is (100, 100).
     */
    protected void initAttributes(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.lol_SectorView, defStyleAttr, 0);

        radius = typedArray.getDimensionPixelSize(R.styleable.lol_SectorView_radius, defaultRadius);

        contentWidth = radius * 2;
        contentHeight = radius * 2;

        centerX = contentWidth / 2;
        centerY = contentHeight / 2;

        // Two 50% slices in primaryColor and secondaryColor, shown until setAreaPercent or
        // setAreaColor replaces them.
        areaPercents = new float[]{50, 50};
        areaColors = new int[]{primaryColor, secondaryColor};

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasure = measureWidth(widthMeasureSpec);
        int heightMeasure = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    /**
     * Uses the parent's size when it is EXACTLY. Otherwise it asks for the 2·radius content plus
     * horizontal padding, capped by the parent's limit under AT_MOST. Example: radius 100, padding
     * 10 per side and AT_MOST 150 give min(220, 150) = 150; UNSPECIFIED gives 220.
     */
    protected int measureWidth(int msuWidthSpec) {
        int padding = getPaddingLeft() + getPaddingRight();
        int specMode = MeasureSpec.getMode(msuWidthSpec);
        int specSize = MeasureSpec.getSize(msuWidthSpec);
        float size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = contentWidth + padding;
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return (int) size;
    }

    protected int measureHeight(int measureHeightSpec) {
        int padding = getPaddingTop() + getPaddingBottom();

        int specMode = MeasureSpec.getMode(measureHeightSpec);
        int specSize = MeasureSpec.getSize(measureHeightSpec);

        float size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = contentHeight + padding;
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return (int) size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSectors(canvas);
    }

    /**
     * 绘制所有分块
     */
    private void drawSectors(Canvas canvas) {
        Paint sectorPaint = getSectorPaint();
        // The default 270 is the top of the circle, since Canvas angles run clockwise from the 3
        // o'clock direction.
        float currentAngle = startAngle;
        boolean paintFlag = false;
        for (int i = 0; i < areaPercents.length; i++) {
            // Slices with a share of zero or less are skipped without advancing the angle, so they
            // leave no gap.
            if (areaPercents[i] <= 0) {
                continue;
            }
            paintFlag = true;

            // Percent to degrees: 25 becomes 25 / 100 × 360 = 90. Shares are used as given, not
            // rescaled, so a total under 100 leaves part of the circle undrawn.
            float sweep = areaPercents[i] / 100 * 360;
            // Past the end of areaColors the colors alternate by index: even indexes get
            // primaryColor, odd ones secondaryColor.
            int areaColor = i < areaColors.length ? areaColors[i] : (i % 2 == 0 ? primaryColor : secondaryColor);

            sectorPaint.setColor(areaColor);
            float sectorStartAngle = getSectorStartAngle(currentAngle, i);
            float sectorSweep = getSectorSweep(sweep, i);
            canvas.drawArc(getSectorRectF(), sectorStartAngle, sectorSweep, isClockwise(), sectorPaint);

            currentAngle = sectorStartAngle + sectorSweep;
        }
        // When every share was zero or less, a full circle in primaryColor is drawn instead.
        if (!paintFlag) {
            sectorPaint.setColor(primaryColor);
            canvas.drawCircle(centerX, centerY, radius, sectorPaint);
        }
    }

    /**
     * 绘制扇形时是否连接圆心（drawArc 的 useCenter）
     */
    protected boolean isClockwise() {
        // True makes drawArc close each slice to the center, giving wedges rather than chord
        // segments.
        return true;
    }

    /**
     * 核心方法，定义每个部分的开始角度
     */
    protected float getSectorStartAngle(float currentAngle, int areaIndex) {
        return currentAngle;
    }

    /**
     * 核心方法，定义每个部分夹角的度数
     */
    protected float getSectorSweep(float sweep, int areaIndex) {
        return sweep;
    }

    /**
     * 获取 sector Paint
     *
     * @return paint
     */
    protected Paint getSectorPaint() {
        Paint sectorPaint = new Paint();
        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        return sectorPaint;
    }

    /**
     * 获取扇形的外接矩形
     */
    protected RectF getSectorRectF(){
        // Square of side 2·radius around the center; with the defaults it spans (0, 0) to (200,
        // 200).
        float left = centerX - radius;
        float top = centerY - radius;

        float right = left + radius * 2;
        float bottom = top + radius * 2;
        return new RectF(left, top, right, bottom);
    }

    public void setAreaColor(int[] areaColor) {
        // Null or empty arrays are ignored. The array itself is kept, so later edits to it appear
        // at the next redraw. If it is shorter than areaPercents, the extra slices use the
        // alternating default colors.
        if (null != areaColor && areaColor.length != 0) {
            this.areaColors = areaColor;
            invalidate();
        }
    }

    public void setAreaPercent(float[] areaPercent) {
        if (null != areaPercent && areaPercent.length != 0) {
            this.areaPercents = areaPercent;
            invalidate();
        }
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }
}
