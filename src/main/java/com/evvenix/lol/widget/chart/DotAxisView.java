/*
 * Draws a smoothed line chart on top of the AxisView base. The first series is the baseline: a
 * stretched guide bitmap at each point, then a curve with dots. Each later series is drawn as a
 * translucent filled area with a curve and dot bitmaps over it. setData stores the series, fills
 * the inherited x-label list from the first series and derives y tick values from the overall
 * minimum and maximum, which getOriginYValue then uses to place points. One Paint is shared by
 * every drawing step, so each step sets its own style, color and stroke width first.
 */
package com.evvenix.lol.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DotAxisView extends AxisView {

    private NinePatchDrawable mBackground;

    private int mDataLineColor;
    private int mBaselineColor;
    private int mDataDrawColor;

    private int mDataLineSize;
    private int mBaseLineSize;

    private Paint mPaint;

    private Bitmap mDataDotBitmap;
    private Bitmap mBaseDotBitmap;
    private Bitmap mBaselineBitmap;

    /**
     * Index 0 is the baseline series and each later index is a data series; values are paired with
     * x positions by list index.
     */
    private List<List<P>> mSrcData;
    /**
     * Ascending tick values from getYData; the first and last entries are used as the axis range
     * in getOriginYValue.
     */
    private Double[] mYAxisData;
    private final boolean DEBUG = true;
    private static final String TAG = "DotAxisView";
    /**
     * Smallest and largest y over all series, set by setYAxisData; they stay 0 until data with a
     * non-empty first series is set.
     */
    private float mMinData = 0f;
    private float mMaxData = 0f;

    /**
     * Applied only while labels are built in setYAxisData, so setYFix must run before setData to
     * change the labels.
     */
    private String mYPrefix = "";
    private String mYSuffix = "";

    public DotAxisView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DotAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DotAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initResource();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The numeric indices below are positions in the DotAxisView styleable array, so
        // reordering its attributes changes which value each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotAxisView);
        mDataLineColor = typedArray.getColor(2, Color.BLACK);
        mBaselineColor = typedArray.getColor(5, Color.GRAY);
        mDataLineSize = typedArray.getDimensionPixelSize(3, 20);
        mBaseLineSize = typedArray.getDimensionPixelSize(4, 20);
        // onThemeChanged repeats this choice, so the two fill colors must be kept in step there.
        if (ThemeUtil.isNight()) {
            mDataDrawColor = Color.parseColor("#66332b1a");
        } else {
            mDataDrawColor = Color.parseColor("#66fefdf4");
        }
        typedArray.recycle();
        // Gives the layout editor preview something to draw.
        if (isInEditMode()) {
            demo();
        }
    }

    /**
     * Called from init and again from onThemeChanged; in both themes the data dot and the base dot
     * decode the same drawable.
     */
    private void initResource() {
        if (ThemeUtil.isNight()) {
            mDataDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_data_dot_night);
            mBaselineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_bg_line_night);
            mBaseDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_data_dot_night);
        } else {
            mDataDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_data_dot);
            mBaselineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_bg_line);
            mBaseDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_axis_data_dot);
        }
    }

    private void demo() {
        // ff becomes series 0, a flat baseline at 250, and f the data series, so the x labels come
        // from list2 ("Y0" to "Y8") and the y range is 100 to 300.
        float[] f = new float[] { 100, 200, 300, 100, 200, 100, 200, 200, 300 };
        float[] ff = new float[] { 250, 250, 250, 250, 250, 250, 250, 250, 250 };
        List<List<P>> list = new ArrayList<List<P>>();
        List<P> list1 = new ArrayList<P>();
        for (int i = 0; i < f.length; i++) {
            list1.add(new P("X" + i, f[i]));
        }
        List<P> list2 = new ArrayList<P>();
        for (int i = 0; i < ff.length; i++) {
            list2.add(new P("Y" + i, ff[i]));
        }
        list.add(list2);
        list.add(list1);
        setData(list);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(canvas);
    }

    private void doDraw(Canvas canvas) {
        drawAxisBackground(canvas);

        // Series 0 is drawn before the others so its guide lines and baseline sit underneath the
        // filled data areas.
        if (mSrcData != null && mSrcData.size() > 0) {
            drawBackgroundLine(canvas, mSrcData.get(0));
            drawBaseData(canvas, mSrcData.get(0));
        }

        if (mSrcData != null && mSrcData.size() > 1) {
            for (int i = 1; i < mSrcData.size(); i++) {
                drawData(canvas, mSrcData.get(i));
            }
        }
    }

    private void drawAxisBackground(Canvas canvas) {
        if (mBackground != null) {
            float scale = 1.0f;
            float offset = 0.5f;
            // With density 2 this gives a 2.5 px margin on the left, top and right, and twice that
            // below the origin.
            offset = (offset + scale * getResources().getDisplayMetrics().density);
            mBackground.setBounds((int) (getO().x - offset), (int) (getContentTop() - offset), (int) (getContentRight() + offset),
                    (int) (getO().y + 2 * offset));
            mBackground.draw(canvas);
        }
    }

    private void drawData(Canvas canvas, List<P> datas) {
        List<PointF> points = convertPoints(datas);
        if (datas == null || datas.size() < 1 || points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDataDrawColor);
        // The outline starts on the origin line under the first point, follows the curve and drops
        // back to the origin line at the last point; a FILL paint closes it implicitly, which
        // shades the area under the curve.
        path.moveTo(points.get(0).x, getO().y);
        path.lineTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            // getCtrlPoint returns the two control points for the segment from point i-1 to point
            // i, so the fill edge matches the stroke drawn by drawCubic.
            PointF[] pointFs = getCtrlPoint(points, i - 1);
            path.cubicTo(pointFs[0].x, pointFs[0].y, pointFs[1].x, pointFs[1].y, points.get(i).x, points.get(i).y);
        }
        path.lineTo(points.get(points.size() - 1).x, getO().y);
        canvas.drawPath(path, mPaint);
        path.reset();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mDataLineColor);
        mPaint.setStrokeWidth(mDataLineSize);
        drawCubic(canvas, points, mPaint);
        // 绘制节点
        float offset = mDataDotBitmap.getHeight() * 0.5f;
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            canvas.drawBitmap(mDataDotBitmap, point.x - offset, point.y - offset, mPaint);
        }
    }

    private void drawBackgroundLine(Canvas canvas, List<P> datas) {
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.WHITE);
        List<PointF> points = convertPoints(datas);
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            // The guide runs from the content top down to the origin, plus 15 px past it.
            int bLinrHeight = (int) (getO().y - getContentTop() + 15);
            Bitmap bitmapCopy = Bitmap.createScaledBitmap(mBaselineBitmap, mBaselineBitmap.getWidth(), bLinrHeight, false);
            // Centred horizontally on the point by half the bitmap width, with its top on the
            // content top.
            canvas.drawBitmap(bitmapCopy, point.x - mBaselineBitmap.getWidth() * 0.5f, getContentTop(), mPaint);
        }
    }

    private void drawBaseData(Canvas canvas, List<P> datas) {
        if (datas == null || datas.size() < 1) {
            return;
        }
        List<PointF> points = convertPoints(datas);
        mPaint.setStrokeWidth(mBaseLineSize);
        mPaint.setColor(mBaselineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        drawCubic(canvas, points, mPaint);
        // 绘制节点
        float offset = mBaseDotBitmap.getHeight() * 0.5f;
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            canvas.drawBitmap(mBaseDotBitmap, point.x - offset, point.y - offset, mPaint);
        }
    }

    /**
     * Shared by the baseline and data strokes; with a single point the path only holds a moveTo,
     * so no curve is stroked.
     */
    private void drawCubic(Canvas canvas, List<PointF> points, Paint paint) {
        if (points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF[] pointFs = getCtrlPoint(points, i - 1);
            path.cubicTo(pointFs[0].x, pointFs[0].y, pointFs[1].x, pointFs[1].y, points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(path, paint);
    }

    private List<PointF> convertPoints(List<P> datas) {
        List<PointF> points = new ArrayList<PointF>();
        if (datas != null && !datas.isEmpty()) {
            ArrayList<Float> xAxises = getXAxis();
            // Stops at the shorter of the series and the x positions, so extra values in either
            // are not drawn.
            for (int i = 0; i < datas.size() && i < xAxises.size(); i++) {
                points.add(new PointF(getOriginX(xAxises.get(i)), getOriginYValue(datas.get(i).y)));
            }
        }
        return points;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected float getOriginYValue(float value) {
        float max = 0f;
        float min = 0f;
        if (mYAxisData != null && mYAxisData.length > 0) {
            max = mYAxisData[mYAxisData.length - 1].floatValue();
            min = mYAxisData[0].floatValue();
        }
        float originY = getMinY();
        // getMinY returns 0, so this is just the inherited mapping from the data range onto the
        // tick range.
        return originY + getOriginY(value, mMaxData, mMinData, max, min);
    }

    private float getMinY() {
        return 0;
    }

    private float getMaxY() {
        return 0;
    }

    /**
     * data must be non-null here, because the logging loop calls data.size() before anything else.
     * The x labels are set before the y labels, and then layout and redraw are requested.
     */
    public void setData(List<List<P>> data) {
        mSrcData = data;
        if (DEBUG) {
            String log = "";
            for (int i = 0; i < data.size(); i++) {
                log += "\n";
                for (int j = 0; j < data.get(i).size(); j++) {
                    log += "," + data.get(i).get(j).toString();
                }
            }
            Log.d(TAG, "图表数据:" + log);
        }
        setXAxisData();
        setYAxisData();
        requestLayout();
        invalidate();
    }

    /**
     * 标签控制
     */
    public void setYFix(String prefix, String suffix) {
        mYPrefix = prefix;
        mYSuffix = suffix;
    }

    public List<List<P>> getData() {
        return mSrcData;
    }

    private void setXAxisData() {
        if (mSrcData == null || mSrcData.size() < 1) {
            return;
        }
        // The inherited label list is cleared and refilled in place from the x strings of series
        // 0.
        ArrayList<String> s = getXAxisData();
        s.clear();
        List<P> list = mSrcData.get(0);
        for (int i = 0; i < list.size(); i++) {
            s.add(list.get(i).getX());
        }

    }

    private void setYAxisData() {
        if (mSrcData == null || mSrcData.size() < 1) {
            return;
        }
        int sourceSize = 0;
        for (int i = 0; i < mSrcData.size(); i++) {
            sourceSize += mSrcData.get(i).size();
        }
        float[] source = new float[sourceSize];
        int each = mSrcData.get(0).size();
        // With no values the method returns early, so the earlier min, max and labels stay as they
        // were.
        if (sourceSize == 0 || each == 0) {
            return;
        }
        for (int i = 0; i < sourceSize; i++) {
            // Flat index i maps to series i / each and position i % each, using the first series'
            // length as the stride, so every series must be as long as the first. With two series
            // of 9, i = 10 reads series 1, point 1.
            source[i] = mSrcData.get(i / each).get(i % each).getY();
        }
        // Ascending sort by pairwise swaps, which leaves the minimum at index 0 and the maximum at
        // the end.
        for (int i = 0; i < source.length; i++) {
            for (int j = i; j < source.length; j++) {
                if (source[i] > source[j]) {
                    float a = source[j];
                    source[j] = source[i];
                    source[i] = a;
                }
            }
        }
        float min = source[0];
        float max = source[source.length - 1];
        mMinData = min;
        mMaxData = max;

        ArrayList<String> yValues = getYAxisData();
        yValues.clear();
        Double[] d = getYData(min, max);
        mYAxisData = d;
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        for (Double yValue : d) {
            yValues.add(mYPrefix + decimalFormat.format(yValue) + mYSuffix);
        }
    }

    /**
     * For max 2500 and standardMax 100, "2500" allows up to four divisions: 2500 → 250 → 25 gives
     * k = 2 and a result of 20. A max at or below standardMax returns 1.
     */
    private float getDiv(float max, int standardMax) {
        if (max <= standardMax)
            return 1;
        float div = max;
        int k = 0;
        for (int i = 0; i < String.valueOf((int) max).length(); i++) {
            if (div > standardMax) {
                k++;
                div = div / 10;
            } else {
                break;
            }
        }
        float result = k * 10;
        return result == 0 ? 1 : result;
    }

    private Double[] getYData(float minVal, float maxVal) {
        // 按照 100 进行标准化处理
        float div = getDiv(maxVal, 100);
        minVal = minVal / div;
        maxVal = maxVal / div;

        List<Double> yDatas = new ArrayList<>();
        int[] evens = new int[] { 1, 2, 5, 10, 20 };// 一的倍数或者0.1的倍数 除以 10（十分位）
        double max = Math.ceil(maxVal);
        double min = Math.floor(minVal);
        double scale = 1;
        // For a scaled range of at most 1 the work is done in tenths: scale 10 and steps of 1, 2
        // or 5 tenths.
        if (maxVal - minVal <= 1.0f) {
            evens = new int[] { 1, 2, 5 };
            min = Math.floor(minVal * 10);
            max = Math.ceil(maxVal * 10);
            scale = 10;
        }
        int step = 0;
        // Picks the first step that gives at most five intervals. For 10 to 30, 20/1 and 20/2
        // exceed 5, so step is 5.
        for (int i = 0; i < evens.length; i++) {
            int j = evens[i];
            if ((max - min) / j <= 5) {
                step = j;
                break;
            }
        }
        if (step == 0) {
            // Used only when even the largest step leaves more than five intervals.
            step = (int) Math.ceil((max - min) / 5);
        }
        // y0 rounds min down to a multiple of step and maxS rounds max up. For 10 to 30 both stay
        // put, giving ticks 10, 15, 20, 25, 30, which are 100 to 300 after multiplying by div.
        double y0 = (min - (min % step)) / scale;
        double maxS = max % step == 0 ? max / scale : ((max + step) - (max % step)) / scale;
        double yStep = step / scale;
        double stepNum = (float) ((maxS - y0) / yStep);
        // All values equal, such as the flat 250: div 10, scaled 25, tenths 250 to 250, step 1, so
        // y0 and maxS are 25 and stepNum is 0. A tick at 24 (240) is added so the axis still has
        // two ticks, 240 and 250.
        if (stepNum == 0.0) {
            if (y0 - 1.0 > 0.0) {
                yDatas.add((y0 - 1.0) * div);
            } else {
                yDatas.add(0.0d);
            }
        }
        // The loop runs stepNum + 1 times, so both ends of the range get a tick.
        for (int i = 0; i < (1.0 + stepNum); i++) {
            double y = y0 + (i * yStep);
            yDatas.add(y * div);
        }
        return yDatas.toArray(new Double[] {});
    }

    /**
     * One chart value: a string label shown on the x axis for series 0, and a fixed y value.
     */
    public static class P {
        private String x;
        private final float y;

        public P(String s, float y) {
            this.x = s;
            this.y = y;
        }

        public float getY() {
            return y;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        @Override
        public String toString() {
            return "P{" + "y=" + y + ", x='" + x + '\'' + '}';
        }
    }

    /**
     * Only the fill color and the bitmaps follow the theme; the line colors read from attributes
     * stay unchanged.
     */
    public void onThemeChanged() {
        if (ThemeUtil.isNight()) {
            mDataDrawColor = Color.parseColor("#66332b1a");
        } else {
            mDataDrawColor = Color.parseColor("#66fefdf4");
        }
        initResource();
        invalidate();
    }
}
