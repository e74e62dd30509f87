/*
 * Draws a stacked bar chart: for each slot, a pair of integers becomes a lower bar (first) and a
 * bar stacked on it (second), with a numbered vertical axis and a row of names along the bottom.
 * init derives sizes from the text bounds of label and fixed dp values. setBotNameArray and
 * setStripData store data and call recalculateSize, which sets the canvas size and the
 * value-to-pixel scale that drawBars reads. onDraw paints the background, the vertical axis, the
 * horizontal axis with names, then the bars, so the bars cover the axis line. Bar colors come from
 * setBarColorPairs, with theme fallbacks.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.view.widget.BaseMeasureView;

import java.util.List;

/**
 * 击杀远古龙
 */
public class KillDragonsView extends BaseMeasureView {

    private Context context;
    /**
     * 每一格刻度的高度
     */
    private float barWidth;
    /**
     * 每列所占的空间
     */
    private float slotWidth;
    /**
     * 单位高度
     */
    private float unitHeight;
    /**
     * 画布的高度
     */
    private float canvasHeight;
    /**
     * 画布的宽度
     */
    private float canvasWidth;
    /**
     * 画布左右的边距
     */
    private float edgePadding;
    /**
     * 坐标轴左边边距和文字之间的空间,文字的宽度的一半
     */
    private float halfTextWidth;
    /**
     * 各部分的宽度以及高度
     */
    private float nameTextWidth, textHeight;
    /**
     * 坐标轴原点X,Y
     */
    private float originX;
    /**
     * Y of the horizontal axis: half a text height plus stepCount tick spacings below the top, so
     * the top tick label fits above the axis.
     */
    private float baselineY;

    /**
     * 坐标轴数字的最大值和步长
     */
    private int maxValue;
    /**
     * Value per tick, rounded up so that stepCount ticks reach at least maxValue; drawAxis
     * truncates its multiples to int labels.
     */
    private float valueStep;
    private final int stepCount = 4; //纵轴刻度的格数
    private List<Pair<Integer, Integer>> stripData; //每个条形代表的数据,left - right
    /**
     * Per-slot colors matched by index to stripData: first colors the lower bar and second the
     * stacked bar; a missing or null entry falls back to theme attributes.
     */
    private List<Pair<Integer, Integer>> barColorPairs;

    private String label;       //固定标记文字
    private int textColor;
    private float textSize;
    private int axisColor;
    private int backgroundColor;
    private float strokeWidth;  //所有图形的笔宽,

    //战队的名称集合
    private String[] botNameArray;
    /**
     * Stays 5 until setBotNameArray supplies an array, after which recalculateSize takes its
     * length; drawBotNames reads that many entries from botNameArray.
     */
    private int nameCount = 5;
    /**
     * Bar width; each bar spans from labelWidth left of its slot's x position up to that position.
     */
    private float labelWidth;
    private float innerPadding;

    public KillDragonsView(Context context) {
        super(context);
        // label must be set before init, which measures its text bounds to size the left margin
        // and the text height.
        label = "远古龙";
        init(context, null, 0);
    }

    public KillDragonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        label = "远古龙";
        init(context, attrs, 0);
    }

    public KillDragonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = "远古龙";
        init(context, attrs, defStyleAttr);
    }

    /**
     * Width holds the left margin plus one slot per name and one spare slot; height holds
     * stepCount tick spacings, two text heights and innerPadding.
     */
    private void recalculateSize() {
        if (botNameArray != null) {
            nameCount = botNameArray.length;
        }
        canvasWidth = halfTextWidth + edgePadding + slotWidth * (nameCount + 1);
        canvasHeight = barWidth * stepCount + textHeight * 2 + innerPadding;

        // Integer division, then rounding up: maxValue 10 gives 10 / 4 = 2 with remainder 2, so
        // valueStep is 3 and the ticks read 0, 3, 6, 9, 12.
        valueStep = maxValue / stepCount;
        if (maxValue % stepCount > 0) {
            valueStep++;
        }
        // Pixels per unit of value, since one tick spacing covers valueStep units.
        unitHeight = barWidth / valueStep;
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        barWidth = ScreenUtil2.dpToPx(45, context);
        slotWidth = ScreenUtil2.dpToPx(53, context);
        edgePadding = ScreenUtil2.dpToPx(5, context);
        innerPadding = ScreenUtil2.dpToPx(5, context);
        strokeWidth = ScreenUtil2.dpToPx(.5f, context);
        labelWidth = ScreenUtil2.dpToPx(15, context);
        textSize = ScreenUtil2.spToPx(14);

        // Text width and height of label at textSize set the left margin and the vertical text
        // allowances used throughout.
        Rect rect = new Rect();
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.getTextBounds(label, 0, label.length(), rect);
        nameTextWidth = rect.width();
        textHeight = rect.height();

        halfTextWidth = nameTextWidth / 2.0f;
        originX = halfTextWidth + edgePadding;
        //基线的原点
        baselineY = textHeight / 2.0f + barWidth * stepCount;

        textColor = ThemeUtils.resolveThemeColor(this.context, R.attr.t_3);
        axisColor = ThemeUtils.resolveThemeColor(this.context, R.attr.l_4);
        backgroundColor = ThemeUtils.resolveThemeColor(this.context, R.attr.b_2);
    }

    /**
     * 绘制各柱状图
     */
    private void drawBars(Canvas canvas) {
        // Without data, only the axes and names get drawn.
        if (stripData == null || stripData.size() == 0) {
            return;
        }
        //上下两段条形重叠的高度
        float mideHeight = ScreenUtil2.dpToPx(10, context);
        // Corner radius of every bar.
        int r = ScreenUtil2.dpToPx(2, context);
        RectF rect = new RectF(0, 0, 0, 0);
        float textSize = ScreenUtil2.spToPx(9);
        // One paint fills the bars and also draws their value text, so its color is set again
        // before each use.
        TextPaint textPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainter.setTextAlign(Paint.Align.CENTER);
        textPainter.setTextSize(textSize);
        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setStrokeWidth(strokeWidth);
        // Slots are counted from 1, so slot 1 sits one slotWidth right of originX, matching the
        // name positions in drawBotNames.
        for (int position = 1; position <= stripData.size(); position++) {
            Pair<Integer, Integer> pair = stripData.get(position - 1);
            if (pair != null) {
                int left = pair.first;
                int right = pair.second;

                // Example: with unitHeight 15 px, left 2 and right 1 give heights of 30 px and 15
                // px.
                float leftHeight = left * unitHeight; //长度
                float rightHeight = right * unitHeight;
                float centerX = originX + position * slotWidth;
                float leftX = centerX - labelWidth;
                // rightX equals centerX, so the bar spans labelWidth to the left of the slot
                // position.
                float rightX = leftX + labelWidth;

                // The stacked bar is drawn first so that the lower bar, drawn next, paints over
                // the part where they overlap.
                if (right > 0) {
                    float rightBottomY = baselineY;
                    float rightBaseY = baselineY - leftHeight;
                    // Continuing the example: rightBaseY is baselineY - 30; since 30 px is not
                    // below mideHeight, the stacked bar's bottom drops by mideHeight under the
                    // lower bar, while a shorter lower bar leaves the stacked bar reaching the
                    // axis.
                    if (!(leftHeight < mideHeight)) {
                        // 左侧条形足够高时,右侧条形向下延伸与其重叠
                        rightBottomY = rightBaseY + mideHeight;
                    }
                    float rightTopY = rightBaseY - rightHeight;
                    rect.set(leftX, rightTopY, rightX, rightBottomY);
                    // Text is centered between rightBaseY and the top, on the visible part rather
                    // than the overlap.
                    centerX = rightX - labelWidth / 2.0f;
                    float centerY = (rightBaseY + rightTopY) / 2.0f;

                    int color;
                    // The index check allows a color list shorter than stripData.
                    if (barColorPairs != null && position - 1 < barColorPairs.size()) {
                        Pair<Integer, Integer> colorPair = barColorPairs.get(position - 1);
                        if (colorPair != null) {
                            color = colorPair.second;
                        } else {
                            color = ThemeUtils.resolveThemeColor(context, R.attr.b_3);
                        }
                    } else {
                        color = ThemeUtils.resolveThemeColor(context, R.attr.b_3);
                    }
                    textPainter.setColor(color);
                    canvas.drawRoundRect(rect, r, r, textPainter);
                    // The count is drawn only when the bar is taller than the label text, so short
                    // bars stay unlabelled.
                    if (this.textHeight < rightHeight) {
                        textPainter.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_14));
                        canvas.drawText(String.valueOf(right), centerX, centerY, textPainter);
                    }
                }
                // The lower bar starts at the axis and rises by left units.
                if (left > 0) {
                    float leftBottomY = baselineY;
                    float leftTopY = leftBottomY - leftHeight;
                    rect.left = leftX;
                    rect.right = rightX;
                    rect.bottom = leftBottomY;
                    rect.top = leftTopY;
                    centerX = rightX - labelWidth / 2.0f;
                    float centerY = (leftBottomY + leftTopY) / 2.0f;

                    int color;
                    if (barColorPairs != null && position - 1 < barColorPairs.size()) {
                        Pair<Integer, Integer> colorPair = barColorPairs.get(position - 1);
                        if (colorPair != null) {
                            color = colorPair.first;
                        } else {
                            color = ThemeUtils.resolveThemeColor(context, R.attr.b_7);
                        }
                    } else {
                        color = ThemeUtils.resolveThemeColor(context, R.attr.b_7);
                    }
                    textPainter.setColor(color);
                    canvas.drawRoundRect(rect, r, r, textPainter);
                    if (this.textHeight < leftHeight) {
                        textPainter.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_4));
                        canvas.drawText(String.valueOf(left), centerX, centerY, textPainter);
                    }
                }
            }
        }
    }

    /**
     * 战队名称
     */
    private void drawBotNames(Canvas canvas) {
        // nameCount is 0 only for an empty name array, and then neither the axis line nor any name
        // is drawn.
        if (nameCount == 0) {
            return;
        }
        TextPaint textPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setStrokeWidth(strokeWidth);
        textPainter.setTextAlign(Paint.Align.CENTER);
        textPainter.setTextSize(textSize);

        int color;
        // 绘制坐标轴
        color = axisColor;
        textPainter.setColor(color);
        // The horizontal axis spans six slot widths from originX, whatever nameCount is.
        float endX = originX + slotWidth * 6;
        canvas.drawLine(originX, baselineY, endX, baselineY, textPainter);

        float marginBottom = ScreenUtil2.dpToPx(2, context);
        textPainter.setColor(textColor);
        // Names sit on a baseline 2 dp above the canvas bottom, inside the text allowance that
        // recalculateSize reserves.
        float y = canvasHeight - marginBottom;
        for (int position = 0; position < nameCount; position++) {
            String value = botNameArray[position];
            // Name i is centered on the bar of slot i + 1: that slot's x position minus half of
            // labelWidth.
            float centerX = originX + (position + 1) * slotWidth - labelWidth / 2.0f;
            canvas.drawText(value, centerX, y, textPainter);
        }
    }

    /**
     * 战绩标签
     */
    private void drawAxis(Canvas canvas) {
        if (nameCount == 0) {
            return;
        }
        TextPaint textPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setStrokeWidth(strokeWidth);
        textPainter.setTextAlign(Paint.Align.CENTER);
        textPainter.setTextSize(textSize);

        // 绘制坐标轴
        int color = axisColor;
        textPainter.setColor(color);
        // The vertical axis runs from half a text height below the top down to the horizontal
        // axis.
        canvas.drawLine(this.originX, textHeight / 2.0f, this.originX, baselineY, textPainter);
        textPainter.setColor(textColor);

        float x = this.halfTextWidth / 2.0f; //左边距的中点
        for (int i = 0; i <= stepCount; i++) {
            // Adding half a text height moves the baseline down so the label's middle lines up
            // with tick i; valueStep 3 gives 0, 3, 6, 9, 12 going up.
            float y = this.baselineY - barWidth * i + this.textHeight / 2.0f;
            int step = (int) (valueStep * i);
            canvas.drawText(String.valueOf(step), x, y, textPainter);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // SRC mode replaces every pixel, alpha included, with backgroundColor before the parts are
        // drawn.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        drawAxis(canvas);
        drawBotNames(canvas);
        drawBars(canvas);
    }

    /**
     * Only stores the list; it takes effect on the next draw.
     */
    public void setBarColorPairs(List<Pair<Integer, Integer>> barColorPairs) {
        this.barColorPairs = barColorPairs;
    }

    public void setBotNameArray(String[] botNameArray) {
        this.botNameArray = botNameArray;
        // Width depends on the name count, so the size is recomputed and a new layout requested.
        recalculateSize();
        requestLayout();
        invalidate();
    }

    public void setStripData(List<Pair<Integer, Integer>> stripData) {
        // Null or empty input is ignored and the earlier data stays.
        if (stripData == null || stripData.size() == 0) {
            return;
        }
        this.stripData = stripData;
        for (Pair<Integer, Integer> pair : stripData) {
            // The scale maximum is the stacked total of both values, because the second bar sits
            // on the first; maxValue is never reset, so it only grows across calls.
            int value = pair.first + pair.second;
            if (value > maxValue) {
                maxValue = value;
            }
        }
        recalculateSize();
        // No layout request is made here, because only the scale depends on maxValue and the
        // canvas size does not.
        invalidate();
    }
}
