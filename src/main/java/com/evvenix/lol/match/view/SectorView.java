/*
 * Draws a pie chart from percentage values, sized by a radius attribute and centered in a square
 * content area. drawSector walks the percentages in order, turns each into a sweep angle, picks
 * its color and starts each sector where the previous one ended. Subclasses can reshape the result
 * through protected hooks. By default these give a filled anti-aliased paint, wedges joined to the
 * center, the full circle as bounds, and unchanged angles. measureWidth and measureHeight report
 * the diameter plus padding unless given an exact size.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.lol.R;

public class SectorView extends View {

    protected Context mContext;
    protected float mCanvasWid;// 画布宽
    protected float mCanvasHei;// 画布高
    protected float mOriginX;// 原点横坐标
    protected float mOriginY;// 原点纵坐标
    /**
     * Radius in pixels used when the layout does not set the radius attribute.
     */
    private int mMinRadius = 100;// 未设置属性时的半径
    protected float mRadius = 200;// 默认半径
    /**
     * Android angles run clockwise from 3 o'clock, so 270 starts the first sector at 12 o'clock.
     */
    protected float mStartAngle = 270;// 默认开始扇形的位置（角度）
    protected float[] mAreaPercent;// 各扇形百分比
    protected int[] mAreaColor;// 各扇形颜色
    protected int[] mTextColor;// 各占比文字的颜色
    protected final int mColor1 = Color.parseColor("#669fec");// 颜色1
    protected final int mColor2 = Color.parseColor("#ff3d3d");// 颜色2

    public SectorView(Context context) {
        super(context);
        mContext = context;
        initAttrs(context, null, 0);
    }

    public SectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs, 0);
    }

    public SectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs, defStyleAttr);
    }

    protected void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Index 0 of the SectorView styleable is read as the radius in pixels; the canvas is then
        // a square of one diameter with the origin at its center.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectorView, defStyleAttr, 0);
        mRadius = typedArray.getDimensionPixelSize(0, mMinRadius);
        mCanvasWid = 2 * mRadius;
        mCanvasHei = 2 * mRadius;
        mOriginX = mCanvasWid / 2;
        mOriginY = mCanvasHei / 2;
        // Default chart: two equal halves in the two built-in colors.
        mAreaPercent = new float[]{50, 50};
        mAreaColor = new int[]{mColor1, mColor2};
    }

    /**
     * 设置各部分扇形占比
     *
     * @param percent 各扇形占比
     */
    public void setAreaPercent(float[] percent) {
        // Null or empty input keeps the current percentages; the array itself is kept, not copied.
        if (percent == null || percent.length == 0) {
            return;
        }
        this.mAreaPercent = percent;
        invalidate();
    }

    /**
     * 设置各部分扇形颜色(最好与占比数组各部分对应)
     *
     * @param color 各扇形颜色
     */
    public void setAreaColor(int[] color) {
        // The color count need not match the percentages; sectors without a color fall back to
        // alternating built-in colors.
        if (color == null || color.length == 0) {
            return;
        }
        this.mAreaColor = color;
        invalidate();
    }

    /**
     * 设置起始绘制扇形的角度
     *
     * @param angle 初始角度
     */
    public void setStartAngle(float angle) {
        mStartAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSector(canvas);
    }

    /**
     * 画各扇形
     */
    private void drawSector(Canvas canvas) {
        Paint paint = getSectorPaint();
        float preAngle = mStartAngle;
        boolean hasDraw = false;
        for (int i = 0; i < mAreaPercent.length; i++) {
            // Zero or negative entries are skipped but keep their index, so their color slot goes
            // unused.
            if (mAreaPercent[i] <= 0) {
                continue;
            }
            // Percent to degrees: 25 gives 90°. Values are not normalized, so a total above 100
            // sweeps past a full circle.
            float sweepAngle = mAreaPercent[i] / 100 * 360;
            if (i >= mAreaColor.length) {
                // The fallback color comes from index parity: index 2 gets mColor1, index 3 gets
                // mColor2.
                paint.setColor(i % 2 == 0 ? mColor1 : mColor2);
            } else {
                paint.setColor(mAreaColor[i]);
            }
            float newStartAngle = changeStartAngle(preAngle, i);
            float newSweepAngle = changeSweepAngle(sweepAngle, i);
            canvas.drawArc(getSectorRectF(), newStartAngle, newSweepAngle, connectCenterLine(), paint);
            // The next sector starts from the adjusted angles, so subclass changes carry through
            // the whole chain.
            preAngle = newStartAngle + newSweepAngle;
            hasDraw = true;
        }

        // When every entry is non-positive, a full circle in mColor1 is drawn instead of an empty
        // view.
        if (!hasDraw) {
            paint.setColor(mColor1);
            canvas.drawCircle(mOriginX, mOriginY, mRadius, paint);
        }
    }

    protected Paint getSectorPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        return paint;
    }

    /**
     * Passed as drawArc's useCenter flag: true draws wedges joined to the center, false draws only
     * arc segments.
     */
    protected boolean connectCenterLine() {
        return true;
    }

    /**
     * A square of one diameter centered on the origin, the bounds drawArc uses.
     */
    protected RectF getSectorRectF() {
        float left = mOriginX - mRadius;
        float top = mOriginY - mRadius;
        float right = left + 2 * mRadius;
        float bottom = top + 2 * mRadius;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Hook for subclasses to shift a sector's start angle; position is the index into
     * mAreaPercent.
     */
    protected float changeStartAngle(float preStartAngle, int position) {
        return preStartAngle;
    }

    /**
     * Hook for subclasses to change a sector's sweep, for example to leave gaps; the default keeps
     * it.
     */
    protected float changeSweepAngle(float sweepAngle, int position) {
        return sweepAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 测量高度
     */
    protected int measureHeight(int measureSpec) {
        int result;
        int padding = getPaddingTop() + getPaddingBottom();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size. Otherwise the view uses the diameter plus padding,
        // capped under AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            // fill_parent 或者精确值
            result = specSize;
        } else {
            // wrap_content
            result = (int) (padding + mCanvasHei);
            if (specMode == MeasureSpec.AT_MOST) {
                //wrap_content 默认充满
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量宽度
     */
    protected int measureWidth(int measureSpec) {
        int result;
        int padding = getPaddingLeft() + getPaddingRight();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // fill_parent 或者精确值
            result = specSize;
        } else {
            // wrap_content
            result = (int) (padding + mCanvasWid);
            if (specMode == MeasureSpec.AT_MOST) {
                //wrap_content 默认充满
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
