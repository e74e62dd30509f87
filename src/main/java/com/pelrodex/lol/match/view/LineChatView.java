/*
 * Plots a list of integers as a line chart on a grid: each value takes one column, a zero line
 * separates rows above from rows below, and points and segments use negativeColor above the zero
 * line and positiveColor below it. Screen y grows with the value, so positive values fall below
 * the zero line and negative ones above; both sides label rows with unsigned multiples of
 * valueStep. setListData stores the list and calls computeScale, which fixes row counts, scale,
 * label size and content size. onMeasure reports that size, and onDraw draws the grid, the column
 * indices, then the line.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

import java.util.Collections;
import java.util.List;

public class LineChatView extends View {
    private Context context;
    private List<Integer> values;
    //将值单位转换成像素的比例尺
    private float pixelsPerUnit;

    private float rowHeight; //单元网格的高度
    private float columnWidth;
    private final int defaultRowCount = 5;
    /**
     * Rows above and below the zero line; computeScale adds one to each so that the count includes
     * the zero row.
     */
    private int topRowCount, bottomRowCount;
    private float contentWidth, contentHeight;

    /**
     * Value per row, a multiple of valueRoundStep and never below 50.
     */
    private int valueStep;
    private float dataWidth;
    private float originX;
    private float baselineY; //相对于坐标系的值,也就是刻度值的中间点的Y坐标
    private float labelWidth;    //最长刻度文字的宽度
    private float labelHeight;  //等于X轴文字高度
    private float leftPadding;
    private float verticalPadding;  //上下的高度

    //所有图形的笔宽,和线的宽度,半径
    private int strokeWidth, lineStrokeWidth, pointRadius;

    private int textColor, lineColor;
    private int negativeColor, positiveColor;
    private float textSize;
    private final int valueRoundStep = 50;

    public LineChatView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LineChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LineChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0);
    }

    /**
     * 根据上下限计算刻度步长(50的倍数).
     */
    private void computeScale(int minValue, int maxValue) {
        // The larger magnitude gets defaultRowCount rows, and the other side gets as many whole
        // steps as its own magnitude fills.
        int min = Math.abs(minValue);
        int max = Math.abs(maxValue);
        if (min >= max) {
            topRowCount = defaultRowCount;
            valueStep = min / defaultRowCount;
            // Rounds to the next multiple of 50 strictly above the quotient: 420 / 5 = 84 becomes
            // 100, and an exact 100 would become 150.
            valueStep = (valueStep / valueRoundStep + 1) * valueRoundStep;
            if (max > 0) { //得到除法的商
                // Example: min -30 and max 420 give valueStep 100, 5 bottom rows and 30 / 100 = 0
                // top rows.
                bottomRowCount = max / valueStep;
            } else {
                bottomRowCount = 0;
            }
        } else {
            bottomRowCount = defaultRowCount;
            valueStep = max / defaultRowCount;
            valueStep = (valueStep / valueRoundStep + 1) * valueRoundStep;
            if (min > 0) {
                topRowCount = min / valueStep;
            } else {
                topRowCount = 0;
            }
        }

        // One extra row per side holds the zero line, so the example ends with 1 top row and 6
        // bottom rows, and baselineY is one row height.
        topRowCount += 1;
        bottomRowCount += 1;
        // valueStep is at least 50, so this never divides by zero, even for an all-zero list.
        pixelsPerUnit = rowHeight / valueStep;
        originX = 0;
        baselineY = rowHeight * topRowCount;

        // The label measured is the largest value on the top side, and its size sets the label
        // column width and labelHeight.
        String longestValue = String.valueOf(valueStep * topRowCount);
        Rect rect = new Rect();
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.getTextBounds(longestValue, 0, longestValue.length(), rect);
        labelWidth = rect.width();
        labelHeight = rect.height();

        // dataWidth must already be set; setListData sets it before calling here.
        contentWidth = labelWidth + leftPadding + dataWidth;
        // Height covers all rows plus room for the index labels and verticalPadding.
        contentHeight = rowHeight * (topRowCount + bottomRowCount) + labelHeight + verticalPadding;
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        //间距和尺寸大小
        this.rowHeight = ScreenUtil2.dpToPx(20, this.context);
        this.columnWidth = ScreenUtil2.dpToPx(15, this.context);
        this.leftPadding = ScreenUtil2.dpToPx(10, this.context);
        this.verticalPadding = ScreenUtil2.dpToPx(20, this.context);
        this.textSize = ScreenUtil2.spToPx(10);

        this.lineStrokeWidth = ScreenUtil2.dpToPx(0.5f, this.context);
        this.strokeWidth = ScreenUtil2.dpToPx(1.5f, this.context);
        this.pointRadius = ScreenUtil2.dpToPx(2, this.context);

        this.textColor = ThemeUtils.resolveThemeColor(this.context, R.attr.t_1);
        this.lineColor = ThemeUtils.resolveThemeColor(this.context, R.attr.l_1);
        this.negativeColor = Color.parseColor("#f65757");
        this.positiveColor = Color.parseColor("#85b9ff");
    }

    private void drawDataLine(Canvas canvas) {
        float startX, startY, endX, endY;
        if (values == null || values.size() < 2) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        Paint pointPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPainter.setStyle(Paint.Style.FILL);

        //文字距离图表头头的距离为一格的三分之一
        float x = labelWidth + leftPadding + columnWidth / 3.0f;
        // The zero line sits half a label height above baselineY, matching the grid lines that
        // drawGrid draws through the middle of each label.
        float y = baselineY - labelHeight / 2.0f; //绘制线条的坐标轴原点
        startX = 0;
        startY = 0;

        for (int i = 0; i < values.size(); i++) {
            int value = values.get(i);
            // Each point is one columnWidth right of the previous one; the first starts a third of
            // a column right of the grid's left edge.
            endX = x + i * columnWidth;
            endY = y + value * pixelsPerUnit;
            // The first point starts with a zero-length segment, so only its dot shows.
            if (i == 0) {
                startX = endX;
                startY = endY;
            }
            // 正负0的特殊处理
            if (endY == y) {
                // A zero value gets a split dot: a full disc in negativeColor, then its lower half
                // in positiveColor, since arcs sweep clockwise from the right with y pointing
                // down.
                float left = endX - pointRadius;
                float right = endX + pointRadius;
                float top = endY - pointRadius;
                float bottom = endY + pointRadius;
                RectF rectF = new RectF(left, top, right, bottom);
                pointPainter.setColor(negativeColor);
                canvas.drawArc(rectF, 180, 360, true, pointPainter);
                pointPainter.setColor(positiveColor);
                canvas.drawArc(rectF, 0, 180, true, pointPainter);

                //加线
                if (startY > y) {
                    // A segment ending at zero takes the color of the side it comes from; a
                    // segment between two zero points is not drawn.
                    paint.setColor(positiveColor);
                    canvas.drawLine(startX, startY, endX, endY, paint);
                } else if (startY < y) {
                    paint.setColor(negativeColor);
                    canvas.drawLine(startX, startY, endX, endY, paint);
                }
            } else if (endY > y) {//0以上
                paint.setColor(positiveColor);
                pointPainter.setColor(positiveColor);
                canvas.drawCircle(endX, endY, pointRadius, pointPainter);
                // A segment crossing the zero line is split into two colors by drawCrossing;
                // otherwise it is drawn whole in this point's color.
                if (!drawCrossing(canvas, paint, startX, startY, endX, endY)) {
                    canvas.drawLine(startX, startY, endX, endY, paint);
                }
            } else { //0以下
                paint.setColor(negativeColor);
                pointPainter.setColor(negativeColor);
                canvas.drawCircle(endX, endY, pointRadius, pointPainter);
                if (!drawCrossing(canvas, paint, startX, startY, endX, endY)) {
                    canvas.drawLine(startX, startY, endX, endY, paint);
                }
            }
            // The current point becomes the start of the next segment.
            startX = endX;
            startY = endY;
        }
    }

    /**
     * Draws a two-color segment split at the zero line and returns true only when the segment
     * passes strictly from one side to the other and the computed crossing x lies strictly between
     * startX and endX; otherwise it draws nothing and returns false, and the caller draws a single
     * line.
     */
    private boolean drawCrossing(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY) {
        // Same zero line as in drawDataLine.
        float zeroY = baselineY - labelHeight / 2.0f;
        if (startY < zeroY && endY > zeroY) { //负(0)-(正)
            //直线的斜率
            float k = (endY - startY) / (startX - endX);
            float crossX = (-zeroY - (-endY - startY - (endX + startX) * k) / 2.0f) / k;
            if (crossX <= startX || crossX >= endX) {
                return false;
            }
            paint.setColor(negativeColor);
            canvas.drawLine(startX, startY, crossX, zeroY, paint);
            paint.setColor(positiveColor);
            canvas.drawLine(crossX, zeroY, endX, endY, paint);
            return true;
        } else if (startY > zeroY && endY < zeroY) { //正(-) - 负
            float k = (endY - startY) / (endX - startX);
            float x = (-startY - endY + k * (startX + endX)) / 2.0f;
            float crossX = (zeroY + x) / k;
            if (crossX <= startX || crossX >= endX) {
                return false;
            }
            paint.setColor(positiveColor);
            canvas.drawLine(startX, startY, crossX, zeroY, paint);
            paint.setColor(negativeColor);
            canvas.drawLine(crossX, zeroY, endX, endY, paint);
            return true;
        }
        return false;
    }

    private void drawIndexLabels(Canvas canvas) {
        TextPaint textPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainter.setTextSize(textSize);
        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setStrokeWidth(lineStrokeWidth);

        int color;
        color = textColor;
        textPainter.setColor(color);
        // Index labels sit verticalPadding below the last bottom row, numbered from 1 and
        // left-aligned on each column's x, without the one-third offset of the points.
        float y = baselineY + bottomRowCount * rowHeight + verticalPadding; //标签区
        float startX = labelWidth + leftPadding;
        for (int i = 0; i < values.size(); i++) {
            float x = startX + i * columnWidth;
            canvas.drawText(String.valueOf(i + 1), x, y, textPainter);
        }
    }

    /**
     * 绘制纵轴刻度和上下方向的网格线
     */
    private void drawGrid(Canvas canvas) {
        TextPaint textPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainter.setTextSize(textSize);
        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setStrokeWidth(lineStrokeWidth);

        // Rows are walked up to the larger count, and each side stops at its own count.
        int lineCount = topRowCount > bottomRowCount ? topRowCount : bottomRowCount;

        String strValue;
        float startX = labelWidth + leftPadding;
        for (int i = 0; i < lineCount; i++) {
            // Row i on both sides is labelled valueStep * i without a sign; at i = 0 both branches
            // draw the 0 label and line at the same place.
            int gradient = valueStep * i;
            float currentY = i * rowHeight;
            strValue = String.valueOf(gradient);

            if (i < topRowCount) {
                float y = baselineY - currentY;

                textPainter.setColor(textColor);
                // Labels start at x 0 with the paint's default left alignment.
                canvas.drawText(strValue, 0, y, textPainter);

                textPainter.setColor(lineColor);
                // Moving up by half a label height puts the line through the middle of the label
                // text.
                y = y - labelHeight / 2.0f;
                canvas.drawLine(startX, y, startX + dataWidth, y, textPainter);
            }
            if (i < bottomRowCount) {
                float y = baselineY + currentY;

                textPainter.setColor(textColor);
                canvas.drawText(strValue, 0, y, textPainter);
                textPainter.setColor(lineColor);
                y = y - labelHeight / 2.0f;
                canvas.drawLine(startX, y, startX + dataWidth, y, textPainter);
            }
        }
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps content plus vertical padding at it, and
     * UNSPECIFIED takes content plus padding; before setListData, contentHeight is 0, so only
     * padding counts.
     */
    protected int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int padding = getPaddingTop() + getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) (contentHeight + padding);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Same rule as measureHeight, using contentWidth and horizontal padding.
     */
    protected int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int padding = getPaddingLeft() + getPaddingRight();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) (contentWidth + padding);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setListData has supplied values, which also keeps drawIndexLabels
        // from reading a null list.
        if (values == null || values.size() == 0) {
            return;
        }
        // 所有的X坐标相对于画布而言,不是虚拟绘制区域
        this.drawGrid(canvas);
        this.drawIndexLabels(canvas);
        this.drawDataLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setListData(List<Integer> list) {
        // Null or empty input is ignored, keeping the previous data.
        if (list == null || list.size() == 0) {
            return;
        }
        //将存在null的全部变成零
        Collections.replaceAll(list, null, 0);
        // The list itself is kept, not a copy, and its null entries were replaced in place in the
        // caller's list.
        values = list;
        // dataWidth is set before computeScale, which reads it for contentWidth.
        dataWidth = list.size() * columnWidth;
        int max = Collections.max(list);
        int min = Collections.min(list);
        computeScale(min, max);

        invalidate();
        // Content size changes with the data, so layout is forced and requested along with a
        // redraw.
        forceLayout();
        requestLayout();
    }
}
