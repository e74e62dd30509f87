/*
 * Draws a line chart of integer values, one point per time slot, plotted against a zero axis with
 * labelled horizontal grid rows. setListData sets the vertical scale and the content size from the
 * data's minimum and maximum. onMeasure then reports that size, and onDraw paints the grid, the
 * time labels and the polyline, in that order. Every drawing position comes from fields set in
 * initDataAttr, so nothing is drawn until non-empty data has been given. Canvas y grows downward,
 * so positive values sit below the zero line in the bottom color and negative values sit above it
 * in the top color.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.support.component.util.UiUtils;

import java.util.Collections;
import java.util.List;

public class LineChatView extends View {

    /**
     * Rows given to the side with the larger magnitude, before the shared zero row is added.
     */
    private final int mUnitCount = 5;// 纵坐标轴上放的单位数
    /**
     * Each row step is a multiple of this value, and never smaller than it.
     */
    private final int mUnitTimes = 50;// 单位表示的数

    private Context mContext;
    private float mCanvasWid;// 画布宽
    private float mCanvasHei;// 画布高
    /**
     * Pixel height of one grid row; one row spans mUnitData data units.
     */
    private float mUnitHei;// 单位高度
    /**
     * Pixels per single data unit, used to place points: 20dp row / step 50 = 0.4dp per unit.
     */
    private float mSmallUnitHei;// 最小显示单位高度
    private float mTimeUnitWid;// 时间单位宽度
    private float mLineWid;// 折线的宽长
    private float mOriginX;// 原点横坐标
    private float mOriginY;// 原点纵坐标
    private float mUnitMargin;// 数字单位与线之间的距离
    private float mTimeTopMargin;// 时间距离其上的线的距离
    private float mUnitTextHei;// 坐标轴单位数字文字的像素高（高）
    private float mUnitTextWid;// 坐标轴单位数字文字的像素宽（宽）
    /**
     * Data value per grid row, set in initDataAttr; always a positive multiple of mUnitTimes.
     */
    private int mUnitData;// 坐标轴上表示的数据
    private float mUnitSp;// 坐标轴上数量单位与时间单位
    private int mLineSize;// 小线的线宽
    private int mBrokenLineSize;// 大线的线宽
    private int mDotRadius;// 时间点之间点的半径

    private int mUnitColor;// 单位字体颜色
    private int mLineColor;// 直线颜色
    private int mTopLineColor;// 上方线条颜色
    private int mBotLineColor;// 下方线条颜色

    /**
     * Row counts above and below the origin, each including the zero row after initDataAttr adds
     * one.
     */
    private int mTopUnit;// Y轴上面的单位个数
    private int mBotUnit;// Y轴下面的单位个数

    private List<Integer> mDataList;// 折线数据

    public LineChatView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public LineChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public LineChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, 0);
    }

    /**
     * Converts the fixed dp and sp sizes to pixels and resolves the four colors from theme
     * attributes; geometry that depends on the data is set later in initDataAttr.
     */
    private void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mUnitHei = UiUtils.dip2px(mContext, 20);
        mTimeUnitWid = UiUtils.dip2px(mContext, 15);
        mUnitMargin = UiUtils.dip2px(mContext, 10);
        mTimeTopMargin = UiUtils.dip2px(mContext, 20);
        mUnitSp = UiUtils.sp2px(10, mContext);
        mLineSize = UiUtils.dip2px(mContext, 0.5f);
        mBrokenLineSize = UiUtils.dip2px(mContext, 1.5f);
        mDotRadius = UiUtils.dip2px(mContext, 2);
        mUnitColor = ThemeUtil.getTextColor(mContext, R.attr.t_1);
        mLineColor = ThemeUtil.getTextColor(mContext, R.attr.l_1);
        mTopLineColor = ThemeUtil.getTextColor(mContext, R.attr.l_9);
        mBotLineColor = ThemeUtil.getTextColor(mContext, R.attr.l_7);
    }

    /**
     * 设置折线的数据
     *
     * @param list 数据集
     */
    public void setListData(List<Integer> list) {
        // Null or empty input leaves the previous data and scale in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // Nulls become 0 in the caller's own list, which the view then keeps; Collections.max/min
        // and the unboxing in drawLineChat would fail on a null element.
        Collections.replaceAll(list, null, 0);
        mDataList = list;
        // Each point gets one time slot, so the plot width grows linearly: 10 points take 10 ×
        // 15dp.
        mLineWid = list.size() * mTimeUnitWid;

        int max = Collections.max(list);
        int min = Collections.min(list);
        initDataAttr(min, max);

        // The content size depends on the data, so besides a redraw the view must be measured
        // again.
        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * 初始化与数据相关的基础参数
     *
     * @param min 最小值
     * @param max 最大值
     */
    private void initDataAttr(int min, int max) {
        // The side with the larger magnitude gets exactly mUnitCount rows and fixes the step; the
        // other side gets as many whole steps as fit. Example: min -30, max 240 takes the else
        // branch, step 240/5 = 48 rounds to 50, top = 30/50 = 0, and after the increments top = 1
        // and bottom = 6.
        int minAbs = Math.abs(min);
        int maxAbs = Math.abs(max);
        if (minAbs >= maxAbs) {
            mTopUnit = mUnitCount;
            mUnitData = minAbs / mTopUnit;
            // Integer division rounds the step up to the next multiple of 50, and an exact
            // multiple still moves up one step: 48 becomes 50, 50 becomes 100. With all-zero data
            // the step is 50, so mSmallUnitHei never divides by zero.
            mUnitData = (1 + mUnitData / mUnitTimes) * mUnitTimes;
            if (maxAbs > 0) {
                mBotUnit = maxAbs / mUnitData;
            } else {
                mBotUnit = 0;
            }
        } else {
            mBotUnit = mUnitCount;
            mUnitData = maxAbs / mBotUnit;
            mUnitData = (1 + mUnitData / mUnitTimes) * mUnitTimes;
            if (minAbs > 0) {
                mTopUnit = minAbs / mUnitData;
            } else {
                mTopUnit = 0;
            }
        }
        // Each side gains one row for the zero line, which both sides draw at the origin.
        mTopUnit++;
        mBotUnit++;

        mSmallUnitHei = mUnitHei / mUnitData;
        mOriginX = 0;
        // The origin baseline sits below all top rows, leaving room for them above.
        mOriginY = mTopUnit * mUnitHei;
        // The label column width is measured from the text of mUnitData * mTopUnit at the axis
        // text size; with step 50 and 6 top rows that is "300".
        String str = String.valueOf(mUnitData * mTopUnit);
        Rect rect = new Rect();
        TextPaint paint = new TextPaint();
        paint.setTextSize(mUnitSp);
        paint.getTextBounds(str, 0, str.length(), rect);
        mUnitTextWid = rect.width();
        mUnitTextHei = rect.height();
        // Content width is the label column, the margin and one slot per point; the height is all
        // rows plus the time label line below them.
        mCanvasWid = mUnitTextWid + mUnitMargin + mLineWid;
        mCanvasHei = (mTopUnit + mBotUnit) * mUnitHei + mUnitTextHei + mTimeTopMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data the geometry fields are unset, so nothing is drawn.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        drawUnitLine(canvas);
        drawTimeAxis(canvas);
        drawLineChat(canvas);
    }

    /**
     * 画坐标轴单位及其对应线
     */
    private void drawUnitLine(Canvas canvas) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mUnitSp);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(mLineSize);

        // The loop runs to the larger row count, and each branch stops at its own side's count.
        int maxUnit = mTopUnit > mBotUnit ? mTopUnit : mBotUnit;
        float start = mUnitTextWid + mUnitMargin;
        for (int i = 0; i < maxUnit; i++) {
            float delY = i * mUnitHei;
            // Labels show magnitudes only, so both sides count up from 0 with no sign.
            String unitText = String.valueOf(i * mUnitData);
            if (i < mTopUnit) { // 画上坐标轴
                float upY = mOriginY - delY;
                textPaint.setColor(mUnitColor);
                canvas.drawText(unitText, 0, upY, textPaint);
                textPaint.setColor(mLineColor);
                // The line is raised by half the text height so it passes through the middle of
                // its label; the zero line in drawLineChat and drawCrossLine uses the same offset.
                float lineY = upY - mUnitTextHei / 2;
                canvas.drawLine(start, lineY, start + mLineWid, lineY, textPaint);
            }
            if (i < mBotUnit) { // 画下坐标轴
                float botY = mOriginY + delY;
                textPaint.setColor(mUnitColor);
                canvas.drawText(unitText, 0, botY, textPaint);
                textPaint.setColor(mLineColor);
                float lineY = botY - mUnitTextHei / 2;
                canvas.drawLine(start, lineY, start + mLineWid, lineY, textPaint);
            }
        }
    }

    /**
     * 画时间轴
     */
    private void drawTimeAxis(Canvas canvas) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mUnitSp);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(mLineSize);
        textPaint.setColor(mUnitColor);

        // The time labels sit below the last bottom row, pushed down by mTimeTopMargin.
        float timeY = mOriginY + mBotUnit * mUnitHei + mTimeTopMargin;
        float timeX = mUnitTextWid + mUnitMargin;
        for (int i = 0; i < mDataList.size(); i++) {
            float delX = i * mTimeUnitWid;
            // The labels are 1-based slot numbers, one per data point, each starting at the left
            // edge of its slot.
            canvas.drawText(String.valueOf(i + 1), timeX + delX, timeY, textPaint);
        }
    }

    /**
     * 画折线
     */
    private void drawLineChat(Canvas canvas) {
        // With fewer than two points neither the polyline nor the dots are drawn.
        if (mDataList == null || mDataList.size() < 2) {
            return;
        }
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(mBrokenLineSize);
        Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);

        // Points are indented a third of a slot from the label column, inside their time slot.
        float initX = mUnitTextWid + mUnitMargin + mTimeUnitWid / 3;
        // The y of the zero line, matching the grid line drawn through the "0" label.
        float orgY = mOriginY - mUnitTextHei / 2;
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            int data = mDataList.get(i);
            float dx = initX + i * mTimeUnitWid;
            float dy = orgY + data * mSmallUnitHei;
            // The first point seeds prev with itself, so the segment drawn for it has zero length.
            if (i == 0) {
                prevX = dx;
                prevY = dy;
            }
            // A point exactly on the zero line gets a two-tone dot and takes no line color of its
            // own.
            if (dy == orgY) {
                RectF rectF = new RectF(dx - mDotRadius, dy - mDotRadius, dx + mDotRadius, dy + mDotRadius);
                pointPaint.setColor(mTopLineColor);
                // Android arcs run clockwise from 3 o'clock. A 360° sweep fills the whole dot in
                // the top color, then 0–180° repaints the lower half in the bottom color.
                canvas.drawArc(rectF, 180, 360, true, pointPaint);
                pointPaint.setColor(mBotLineColor);
                canvas.drawArc(rectF, 0, 180, true, pointPaint);
                // A segment into a zero point takes the color of the side it comes from; when the
                // previous point is also on zero, no segment is drawn.
                if (prevY > orgY) {
                    linePaint.setColor(mBotLineColor);
                    canvas.drawLine(prevX, prevY, dx, dy, linePaint);
                } else if (prevY < orgY) {
                    linePaint.setColor(mTopLineColor);
                    canvas.drawLine(prevX, prevY, dx, dy, linePaint);
                }
            } else if (dy > orgY) {
                linePaint.setColor(mBotLineColor);
                pointPaint.setColor(mBotLineColor);
                canvas.drawCircle(dx, dy, mDotRadius, pointPaint);
                // 画线
                if (!drawCrossLine(canvas, linePaint, prevX, prevY, dx, dy)) {
                    canvas.drawLine(prevX, prevY, dx, dy, linePaint);
                }
            } else {
                linePaint.setColor(mTopLineColor);
                pointPaint.setColor(mTopLineColor);
                canvas.drawCircle(dx, dy, mDotRadius, pointPaint);
                // 画线
                if (!drawCrossLine(canvas, linePaint, prevX, prevY, dx, dy)) {
                    canvas.drawLine(prevX, prevY, dx, dy, linePaint);
                }
            }
            prevX = dx;
            prevY = dy;
        }
    }

    /**
     * 判断是否画跨过X轴的两条线，并画
     */
    private boolean drawCrossLine(Canvas canvas, Paint paint, float prevX, float prevY, float dx, float dy) {
        // Returns true only when the two points lie strictly on opposite sides of the zero line
        // and the crossing x falls strictly between them; it then draws each part in its side's
        // color.
        boolean isDraw = false;
        float orgY = mOriginY - mUnitTextHei / 2;
        if (prevY < orgY && dy > orgY) {
            // k is the slope with y negated and a is the mean intercept of the two points, so newX
            // solves the crossing with orgY. Example: prev (0,10), point (10,30), orgY 20 gives k
            // = -2, a = -10, newX = 5.
            float k = (dy - prevY) / (prevX - dx);
            float a = (-dy - prevY - k * (dx + prevX)) / 2;
            float newX = (-orgY - a) / k;
            if (!(newX <= prevX) && !(newX >= dx)) {
                paint.setColor(mTopLineColor);
                canvas.drawLine(prevX, prevY, newX, orgY, paint);
                paint.setColor(mBotLineColor);
                canvas.drawLine(newX, orgY, dx, dy, paint);
                isDraw = true;
            }
        } else if (prevY > orgY && dy < orgY) {
            // Here k is the ordinary slope and a is the negated mean intercept. Example: prev
            // (0,30), point (10,10), orgY 20 gives k = -2, a = -10, newX = 5.
            float k = (dy - prevY) / (dx - prevX);
            float a = (-prevY - dy + k * (prevX + dx)) / 2;
            float newX = (a + orgY) / k;
            if (!(newX <= prevX) && !(newX >= dx)) {
                paint.setColor(mBotLineColor);
                canvas.drawLine(prevX, prevY, newX, orgY, paint);
                paint.setColor(mTopLineColor);
                canvas.drawLine(newX, orgY, dx, dy, paint);
                isDraw = true;
            }
        }
        return isDraw;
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
        // EXACTLY takes the parent's size. Otherwise the view uses its content height plus
        // vertical padding, capped under AT_MOST and not capped under UNSPECIFIED. Before any
        // data, mCanvasHei is 0, so only the padding counts.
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
        // Same rule as measureHeight, using the content width and horizontal padding.
        if (specMode == MeasureSpec.EXACTLY) {
            // fill_parent 或者精确值
            result = specSize;
        } else {
            //wrap_content时,取自身适配的大小
            result = (int) (padding + mCanvasWid);
            if (specMode == MeasureSpec.AT_MOST) {
                //wrap_content 默认充满
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
