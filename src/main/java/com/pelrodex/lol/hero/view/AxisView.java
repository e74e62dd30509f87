/*
 * Custom view that draws text labels along an x axis and a y axis and exposes the resulting
 * geometry for plotting. onMeasure fixes the content box inside the padding and puts the origin at
 * its lower left. The origin is pushed right by the widest y label and up by the text height.
 * onLayout then spaces x positions evenly from the origin to the right content edge, and y
 * positions evenly from the origin up to the top edge. onDraw draws only the labels, at those
 * cached positions; mapValueToY and controlPoints are protected helpers for plotting a series
 * against this grid as Bézier segments.
 */
package com.pelrodex.lol.hero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.lol.R;

import java.util.ArrayList;
import java.util.List;

public class AxisView extends View {

    private int xAxisFontColor;
    private float xAxisFontSize;
    private int xAxisSpace;
    /**
     * Added to each x step in computeXAxis; starts at 0.
     */
    private int xAxisGap;
    /**
     * Pixel x of each x label, one per xAxisData entry, filled by computeXAxis.
     */
    private final ArrayList<Float> xAxisPositions;
    private final ArrayList<String> xAxisData;

    private int yAxisFontColor;
    private float yAxisFontSize;
    private int yAxisSpace;
    /**
     * Subtracted from each y step in computeYAxis and from the usable height in mapValueToY;
     * starts at 0.
     */
    private int yAxisGap;
    private final ArrayList<Float> yAxisPositions;
    private final ArrayList<String> yAxisData;

    /**
     * Raises the origin by twice its value and moves the y labels left by its value.
     */
    private int axisOffset;

    private float contentWidth;
    private float contentHeight;
    /**
     * Lower-left corner of the plot area, recomputed on every onMeasure.
     */
    private PointF origin;
    private final boolean enabled;

    private Paint axisPaint;
    private TextPaint textPaint;
    /**
     * Descent plus ascent at the y font size. Because ascent is negative, this is usually
     * negative, so onMeasure takes its absolute value while drawAxes relies on the sign.
     */
    private float textHeight;
    /**
     * Width of the widest y label, reserved to the left of the origin.
     */
    private float textWidth;
    private float offset;

    public float getContentBottom() {
        return this.contentHeight + this.getContentTop();
    }

    public float getContentLeft() {
        return this.getPaddingLeft();
    }

    public float getContentRight() {
        return this.contentWidth + this.getContentLeft();
    }

    public float getContentTop() {
        return this.getPaddingTop();
    }

    public PointF getO() {
        return this.origin;
    }

    public float getTextHeight() {
        return this.textHeight;
    }

    public float getTextWidth() {
        return this.textWidth;
    }

    /**
     * Computes positions on demand if layout has not filled them yet, and returns the field's own
     * list.
     */
    public ArrayList<Float> getXAxis() {
        if (this.xAxisPositions.isEmpty()) {
            this.computeXAxis();
        }
        return this.xAxisPositions;
    }

    public ArrayList<String> getXAxisData() {
        return this.xAxisData;
    }


    public ArrayList<Float> getYAxis() {
        if (this.yAxisPositions.isEmpty()) {
            this.computeYAxis();
        }
        return this.yAxisPositions;
    }

    public ArrayList<String> getYAxisData() {
        return this.yAxisData;
    }

    /**
     * All three constructors set up the same empty lists, zero gaps and paints before
     * initAttributes, which configures those paints and may add sample data.
     */
    public AxisView(Context context) {
        super(context);
        this.enabled = false;
        this.xAxisPositions = new ArrayList();
        this.xAxisData = new ArrayList();
        this.yAxisPositions = new ArrayList();
        this.yAxisData = new ArrayList();
        this.axisOffset = 0;
        this.xAxisGap = 0;
        this.yAxisGap = 0;
        this.origin = new PointF();
        this.axisPaint = new Paint();
        this.textPaint = new TextPaint();
        this.offset = 0;
        this.initAttributes(context, null, 0);
    }

    public AxisView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.enabled = false;
        this.xAxisPositions = new ArrayList();
        this.xAxisData = new ArrayList();
        this.yAxisPositions = new ArrayList();
        this.yAxisData = new ArrayList();
        this.axisOffset = 0;
        this.xAxisGap = 0;
        this.yAxisGap = 0;
        this.origin = new PointF();
        this.axisPaint = new Paint();
        this.textPaint = new TextPaint();
        this.offset = 0;
        this.initAttributes(context, attributeSet, 0);
    }

    public AxisView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.enabled = false;
        this.xAxisPositions = new ArrayList();
        this.xAxisData = new ArrayList();
        this.yAxisPositions = new ArrayList();
        this.yAxisData = new ArrayList();
        this.axisOffset = 0;
        this.xAxisGap = 0;
        this.yAxisGap = 0;
        this.origin = new PointF();
        this.axisPaint = new Paint();
        this.textPaint = new TextPaint();
        this.offset = 0;
        this.initAttributes(context, attributeSet, n);
    }

    protected float adjustX(float f) {
        this.getContentRight();
        float x = this.origin.x;
        int gap = this.xAxisGap;
        return f;
    }

    private void computeXAxis() {
        // Empty data leaves any earlier positions untouched.
        if (this.xAxisData != null && !this.xAxisData.isEmpty()) {
            this.xAxisPositions.clear();
            int n = this.xAxisData.size();
            // The step spans from the origin to the right content edge, plus xAxisGap. With
            // padding 0, contentWidth 1000, origin.x 100 and five labels, the step is 225, giving
            // 100, 325, 550, 775 and 1000. With a single label the loop never uses the step.
            float f = (this.getContentRight() - this.getO().x) / (float) (n - 1) + (float) this.xAxisGap;
            this.xAxisPositions.add(Float.valueOf(this.origin.x));
            int n2 = 1;
            while (n2 < n) {
                this.xAxisPositions.add(Float.valueOf(this.origin.x + (float) n2 * f));
                ++n2;
            }
        }
    }

    private void computeYAxis() {
        if (this.yAxisData != null && !this.yAxisData.isEmpty()) {
            this.yAxisPositions.clear();
            int n = this.yAxisData.size();
            // The step spans from origin.y up to the content top, minus yAxisGap. With origin.y
            // 380, top 0 and five labels, the step is 95, giving positions 380, 285, 190, 95 and
            // 0.
            float f = (this.origin.y - this.getContentTop()) / (float) (n - 1) - (float) this.yAxisGap;
            this.yAxisPositions.add(Float.valueOf(this.origin.y));
            int n2 = 1;
            while (n2 < n) {
                this.yAxisPositions.add(Float.valueOf(this.origin.y - (float) n2 * f));
                ++n2;
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        this.textPaint.setTextSize(this.xAxisFontSize);
        this.textPaint.setColor(this.xAxisFontColor);
        int i = 0;
        for (int index = 0; index < this.xAxisData.size() && index < this.xAxisPositions.size(); ++index) {
            String value = this.xAxisData.get(index);
            // Centres each x label on its position by shifting it left by half its measured width;
            // the baseline sits xAxisSpace below the content bottom.
            canvas.drawText(value, this.xAxisPositions.get(index).floatValue() - this.measureTextWidth(this.textPaint, value) * 0.5f, this.getContentBottom() + (float) this.xAxisSpace, this.textPaint);
        }
        this.textPaint.setTextSize(this.yAxisFontSize);
        this.textPaint.setColor(this.yAxisFontColor);
        // The y positions come through getYAxis, so they are computed if still empty, while the x
        // loop reads the cached list directly.
        ArrayList<Float> values = this.getYAxis();
        while (i < this.yAxisData.size() && i < values.size()) {
            // Every y label starts at one shared x, left of the origin by textWidth, axisOffset
            // and yAxisSpace. Subtracting half of a negative textHeight lowers the baseline, which
            // centres the text on its position.
            canvas.drawText(this.yAxisData.get(i), this.origin.x - this.textWidth - (float) this.axisOffset - (float) this.yAxisSpace, values.get(i).floatValue() - 0.5f * this.textHeight, this.textPaint);
            ++i;
        }
    }

    /**
     * Five placeholder labels per axis, added only in edit mode so the layout preview has
     * something to draw.
     */
    private void fillSampleData() {
        int n = 0;
        while (n < 5) {
            this.xAxisData.add("X" + n);
            this.yAxisData.add("Y" + n);
            ++n;
        }
    }

    /**
     * Measures at the y font size and leaves textPaint at that size, which measureTextHeight then
     * relies on in onMeasure; with no labels the result is 0.
     */
    private float getMaxTextWidth() {
        this.textPaint.setTextSize(this.yAxisFontSize);
        float maxTextWidth = 0;
        for (String value : this.getYAxisData()) {
            float measureTextWidth = this.measureTextWidth(this.textPaint, value);
            if (measureTextWidth <= maxTextWidth) {
                measureTextWidth = maxTextWidth;
            }
            maxTextWidth = measureTextWidth;
        }
        return maxTextWidth;
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int n2) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AxisView, n2, 0);
        // Colours default to black, font sizes to 30 px and label spaces to 0.
        this.xAxisFontColor = typedArray.getColor(R.styleable.AxisView_x_axis_font_color, Color.BLACK);
        this.xAxisFontSize = typedArray.getDimensionPixelSize(R.styleable.AxisView_x_axis_font_size, 30);
        this.xAxisSpace = typedArray.getDimensionPixelSize(R.styleable.AxisView_x_axis_space, 0);
        this.yAxisFontColor = typedArray.getColor(R.styleable.AxisView_y_axis_font_color, Color.BLACK);
        this.yAxisFontSize = typedArray.getDimensionPixelSize(R.styleable.AxisView_y_axis_font_size, 30);
        this.yAxisSpace = typedArray.getDimensionPixelSize(R.styleable.AxisView_y_axis_space, 0);
        typedArray.recycle();
        this.axisPaint.setStyle(Paint.Style.STROKE);
        this.axisPaint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        if (this.isInEditMode()) {
            this.fillSampleData();
        }
        // Clears the will-not-draw flag so onDraw, and with it drawAxes, runs.
        this.setWillNotDraw(false);

    }

    private float measureTextHeight(TextPaint textPaint) {
        return textPaint.descent() + textPaint.ascent();
    }

    private float measureTextWidth(TextPaint textPaint, String value) {
        return textPaint.measureText(value);
    }

    protected float mapValueToY(float value, float value2, float value3, float value4, float value5) {
        // The value2 - value3 factors cancel, so value maps linearly from value5 at origin.y to
        // value4 at the content top plus yAxisGap. With origin.y 380, top 0, gap 0 and a range of
        // 0 to 100, value 50 lands at 190.
        float f = (this.origin.y - this.getContentTop() - (float) this.yAxisGap) / (value2 - value3);
        return this.origin.y - (value - value5) * ((value2 - value3) / (value4 - value5)) * f;
    }

    // Bezier control points for the curve segment between lists[n] and lists[n + 1]
    protected PointF[] controlPoints(List<PointF> lists, int n) {
        // The previous and next-but-one neighbours are clamped to the list ends, so the first and
        // last segments reuse their own endpoints; n + 1 must be a valid index.
        int max = Math.max(n - 1, 0);
        float x = lists.get(n).x;
        // Each handle runs 0.18 of the way between the neighbours around its endpoint. For points
        // (0,0), (10,10), (20,0) and n = 0, the handles are (1.8,1.8) and (6.4,10).
        float n2 = 0.18f;

        float x2 = n2 * (lists.get(n + 1).x - lists.get(max).x) + x;
        float y = lists.get(n).y;
        float y2 = n2 * (lists.get(n + 1).y - lists.get(max).y) + y;
        int index = n + 2;
        if (index >= lists.size()) {
            index = lists.size() - 1;
        }
        float x3 = lists.get(n + 1).x;
        float x4 = n2 * (lists.get(index).x - lists.get(n).x);
        float y3 = lists.get(n + 1).y;
        float y4 = n2 * (lists.get(index).y - lists.get(n).y);
        return new PointF[]{new PointF(x2, y2), new PointF(x3 - x4, y3 - y4)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawAxes(canvas);
    }

    @Override
    protected void onLayout(boolean z, int n, int n2, int n3, int n4) {
        // Positions depend on the origin and content size set in onMeasure, so every layout pass
        // rebuilds them before calling the superclass.
        this.computeXAxis();
        this.computeYAxis();
        super.onLayout(z, n, n2, n3, n4);
    }

    @Override
    protected void onMeasure(int n, int n2) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        // The width takes the spec size in every mode.
        View.MeasureSpec.getMode(n);
        int measureWidth = MeasureSpec.getSize(n);
        int heightMode = MeasureSpec.getMode(n2);
        int measureHeight2 = paddingTop + paddingBottom;
        int size;
        if (heightMode == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(n2);
        } else {
            // A height that is not exact defaults to 200 dp rounded to pixels, for example 400 px
            // at density 2, and AT_MOST caps it at the spec size.
            int defaultHeight = (int) ((float) 200 * this.getResources().getDisplayMetrics().density + 0.5f);
            size = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultHeight, MeasureSpec.getSize(n2));
            }
        }
        this.contentWidth = (float) (measureWidth - paddingLeft - paddingRight);
        this.contentHeight = (float) (size - measureHeight2);
        this.textWidth = this.getMaxTextWidth();
        this.textHeight = this.measureTextHeight(this.textPaint);
        // The origin sits right of the widest y label and above the x-label band. With padding 0,
        // textWidth 60, height 400, textHeight -21 and axisOffset 0, it is (60, 379).
        this.origin.set(this.textWidth + (float) paddingLeft, this.getContentBottom() - Math.abs(this.textHeight) - (float) this.axisOffset * 2.0f);
        this.setMeasuredDimension(measureWidth, size);
    }

}
