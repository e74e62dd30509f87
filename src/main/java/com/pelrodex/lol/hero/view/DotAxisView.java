/*
 * Draws a chart on top of the AxisView base. Series 0 of the data is a baseline: its points set
 * the X labels, each get a vertical background line, and are drawn as a smooth stroked curve with
 * dot bitmaps. Every later series is drawn as a filled area under a smooth curve, with its own
 * dots. setData stores the series, rebuilds the X labels from series 0 and the Y tick labels from
 * the minimum and maximum over all series, then asks for layout and a redraw. valueToY scales
 * against those ticks, so points map as intended only after setData has run. Touch events select
 * the point of series 0 nearest the touch in X.
 */
package com.pelrodex.lol.hero.view;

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
import android.view.MotionEvent;

import app.ui.LogUtils;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有点阵的坐标系(增强版）
 * <p>
 * 实现功能：
 * 1.支持浮点型的多条折线曲线展示
 * 2.润色点阵展示
 * </p>
 */

public class DotAxisView extends AxisView {


    /**
     * Drawn stretched behind the plot area when set; while it is null, drawAxisBackground draws
     * nothing.
     */
    private NinePatchDrawable axisBackground;


    /**
     * 基线颜色
     **/
    private int baselineColor;
    /**
     * 基线尺寸
     **/
    private int baselineSize;
    /**
     * 数据线的颜色:)
     **/
    private int dataLineColor;
    /**
     * 数据线的尺寸
     **/
    private int dataLineSize;

    /***
     * 折线填充色
     */
    private int fillColor;

    /**
     * Screen position of selectedPoint, set together with it in selectNearestPoint.
     */
    private PointF selectedPosition;
    /**
     * Index 0 is the baseline series, which also supplies the X labels and touch selection;
     * indices 1 and up are filled data series.
     */
    private List<List<DataPoint>> data;

    /**
     * 折线的点
     */
    private Bitmap dataDotBitmap;
    /**
     * 基线点
     */
    private Bitmap baselineDotBitmap;
    /**
     * 背景分割线点
     */
    private Bitmap backgroundLineBitmap;

    /**
     * 背景分割线
     **/
    private final boolean showBackground = true;
    /**
     * Shared by every draw step; each step sets the color and width it relies on before drawing,
     * so the steps can run in any order.
     */
    private Paint paint;

    /**
     * Y轴上的tick值
     **/
    private Double[] yTicks;

    /**
     * Smallest and largest value over all series, set by updateYAxisLabels and passed to
     * mapValueToY.
     */
    private float minValue = 0;
    private float maxValue = 0;

    /**
     * Y轴标签的前缀和后缀
     **/
    private String yPrefix = "", ySuffix = "";

    /**
     * Compared by reference in selectNearestPoint, so a redraw is posted only when a different
     * DataPoint object is hit.
     */
    private DataPoint selectedPoint;

    /**
     * Each constructor hands its attributes to initView, which creates the bitmaps and paint that
     * drawing needs.
     */
    public DotAxisView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public DotAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public DotAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);

    }

    /**
     * 最终显示的幅度的最小值
     */

    private float roundStep(float value, int maxTicks) {
        // Values at or below maxTicks need no scaling, so the step is 1.
        if (value <= maxTicks) {
            return 1;
        }
        // Divides by 10 until the value is at most maxTicks, at most once per digit of its integer
        // part, and returns 10 to that count. Example: value 2500, maxTicks 100 gives 250, then
        // 25, so pow is 2 and the step is 100.
        int pow = 0;
        float newValue = value;
        String tmpString = String.valueOf((int) value);
        while (pow < tmpString.length() && newValue > maxTicks) {
            pow++;
            newValue = newValue / 10;
        }
        float tmp = (float) Math.pow(10, pow);
        if (tmp == 0) {
            return 1;
        }
        return tmp;
    }

    /**
     * X comes from the matching axis position through adjustX and Y from valueToY; a null or empty
     * series gives an empty list.
     */
    private List<PointF> toPoints(List<DataPoint> input) {
        final List<PointF> result = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return result;
        }
        List<Float> xAis = getXAxis();
        //X轴数据有可能比数据点少，所以根据X轴数据点自适应
        for (int i = 0; i < input.size() && i < xAis.size(); i++) {
            PointF p = new PointF(adjustX(xAis.get(i)), valueToY(input.get(i).value));
            result.add(p);
        }
        return result;
    }


    private void drawDots(Canvas canvas, List<DataPoint> input) {
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        List<PointF> list = toPoints(input);
        for (int i = 0; i < list.size(); i++) {
            PointF p = list.get(i);

            // Each line spans from the content top to 15 px below the origin's Y; with content top
            // 20 and origin Y 300 the bitmap is scaled to 295 px high and centred on the point's
            // X.
            int targetHeight = (int) (getO().y - getContentTop() + 15);
            Bitmap bg = Bitmap.createScaledBitmap(backgroundLineBitmap, backgroundLineBitmap.getWidth(), targetHeight, false);
            canvas.drawBitmap(bg, p.x - backgroundLineBitmap.getWidth() * 0.5f, getContentTop(), paint);
        }
    }

    /**
     * 用三阶贝塞尔曲线生成平滑曲线
     *
     * @param points 点
     */
    private void drawSmoothCurve(Canvas canvas, List<PointF> points, Paint paint) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // One cubic segment is added per following point, using the control points that
        // controlPoints returns for the pair (i-1, i); a single point gives a path with no
        // segments.
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            int preIndex = i - 1;

            PointF[] controlPoints = controlPoints(points, preIndex);

            PointF c1 = controlPoints[0];
            PointF c2 = controlPoints[1];

            path.cubicTo(c1.x, c1.y, c2.x, c2.y, points.get(i).x, points.get(i).y);

        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtils.logInfo("dispatchTouchEvent : " + event.getAction());

        // Selection runs for every action (down, move, up) before the base class dispatches the
        // event, so dragging keeps updating the selected point.
        selectNearestPoint(event);

        return super.dispatchTouchEvent(event);


    }

    private void selectNearestPoint(MotionEvent event) {
        try {
            float ev = event.getX();
            // Only series 0 is searched. The gap between its first two points serves as the
            // interval: with points at x 100 and 160 the interval is 60, so a touch at 125 (25
            // away) selects index 0.
            List<DataPoint> dataPoints = data.get(0);
            List<PointF> pointFS = toPoints(dataPoints);
            float interval = pointFS.get(1).x - pointFS.get(0).x;

            for (int i = 0; i < pointFS.size(); i++) {
                PointF p = pointFS.get(i);
                if (Math.abs(ev - p.x) < interval / 2) {
                    DataPoint value = dataPoints.get(i);
                    if (selectedPoint != value) {
                        selectedPoint = value;
                        selectedPosition = p;
                        postInvalidate();
                    }
                    break;
                }

            }
        } catch (Exception e) {
            // A null data list or a series with fewer than two points throws above; the exception
            // is printed and the selection is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * 获取Y轴的标签
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    private Double[] computeAxisTicks(float minValue, float maxValue) {
        //粗略地确定数值的量级，后面的计算都是在单位化后的数值上进行
        float step = roundStep(maxValue, 100);
        // Example: min 100, max 300 gives step 10, so the work continues on the scaled range 10 to
        // 30.
        minValue = minValue / step;
        maxValue = maxValue / step;
        List<Double> result = new ArrayList<>();

        // At most five intervals are wanted; candidate steps are tried from smallest to largest.
        int maxTicks = 5;
        int[] steps = {1, 2, 5, 10, 20};
        double mStart = Math.floor(minValue);
        double mStop = Math.ceil(maxValue);
        int divideSize;
        //跨度不超过1时，扩展其十倍进行计算
        if ((maxValue - minValue) <= 1) {
            // A span of at most one is worked in tenths so the small steps still apply; divideSize
            // removes that factor again below.
            divideSize = 10;
            steps = new int[]{1, 2, 5};
            mStart = Math.floor(minValue * 10.0);
            mStop = Math.ceil(maxValue * 10.0);
        } else {
            divideSize = 1;
        }

        //选取第一个使刻度数不超过 maxTicks 的步长，都不满足时为 0
        int step2 = 0;
        for (int s : steps) {
            // For 10..30 the span is 20: steps 1 and 2 give 20 and 10 intervals, while step 5
            // gives 4 and is chosen.
            if ((mStop - mStart) / s <= maxTicks) {
                step2 = s;
                break;
            }
        }

        //将最大值向上取整到步长的整数倍
        double remainder = mStop % step2;
        if (remainder != 0) {
            mStop = mStop + step2 - remainder;
        }

        double niceMax = mStop / divideSize;
        //将最小值向下取整到步长的整数倍
        double niceMin = (mStart - mStart % step2) / divideSize;
        double tmpinterval = (double) step2 / divideSize;

        // Interval count; for 100..300 it is 4, which yields ticks 100, 150, 200, 250 and 300
        // after multiplying back by step.
        double ticks = (float) ((niceMax - niceMin) / tmpinterval);
        // Equal minimum and maximum leave no interval, so a tick one scaled unit lower is added,
        // floored at zero. Example: min = max = 250 gives step 10 and scaled value 25, worked in
        // tenths as 250..250 with step2 1, so the ticks are 240 and 250.
        if (ticks == 0) {
            double belowMin = niceMin - 1;
            result.add(belowMin > 0 ? belowMin * step : 0.0);
        }
        // Emits ticks + 1 values from niceMin upward, each multiplied by step to return to the
        // data's scale.
        for (int i = 0; i < ticks + 1; i++) {
            result.add(step * (i * tmpinterval + niceMin));

        }
        return result.toArray(new Double[0]);
    }


    /**
     * AttributeSet的解析，canvas的画笔的构造
     */
    private void initView(Context ctx, AttributeSet attrs, int defStyle) {
        // Bitmaps and paint are created before any drawing can happen; the click listener receives
        // this view.
        loadBitmaps();
        paint = new Paint();
        paint.setAntiAlias(true);

        this.setOnClickListener(new DotAxisClickListener(this));


        //读取自定义属性
        final TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.DotAxisView);


        //设置主数据线的颜色
        dataLineColor = ta.getColor(R.styleable.DotAxisView_data_line_color, 0xFF000000);
        //设置参照线的线条颜色
        baselineColor = ta.getColor(R.styleable.DotAxisView_baseline_line_color, 0xFF888888);
        //设置主数据线的尺寸
        dataLineSize = ta.getDimensionPixelSize(R.styleable.DotAxisView_data_line_size, 20);
        //设置参照数据线的尺寸
        baselineSize = ta.getDimensionPixelSize(R.styleable.DotAxisView_baseline_line_size, 20);


        // Picked once at construction from the night-mode setting; a later mode change does not
        // update it.
        fillColor = ThemeUtils.isNightMode() ? Color.parseColor("#66332b1a") : Color.parseColor("#cea559");

        ta.recycle();

        // In the layout editor the chart is filled with fixed demo series so the preview shows a
        // curve.
        if (isInEditMode()) {
            loadDemoData();
        }

    }

    /**
     * 主方法，用于绘制主体内容
     *
     * @param canvas 画布
     */
    private void drawChart(Canvas canvas) {
        //背景
        drawAxisBackground(canvas);
        //点阵
        if (data != null && data.size() > 0) {
            // The background lines are drawn before the baseline curve, so the curve sits on top
            // of them.
            drawDots(canvas, data.get(0));
            drawBaseline(canvas, data.get(0));
        }
        //曲线
        if (data != null && data.size() > 1) {
            // Later series are drawn in order, so each paints over the ones before it.
            for (int i = 1; i < data.size(); i++) {
                drawDataSeries(canvas, data.get(i));
            }
        }
    }

    /**
     * 画基线
     *
     * @param canvas 画布
     * @param input  数据
     */

    private void drawBaseline(Canvas canvas, List<DataPoint> input) {
        if (input == null || input.size() < 1) {
            return;
        }
        List<PointF> list = toPoints(input);
        paint.setStrokeWidth(baselineSize);
        paint.setColor(baselineColor);
        paint.setStyle(Paint.Style.STROKE);
        drawSmoothCurve(canvas, list, paint);
        // Half the bitmap height is used for both axes to centre each dot on its point.
        float centerOffset = 0.5f * baselineDotBitmap.getHeight();
        for (int i = 0; i < list.size(); i++) {
            PointF p = list.get(i);
            canvas.drawBitmap(baselineDotBitmap, p.x - centerOffset, p.y - centerOffset, paint);
        }
    }

    private void drawAxisBackground(Canvas canvas) {
        if (axisBackground != null) {
            float density = getResources().getDisplayMetrics().density;
            // Roughly 1 dp in pixels plus 0.5 before truncation. The bounds reach this far past
            // the plot area on the left, top and right, and twice as far below the origin.
            float offset = 1 * density + 0.5f;
            axisBackground.setBounds((int) (getO().x - offset), (int) (getContentTop() - offset), (int) (getContentRight() + offset), (int) (getO().y + 2 * offset));
            axisBackground.draw(canvas);
        }
    }

    /**
     * 画主数据
     *
     * @param canvas 画布
     * @param input  数据
     */
    private void drawDataSeries(Canvas canvas, List<DataPoint> input) {
        List<PointF> list = toPoints(input);
        if (input == null || input.size() < 1 || (list == null || list.isEmpty())) {
            return;
        }
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        // The fill path starts on the X axis below the first point, rises to it, follows the same
        // cubic segments as the stroke and drops back under the last point; the fill closes it
        // along the axis.
        path.moveTo(list.get(0).x, getO().y);
        //从底部开始绘制
        path.lineTo(list.get(0).x, list.get(0).y);
        for (int i = 1; i < list.size(); i++) {
            int preIndex = i - 1;

            PointF[] controlPoints = controlPoints(list, preIndex);

            PointF c1 = controlPoints[0];
            PointF c2 = controlPoints[1];

            path.cubicTo(c1.x, c1.y, c2.x, c2.y, list.get(i).x, list.get(i).y);
        }
        //最后绘制完回到底部
        path.lineTo(list.get(list.size() - 1).x, getO().y);
        canvas.drawPath(path, paint);

        path.reset();
        // Stroke and dots come after the fill so they stay visible over it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dataLineColor);
        paint.setStrokeWidth(dataLineSize);
        drawSmoothCurve(canvas, list, paint);
        float centerOffset = 0.5f * dataDotBitmap.getHeight();
        for (int i = 0; i < list.size(); i++) {
            PointF p = list.get(i);
            canvas.drawBitmap(dataDotBitmap, p.x - centerOffset, p.y - centerOffset, paint);
        }
    }

    /**
     * 编辑模式下的演示数据，该函数主要完成了以下工作：
     * 1.初始化了折线数据
     * 2.初始化了X轴的数据源
     * 3.初始化了Y轴的数据源
     */
    private void loadDemoData() {
        // The flat 250 series labelled Y0 to Y8 goes to index 0 and becomes the baseline and the X
        // labels; the varying series becomes the filled series at index 1.
        float[] xData = new float[]{100, 200, 300, 100, 200, 100, 200, 200, 300};
        float[] yData = new float[]{250f, 250f, 250f, 250f, 250f, 250f, 250f, 250f, 250f,};
        List<List<DataPoint>> result = new ArrayList<>();
        List<DataPoint> yList = new ArrayList<>();

        List<DataPoint> xList = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            String xLabel = "X" + i;
            float xValue = xData[i];
            DataPoint x = new DataPoint(xLabel, xValue);
            xList.add(x);
        }

        for (int i = 0; i < yData.length; i++) {
            String yLabel = "Y" + i;
            float yValue = yData[i];
            DataPoint y = new DataPoint(yLabel, yValue);
            yList.add(y);
        }

        result.add(yList);
        result.add(xList);

        //助于理解：setData中是先设置X轴数据，然后设置Y轴数据
        setData(result);
    }


    private void loadBitmaps() {
        dataDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lol_ic_axis_data_dot);
        backgroundLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lol_ic_axis_bg_line);
        // Baseline dots use the same drawable as data dots.
        baselineDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lol_ic_axis_data_dot);
    }


    /**
     * 更新X轴坐标的数据
     */
    private void updateXAxisLabels() {
        if (data == null || data.size() < 1) {
            return;
        }
        // The base view's label list is cleared and refilled in place, one label per point of
        // series 0.
        ArrayList<String> xData = getXAxisData();
        xData.clear();
        List<DataPoint> data = this.data.get(0);

        for (int i = 0; i < data.size(); i++) {
            DataPoint dataPoint = data.get(i);
            xData.add(dataPoint.getLabel());
        }
    }

    /**
     * 更新Y轴坐标的数据
     */
    private void updateYAxisLabels() {
        if (data == null || data.size() < 1) {
            return;
        }

        // flatten Y values
        final float[] yValues;
        int total = 0;
        // Values of every series are collected in order, whatever the number of points in each.
        for (int i = 0; i < data.size(); i++) {
            // Counts the points of all series to size one flat array of values.
            total += data.get(i).size();
        }
        yValues = new float[total];
        int k = 0;
        for (List<DataPoint> series : data) {
            for (DataPoint dp : series) {
                yValues[k++] = dp.getValue();
            }
        }

        //排序后取最小值和最大值
        for (int i = 0; i < yValues.length; i++) {
            for (int j = i; j < yValues.length; j++) {
                if (yValues[i] > yValues[j]) {
                    float t = yValues[j];
                    yValues[j] = yValues[i];
                    yValues[i] = t;

                }
            }
        }

        // When every series is empty, nothing changes and the old ticks and labels remain.
        if (yValues.length == 0) {
            return;
        }
        minValue = yValues[0];
        maxValue = yValues[yValues.length - 1];
        ArrayList<String> yData = getYAxisData();
        yData.clear();


        // Stored because valueToY scales against the first and last tick.
        yTicks = computeAxisTicks(minValue, maxValue);

        // Example: a tick of 150.0 formats as "150" and 2.5 as "2.5"; the prefix and suffix then
        // wrap each label.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");//最多保留两位小数
        for (Double aDouble : yTicks) {
            String p = decimalFormat.format(aDouble);//format 返回的是字符串

            p = yPrefix + p + ySuffix;

            yData.add(p);
        }


    }

    /**
     * 获取主数据
     */
    public List<List<DataPoint>> getData() {
        return data;
    }

    private float getMinY() {
        return 0;
    }

    private float getMaxY() {

        return 0;
    }

    protected float valueToY(float y) {
        float topLimit = 0, bottomLimit = 0;
        // Until ticks exist both limits stay 0.
        if (yTicks != null && yTicks.length > 0) {
            topLimit = yTicks[yTicks.length - 1].floatValue();
            bottomLimit = yTicks[0].floatValue();
        }
        // getMinY adds 0; the value-to-pixel mapping is done by mapValueToY from the data range
        // and the outer ticks.
        return getMinY() + mapValueToY(y, maxValue, minValue, topLimit, bottomLimit);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logInfo("onTouchevent : " + event.getAction());
        return super.onTouchEvent(event);
    }

    /**
     * 绘制折线数据
     *
     * @param data data points
     */
    public void setData(List<List<DataPoint>> data) {
        // data must not be null, since its size is read at once; each series is logged on its own
        // line.
        this.data = data;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append("\n");
            for (int j = 0; j < data.get(i).size(); j++) {
                DataPoint dataPoint = data.get(i).get(j);
                sb.append("," + dataPoint.toString());
            }
        }


        Log.d("DotAxisView", "图表数据:" + sb.toString());
        // X labels first, then Y labels, which also compute the ticks that point mapping uses on
        // the next draw.
        updateXAxisLabels();

        updateYAxisLabels();
        requestLayout();
        invalidate();
    }

    /**
     * 数据对象
     */
    public static class DataPoint {
        /**
         * The label.
         */
        private String label;
        /**
         * The value
         */
        private final float value;

        public DataPoint(String label, float value) {
            this.label = label;
            this.value = value;
        }

        /**
         * Gets the label.
         *
         * @return the label.
         */
        public String getLabel() {
            return label;
        }

        /**
         * Gets the value.
         *
         * @return the value
         */
        public float getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints the value as y and the label as x.
            return "P{" +
                    "y=" + value +
                    ", x='" + label + '\'' +
                    '}';
        }
    }

    /**
     * 设置Y坐标轴标记的前缀和后缀
     *
     * @param prefix 前缀
     * @param suffix 后缀
     */
    public void setYFix(String prefix, String suffix) {
        // Takes effect only when the labels are rebuilt, which happens on the next setData call.
        yPrefix = prefix;
        ySuffix = suffix;
    }
}
