/*
 * Draws a two-row horizontal stacked bar chart: the blueLabel row on top and the redLabel row
 * below, each with two segments laid along a value axis six columns long. setBarData stores the
 * four values, takes the larger row total and computes the tick step and pixels per unit. onDraw
 * then draws the labels and vertical line, the bottom axis with its tick values, and the bars.
 * Every layout size is fixed once in initDimensions and returned by the overridden getCanvasWidth
 * and getCanvasHeight. Until positive data is set, only the labels and the vertical line appear.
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

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.view.widget.BaseMeasureView;

public class TeamWinView extends BaseMeasureView {

    private Context context;

    /**
     * 坐标数据
     */
    private float leftMargin;
    private float topMargin;

    private int textColor;
    private int lineColor;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 线宽
     */
    private float strokeWidth;

    /**
     * 坐标间距
     */
    private float rowGap;
    private float axisGap;
    private float valueGap;

    /**
     * 坐标尺寸
     */
    private float barWidth;
    private float barHeight;
    private float labelWidth;
    private float labelHeight;

    /**
     * unitValue is the value per tick column and unitWidth the pixels per unit of value;
     * computeUnitScale sets both.
     */
    private float unitValue;
    private float unitWidth;

    /**
     * 坐标原点
     */
    private float axisY;
    private float axisX;

    /**
     * 画布尺寸（宽 X 高，坐标系）
     */
    private float canvasWidth;
    private float canvasHeight;

    /**
     * The value axis is six barWidth columns long and carries seven tick values, from 0 to 6 ×
     * unitValue.
     */
    private final int columnCount = 6;
    private final int sectionCount = 5;

    /**
     * Larger of the two row totals. Zero or less makes both drawAxis and drawBars return early.
     */
    private int maxTotal;

    /**
     * First and second make up the lower (redLabel) row, third and fourth the upper (blueLabel)
     * row. In each row the lower-numbered value is drawn from the axis.
     */
    private int firstBarValue;
    private int secondBarValue;
    private int thirdBarValue;
    private int fourthBarValue;

    private final String blueLabel = "蓝方";
    private final String redLabel = "红方";

    public TeamWinView(Context context) {
        super(context);
        initDimensions(context, null, 0);
    }

    public TeamWinView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initDimensions(context, attributeSet, 0);
    }

    public TeamWinView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initDimensions(context, attributeSet, defStyleAttr);
    }

    private void initDimensions(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        this.context = context;
        barWidth = ScreenUtil2.dpToPx(40f, context);

        textSize = ScreenUtil2.spToPx(14);

        Rect labelRect = new Rect();
        TextPaint label_paint = new TextPaint();
        label_paint.setTextSize(textSize);
        // Width and height are measured from blueLabel's two characters at 14sp, and both labels
        // use that size.
        label_paint.getTextBounds(blueLabel, 0, 2, labelRect);
        labelWidth = labelRect.width();
        labelHeight = labelRect.height();

        topMargin = ScreenUtil2.dpToPx(10f, context);
        rowGap = ScreenUtil2.dpToPx(15f, context);
        leftMargin = ScreenUtil2.dpToPx(5f, context);
        strokeWidth = ScreenUtil2.dpToPx(0.5f, context);

        axisGap = ScreenUtil2.dpToPx(13f, context);
        valueGap = ScreenUtil2.dpToPx(5f, context);

        barHeight = ScreenUtil2.dpToPx(16f, context);

        // The vertical axis sits just right of the label column. The horizontal axis lies below
        // both label rows, with rowGap and axisGap added.
        axisX = leftMargin + labelWidth;
        axisY = topMargin + labelHeight * 2 + rowGap + axisGap;

        // The width adds six columns plus half a label width past the axis end, where the last
        // tick value is centered. The height ends at the tick-value baseline that drawAxis uses.
        canvasWidth = axisX + strokeWidth + (barWidth * columnCount) + (labelWidth / 2);
        canvasHeight = axisY + strokeWidth + valueGap + labelHeight;

        textColor = ThemeUtils.resolveThemeColor(context, R.attr.t_3);
        lineColor = ThemeUtils.resolveThemeColor(context, R.attr.l_4);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
        drawAxis(canvas);
        drawBars(canvas);
    }

    /**
     * 绘制 左侧文字
     */
    private void drawLabels(Canvas canvas) {

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // Baselines of the two rows; the second lies one label height plus rowGap below the first.
        // Labels are centered at half the label width.
        float topLabelY = topMargin + labelHeight;
        float bottomLabelY = topMargin + labelHeight + rowGap + labelHeight;
        float labelX = labelWidth / 2;

        // first label
        canvas.drawText(blueLabel, labelX, topLabelY, paint);
        // second label
        canvas.drawText(redLabel, labelX, bottomLabelY, paint);

        // axis
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);
        // Vertical axis from the top edge down to the horizontal axis.
        canvas.drawLine(axisX, 0, axisX, axisY, paint);

    }

    /**
     * 绘制底部 X 轴
     */
    private void drawAxis(Canvas canvas) {

        // Skipped until setBarData yields a positive step.
        if (unitValue <= 0) return;

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        for (int index = 0; index <= (columnCount); index++) {
            // Tick i sits i barWidths right of the axis and shows unitValue × i; with unitValue 4
            // the ticks read 0, 4, 8 … 24.
            float axisValueX = axisX + (barWidth * index);
            float axisValueY = axisY + strokeWidth + valueGap + labelHeight;
            canvas.drawText(String.valueOf((int) (unitValue * index)), axisValueX, axisValueY, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);
        // axis
        canvas.drawLine(axisX, axisY, axisX + (barWidth * columnCount), axisY, paint);

    }

    /**
     * 绘制柱形图：上行为蓝方（第三、第四个数值），下行为红方（第一、第二个数值）
     */
    private void drawBars(Canvas canvas) {

        if (maxTotal <= 0) return;

        // Bar values use 9sp text, shadowing the 14sp field; textHeight is measured from the same
        // two characters at this size.
        float textSize = ScreenUtil2.spToPx(9);
        Rect rect = new Rect();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.getTextBounds(blueLabel, 0, 2, rect);

        float textHeight = rect.height();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        // minLeft is how far a second segment reaches back under the first, so the rounded corners
        // where the two meet are covered instead of leaving a notch.
        float minLeft = ScreenUtil2.dpToPx(10f, context);
        int radius = ScreenUtil2.dpToPx(2f, context);
        float left, right, top, bottom;
        RectF bar = new RectF(0, 0, 0, 0);

        // 上行 第四个数值
        if (fourthBarValue > 0) {

            // Second segment of the top row, drawn before the first so that the first paints over
            // the overlap. Example: unitWidth 10dp and thirdBarValue 3 give partLeft 30dp, so it
            // starts 10dp inside the first segment; with thirdBarValue 0 it starts at the axis.
            float partLeft = thirdBarValue * unitWidth;
            float barStart = axisX + strokeWidth + partLeft;
            // 与前一段重叠 minLeft，前一段过短时从坐标轴起画
            left = partLeft < minLeft ? axisX : barStart - minLeft;
            // Vertically centered half a label height below topMargin, on the top label's middle.
            top = (topMargin + (labelHeight / 2)) - (barHeight / 2);

            float partRight = fourthBarValue * unitWidth;
            // The right end is measured from barStart, not from left, so the overlap does not move
            // where the bar ends.
            right = barStart + partRight;

            bottom = top + barHeight;

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.b_3));
            bar.left = left;
            bar.right = right;
            bar.top = top;
            bar.bottom = bottom;
            canvas.drawRoundRect(bar, radius, radius, paint);

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_14));
            String text = String.valueOf(fourthBarValue);

            // Value text is centered across the drawn bar, with its baseline half a text height
            // above the bar's bottom.
            canvas.drawText(
                    text,
                    (left + right) / 2,
                    bottom - (textHeight / 2),
                    paint
            );

        }

        // 上行 第三个数值
        if (thirdBarValue > 0) {

            // The first segment starts at the axis and spans thirdBarValue units.
            left = axisX + strokeWidth;
            top = (topMargin + (labelHeight / 2)) - (barHeight / 2);

            float partRight = thirdBarValue * unitWidth;
            right = left + partRight;

            bottom = top + barHeight;

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.b_7));
            bar.left = left;
            bar.right = right;
            bar.top = top;
            bar.bottom = bottom;
            canvas.drawRoundRect(bar, radius, radius, paint);

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_4));
            String text = String.valueOf(thirdBarValue);

            canvas.drawText(
                    text,
                    (left + right) / 2,
                    bottom - (textHeight / 2),
                    paint
            );
        }

        // 下行 第二个数值
        if (secondBarValue > 0) {

            // The bottom row mirrors the top: its second segment starts after firstBarValue units
            // and follows the same overlap rule.
            float partLeft = firstBarValue * unitWidth;
            float barStart = axisX + strokeWidth + partLeft;
            // 与前一段重叠 minLeft，前一段过短时从坐标轴起画
            left = partLeft < minLeft ? axisX : barStart - minLeft;

            // One label height plus rowGap lower than the top row, centered on the bottom label.
            top = (topMargin + labelHeight + rowGap + (labelHeight / 2)) - (barHeight / 2);

            float partRight = secondBarValue * unitWidth;
            right = barStart + partRight;

            bottom = top + barHeight;

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.b_3));
            bar.left = left;
            bar.right = right;
            bar.top = top;
            bar.bottom = bottom;
            canvas.drawRoundRect(bar, radius, radius, paint);

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_14));
            String text = String.valueOf(secondBarValue);

            canvas.drawText(
                    text,
                    (left + right) / 2,
                    bottom - (textHeight / 2),
                    paint
            );

        }

        // 下行 第一个数值
        if (firstBarValue > 0) {

            left = axisX + strokeWidth;
            top = (topMargin + labelHeight + rowGap + (labelHeight / 2)) - (barHeight / 2);

            float partRight = firstBarValue * unitWidth;
            right = left + partRight;

            bottom = top + barHeight;

            // This segment takes a fixed parsed color rather than a theme attribute.
            paint.setColor(Color.parseColor("#f05353"));
            bar.left = left;
            bar.right = right;
            bar.top = top;
            bar.bottom = bottom;
            canvas.drawRoundRect(bar, radius, radius, paint);

            paint.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_4));
            String text = String.valueOf(firstBarValue);

            canvas.drawText(
                    text,
                    (left + right) / 2,
                    bottom - (textHeight / 2),
                    paint
            );

        }

    }

    @Override
    public float getCanvasHeight() {
        return canvasHeight;
    }

    @Override
    public float getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * 设置数据
     *
     * @param firstBarValue  下行（红方）第一段数值
     * @param secondBarValue 下行（红方）第二段数值
     * @param thirdBarValue  上行（蓝方）第一段数值
     * @param fourthBarValue 上行（蓝方）第二段数值
     */
    public void setBarData(int firstBarValue, int secondBarValue, int thirdBarValue, int fourthBarValue) {

        this.firstBarValue = firstBarValue;
        this.secondBarValue = secondBarValue;
        this.thirdBarValue = thirdBarValue;
        this.fourthBarValue = fourthBarValue;

        int firstTotal = this.firstBarValue + this.secondBarValue;
        int secondTotal = this.thirdBarValue + this.fourthBarValue;

        // Takes the larger row total, so red 8 + 5 = 13 and blue 10 + 10 = 20 give 20. The scale
        // is recomputed before the redraw.
        maxTotal = firstTotal <= secondTotal ? secondTotal : firstTotal;
        computeUnitScale();

        invalidate();

    }

    /**
     * 计算刻度单位和单位长度
     */
    private void computeUnitScale() {
        // Integer division followed by a round-up makes unitValue the ceiling of maxTotal / 6. For
        // 20 that is 3 remainder 2, so 4, and the axis reaches 24.
        unitValue = maxTotal / columnCount;
        int remain = maxTotal % columnCount;
        if (remain > 0) {
            unitValue += 1;
        }
        // With unitValue 4, 20 units span five of the six columns. When maxTotal is 0, this float
        // division gives infinity, but drawAxis and drawBars both return before using it.
        unitWidth = barWidth / unitValue;
    }

}
