/*
 * Measures and draws a chart frame: it places an origin point, spreads tick positions for the
 * labels along the X and Y axes, and draws those label strings. onMeasure sets the content size,
 * the label sizes and the origin. onLayout turns the origin and the label count into tick
 * positions, and onDraw places the labels at those ticks. The tick lists are cached fields; the
 * getters rebuild them only when they are empty. Protected helpers let subclasses map data values
 * to pixels and build smooth curves through points.
 */
package com.evvenix.lol.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.lol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>一个坐标系</p>
 */
public class AxisView extends View {
    private final boolean DEBUG = false;

    private final ArrayList<Float> mXAxis = new ArrayList<Float>();
    private final ArrayList<String> mXAxisData = new ArrayList<String>();
    private int mXAxisSpace;
    private int mXExtra;
    private int mXAxisFontColor;
    private float mXAxisFontSize;

    private final ArrayList<Float> mYAxis = new ArrayList<Float>();
    private final ArrayList<String> mYAxisData = new ArrayList<String>();
    private int mYAxisSpace;
    private int mYExtra;
    private int mYAxisFontColor;
    private float mYAxisFontSize;

    /**
     * Gap used around the axis lines; it is doubled when placing the origin above the X labels and
     * subtracted again when placing the Y labels.
     */
    private int mLineSize = 0;

    private float mContentWidth;
    private float mContentHeight;
    private float mTextWidth; //Y轴文字的宽度
    private float mTextHeight;

    private PointF mOrigin = new PointF();

    private Paint mPaint = new Paint();

    private TextPaint mTextPaint = new TextPaint();

    private float mYDataBaseLine = 0;


    public AxisView(Context context) {
        super(context);
        init(context, null, 0);

    }


    public AxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {


        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AxisView, defStyle, 0);
        // Attributes are read by index into R.styleable.AxisView, so these indices must follow
        // that array's order; font sizes default to 30 px and spacings default to 0.
        mXAxisFontColor = a.getColor(0, Color.BLACK);
        mXAxisFontSize = a.getDimensionPixelSize(1, 30);
        mXAxisSpace = a.getDimensionPixelSize(4, 0);
        mYAxisFontColor = a.getColor(2, Color.BLACK);
        mYAxisFontSize = a.getDimensionPixelSize(3, 30);
        mYAxisSpace = a.getDimensionPixelSize(5, 0);


        a.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        mTextPaint.setAntiAlias(true);

        // In the layout editor no data is supplied, so five placeholder labels per axis keep the
        // preview from showing an empty frame.
        if (isInEditMode()) {
            demo();
        }

        setWillNotDraw(false);
    }

    private void demo() {
        for (int i = 0; i < 5; i++) {
            mXAxisData.add("X" + i);
            mYAxisData.add("Y" + i);
        }
    }

    private void calculateXAxis() {
        if (mXAxisData != null && !mXAxisData.isEmpty()) {
            mXAxis.clear();
            int size = mXAxisData.size();
            // The span from the origin to the right content edge is split into size - 1 equal
            // steps, e.g. origin x 100, right edge 500 and 5 labels give ticks at 100, 200, 300,
            // 400, 500. With a single label the loop is skipped and only the origin is added.
            float xInterval = (getContentRight() - (getO().x)) / (size - 1);

            xInterval += mXExtra;
            mXAxis.add(mOrigin.x);
            for (int i = 1; i < size; i++) {
                mXAxis.add(mOrigin.x + i * xInterval);
            }
        }
    }

    private void calculateYAxis() {
        if (mYAxisData != null && !mYAxisData.isEmpty()) {
            mYAxis.clear();
            int size = mYAxisData.size();

            // Ticks grow upward from the origin, e.g. origin y 400, top 0 and 5 labels give 400,
            // 300, 200, 100, 0; mYExtra shortens every step.
            float yInterval = ((mOrigin.y - getContentTop()) / (size - 1)) - mYExtra;
            mYAxis.add(mOrigin.y);
            for (int i = 1; i < size; i++) {
                mYAxis.add(mOrigin.y - i * yInterval);
            }
        }
    }

    /**
     * Runs after onMeasure has moved the origin, so the ticks are recomputed on each layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        calculateXAxis();
        calculateYAxis();

        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int hPadding = paddingLeft + paddingRight;
        int vPadding = paddingBottom + paddingTop;
        int height;
        // Width always takes the spec size, whatever its mode; only height falls back to a 200dp
        // default, which an AT_MOST limit can shrink.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            int defaultHeight = (int) (200 * getResources().getDisplayMetrics().density + 0.5f);
            height = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(defaultHeight, heightSize);
            }
        }


        mContentWidth = widthSize - paddingLeft - paddingRight;
        mContentHeight = height - vPadding;

        // getMaxTextWidth must run first: it sets the Y font size on mTextPaint, and getTextHeight
        // then measures with that size.
        mTextWidth = getMaxTextWidth();
        mTextHeight = getTextHeight(mTextPaint);
        // The origin sits right of the widest Y label and above the X label row. mTextHeight is
        // ascent plus descent and is normally negative, so its absolute value is used.
        mOrigin.set(paddingLeft + mTextWidth, getContentBottom() - Math.abs(mTextHeight) - mLineSize * 2);

        setMeasuredDimension(widthSize, height);
    }

    private float getMaxTextWidth() {

        mTextPaint.setTextSize(mYAxisFontSize);
        float maxTextWidth = 0;

        float textWidth = 0;
        for (String str : getYAxisData()) {

            textWidth = getTextWidth(mTextPaint, str);
            maxTextWidth = textWidth > maxTextWidth ? textWidth : maxTextWidth;
        }

        return maxTextWidth;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        doDraw(canvas);


    }

    private void doDraw(Canvas canvas) {
        //画X轴上的数据
        mTextPaint.setTextSize(mXAxisFontSize);
        mTextPaint.setColor(mXAxisFontColor);
        String tempString = "";
        float tempWidth = 0;
        for (int i = 0; i < mXAxisData.size(); i++) {
            if (i >= mXAxis.size()) break;
            tempString = mXAxisData.get(i);
            tempWidth = getTextWidth(mTextPaint, tempString);
            // Each X label is centred on its tick, with its baseline mXAxisSpace below the content
            // bottom.
            canvas.drawText(tempString, mXAxis.get(i) - tempWidth * 0.5f, getContentBottom() + mXAxisSpace, mTextPaint);
        }


        //画Y轴上的数据
        mTextPaint.setTextSize(mYAxisFontSize);
        mTextPaint.setColor(mYAxisFontColor);
        ArrayList<Float> yAxis = getYAxis();
        for (int i = 0; i < mYAxisData.size(); i++) {
            // Drawing stops once the ticks run out, so labels beyond the tick count are not drawn.
            if (i >= yAxis.size()) return;
            // Labels start at the left edge of the Y label column. Subtracting half of the
            // negative text height moves the baseline down, so each label is centred on its tick.
            canvas.drawText(mYAxisData.get(i), mOrigin.x - mTextWidth - mLineSize - mYAxisSpace, yAxis.get(i) - mTextHeight * 0.5f, mTextPaint);
        }

    }


    protected float getOriginX(float x) {
        final float xWidth = (getContentRight() - mOrigin.x - mXExtra) / 800f;
        return x;
    }

    /**
     * Maps value y to a pixel row: the result is (y - yaxisZeroPoint) / (yaxisHeight -
     * yaxisZeroPoint) of the plot height above the origin, because yMax - yMin cancels out, though
     * it must still be non-zero. Example: origin y 400, top 0, zero point 0, yaxisHeight 100 and y
     * 25 give 300.
     */
    protected float getOriginY(float y, float yMax, float yMin, float yaxisHeight, float yaxisZeroPoint) {
        final float yHeight = (mOrigin.y - getContentTop() - mYExtra) / (yMax - yMin);
        float yValue = (yMax - yMin) / (yaxisHeight - yaxisZeroPoint);
        float valueCount = y - yaxisZeroPoint;
        float yPosition = valueCount * yValue * yHeight;
        return mOrigin.y - yPosition;
    }

    /**
     * Returns the two cubic Bezier control points for the segment from point i to point i+1,
     * taking the neighbouring points as tangents and clamping them at the ends; i + 1 must be a
     * valid index. Example: points (0,0), (10,0), (20,10) with i 0 give (1.8, 0) and (6.4, -1.8).
     */
    protected PointF[] getCtrlPoint(List<PointF> parr, int i) {
        final float inflection = 0.18f; //拐点
        int iMin = i - 1 > 0 ? i - 1 : 0;
        float ctrl1X = parr.get(i).x + inflection * (parr.get(i + 1).x - parr.get(iMin).x);
        float ctrl1Y = parr.get(i).y + inflection * (parr.get(i + 1).y - parr.get(iMin).y);
        int iMax = i + 2 >= parr.size() ? parr.size() - 1 : i + 2;
        float ctrl2X = parr.get(i + 1).x - inflection * (parr.get(iMax).x - parr.get(i).x);
        float ctrl2Y = parr.get(i + 1).y - inflection * (parr.get(iMax).y - parr.get(i).y);
        return new PointF[]{new PointF(ctrl1X, ctrl1Y), new PointF(ctrl2X, ctrl2Y)};
    }

    /**
     * Returns the cached list itself and computes it on first use if layout has not run yet.
     */
    public ArrayList<Float> getXAxis() {
        if (mXAxis.isEmpty()) calculateXAxis();
        return mXAxis;
    }

    public ArrayList<String> getXAxisData() {
        return mXAxisData;
    }

    public ArrayList<Float> getYAxis() {
        if (mYAxis.isEmpty()) calculateYAxis();
        return mYAxis;
    }

    public ArrayList<String> getYAxisData() {
        return mYAxisData;
    }

    public float getTextWidth() {
        return mTextWidth;
    }

    public float getTextHeight() {
        return mTextHeight;
    }

    /**
     * 坐标原点
     */
    public PointF getO() {
        return mOrigin;
    }

    /**
     * Ascent is negative, so the sum is normally negative; callers take its absolute value or rely
     * on its sign.
     */
    private float getTextHeight(TextPaint textPaint) {
        return textPaint.descent() + textPaint.ascent();
    }

    private float getTextWidth(TextPaint textPaint, String text) {
        return textPaint.measureText(text);
    }


    /**
     * The content bounds depend on the padding and on the sizes set in onMeasure, so they are
     * meaningful only after measuring.
     */
    public float getContentBottom() {
        return mContentHeight + getContentTop();
    }

    public float getContentLeft() {
        return getPaddingLeft();
    }

    public float getContentRight() {
        return mContentWidth + getContentLeft();
    }

    public float getContentTop() {
        return getPaddingTop();
    }
}
