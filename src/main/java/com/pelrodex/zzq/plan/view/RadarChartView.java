/*
 * Draws a radar chart: each added item is a spoke whose point sits at value/maxValue of the
 * radius, over concentric polygon rings, with labels past the outer ring and an optional two-entry
 * legend. Items must be added before setConfig, which sizes the point arrays from the item count.
 * Layout then fixes the center, radius and spoke angle, and computePoints turns them into screen
 * points that onDraw only reads. When touch is enabled, drags and flings change a rotation split
 * into a settled part, accumulatedAngle, and the part from the drag in progress, lastDelta; every
 * change recomputes all points and redraws.
 */
package com.pelrodex.zzq.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View implements GestureDetector.OnGestureListener {
    private Paint paint;
    private Path path;
    private int radius;
    private double angleStep; //多边形角宽度
    private Point center;
    //网格位置点
    private Point[][] points;
    //当前item值位置点
    private Point[] valuePoints;
    //比较项目值位置点
    private Point[] comparePoints;
    //文字位置
    private Point[] labelPoints;
    private List<DataItem> items;
    private List<DataItem> compareItems;
    /**
     * Null until setConfig. hasData checks it, so measuring and drawing are skipped before
     * configuration.
     */
    private ChartConfig config;

    // 偏移角度
    private double rotation = 0;
    // 最后一次移动角度
    private double lastDelta = 0;
    // 累计角度变化
    private double accumulatedAngle = 0;

    private GestureDetector gestureDetector; // 手势识别器
    /**
     * Set on press and cleared on release. While it is true, a running fling stops reposting
     * itself.
     */
    private boolean touching = false; // 是否正在触摸
    private Point movePoint;
    /**
     * Anchor for drag angles. It is replaced whenever a drag passes about 0.9π.
     */
    private Point downPoint;
    //整圆弧度
    private double fullCircle = Math.PI * 2;

    public RadarChartView(Context context) {
        super(context);
        init();
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init () {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        path = new Path();

        if (items == null) {
            items = new ArrayList<>();
        }

        gestureDetector = new GestureDetector(getContext(), this);
        // With long press off, holding still before dragging does not turn the gesture into a long
        // press that would stop scroll callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    private boolean hasData() {
        return config != null && items != null && items.size() > 0;
    }

    // 按当前数据项数分配点位置数组
    public void setConfig(ChartConfig config) {
        // The arrays are filled by computePoints. requestLayout leads to onMeasure, which fills
        // them before the next draw.
        this.config = config;

        //初始化点位置数组
        points = new Point[config.gridCount][items.size()];
        valuePoints = new Point[items.size()];
        if (compareItems != null && compareItems.size() > 0) {
            comparePoints = new Point[compareItems.size()];
        }
        labelPoints = new Point[items.size()];

        requestLayout();
        invalidate();
    }

    /**
     * The point arrays keep their old sizes, so setConfig must run again if the number of items
     * changes.
     */
    public void clear () {
        if (items != null) {
            items.clear();
        }
        if (compareItems != null) {
            compareItems.clear();
        }
    }

    public void addItem(String label, float value, float maxValue) {
        this.items.add(new DataItem(label, value, maxValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!hasData()) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //重新计算半径及中心点位置
        center = new Point(width / 2, height / 2);
        // Halving is integer division done before the ratio: a 1080×800 view gives min 800, half
        // 400, times 0.8 = a 320 px radius centered at (540, 400).
        this.radius = (int) ((Math.min(width, height) / 2) * config.radiusRatio);

        // With 6 items the step is π/3, 60° between spokes.
        angleStep = fullCircle / items.size();

        //计算各点位置
        computePoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        // Drawn in this order so the data polygon lies over the grid and the labels lie over both.
        drawGrid(canvas);
        drawDataPolygon(canvas);
        drawLabels(canvas);
        if (!TextUtils.isEmpty(config.title) && !TextUtils.isEmpty(config.subtitle)) {
            drawLegend(canvas);
        }
    }

    private void drawGrid (Canvas canvas) {
        //中心点
        paint.setColor(config.centerColor);
        // centerColor stays set for the rings and spokes below, since nothing later in this method
        // changes the color.
        canvas.drawCircle(center.x, center.y, config.centerRadius, paint);

        //环形
        for (int i = 0, length = points.length; i < length; i++) {
            path.reset();
            for (int j = 0, pointsLength = points[i].length; j < pointsLength; j++) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(points[i][j].x, points[i][j].y, config.gridPointRadius, paint);
                if (j == 0) {
                    path.moveTo(points[i][j].x, points[i][j].y);
                } else {
                    path.lineTo(points[i][j].x, points[i][j].y);
                }
                // On the last spoke the ring is closed back to its first vertex before it is
                // stroked.
                if (j == points[i].length - 1) {
                    path.lineTo(points[i][0].x, points[i][0].y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.strokeWidth);
            canvas.drawPath(path, paint);
        }

        //半径
        for (int i = 0, length = points[0].length; i < length; i++) {
            path.reset();
            path.moveTo(center.x, center.y);
            for (int j = 0, pointsLength = points.length; j < pointsLength; j++) {
                path.lineTo(points[j][i].x, points[j][i].y);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    private void drawDataPolygon(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.lineColor);
        path.reset();
        //多边形描边
        for (int i = 0, length = valuePoints.length; i < length; i++) {
            if (i == 0) {
                path.moveTo(valuePoints[i].x, valuePoints[i].y);
            } else {
                path.lineTo(valuePoints[i].x, valuePoints[i].y);
            }
        }
        path.lineTo(valuePoints[0].x, valuePoints[0].y);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(config.lineColor);
        canvas.drawPath(path, paint);

        //填充
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.fillColor);
        // setAlpha must follow setColor, because setColor also replaces the alpha; a fillAlpha of
        // 0.2 gives 51 of 255.
        paint.setAlpha((int) (config.fillAlpha * 255));
        canvas.drawPath(path, paint);

        //点
        paint.setStyle(Paint.Style.FILL);
        // Setting the color again also restores the line color's own alpha for the vertex dots.
        paint.setColor(config.lineColor);
        path.reset();
        for (int i = 0; i < valuePoints.length; i++) {
            canvas.drawCircle(valuePoints[i].x, valuePoints[i].y, config.dataPointRadius, paint);
        }

        //绘制比较多边形
        if (compareItems != null && compareItems.size() == items.size()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.compareColor);
            path.reset();
            for (int i = 0, length = valuePoints.length; i < length; i++) {
                canvas.drawCircle(comparePoints[i].x, comparePoints[i].y, config.dataPointRadius, paint);
                if (i == 0) {
                    path.moveTo(comparePoints[i].x, comparePoints[i].y);
                } else {
                    path.lineTo(comparePoints[i].x, comparePoints[i].y);
                }
            }
            path.lineTo(comparePoints[0].x, comparePoints[0].y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.strokeWidth);
            canvas.drawPath(path, paint);
            //填充
            paint.setStyle(Paint.Style.FILL);
            // The fill reuses compareColor and only lowers its alpha.
            paint.setAlpha((int) (config.fillAlpha * 255));
            canvas.drawPath(path, paint);
        }
    }

    private void drawLabels (Canvas canvas) {
        int length = items.size();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.labelColor);
        paint.setTextSize(config.labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < length; i++) {
            // drawText takes the baseline as y, so adding half the text size moves the text down
            // toward the label point; labelSize 40 adds 20 px.
            canvas.drawText(items.get(i).label, labelPoints[i].x, labelPoints[i].y + (config.labelSize /  2), paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        Rect minLabelRect;
        Rect maxLabelRect;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int baseSize;
        int offset;
        baseSize = Math.min(height, width) / 40;

        // In portrait the legend starts at the top of the centered square the chart occupies:
        // 400×600 gives baseSize 10 and offset 100 + 10 = 110.
        if (height > width) {
            offset = (Math.max(height, width) - Math.min(height, width)) / 2 + baseSize;
        } else {
            offset = Math.min(height, width) / 40;
        }

        // In that example the first swatch spans x 10 to 36 and y 110 to 123, being 400/15 = 26
        // wide and 400/30 = 13 high.
        minLabelRect = new Rect(baseSize, offset, baseSize + Math.min(height, width) / 15, offset + Math.min(height, width) / 30);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.fillColor);
        paint.setAlpha((int) (config.fillAlpha * 255));
        canvas.drawRect(minLabelRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is drawn over the translucent fill at full alpha, keeping the fill color's
        // RGB.
        paint.setAlpha(255);
        canvas.drawRect(minLabelRect, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        // Text height equals the swatch height: 13 px in the example, drawn from x 41 with its
        // baseline at 121.
        paint.setTextSize(minLabelRect.bottom - minLabelRect.top);
        canvas.drawText(config.title, minLabelRect.right + (baseSize / 2), minLabelRect.bottom - baseSize / 4, paint);

        // The second swatch is the first one moved down by 2 × baseSize, which is 20 px in the
        // example.
        maxLabelRect = new Rect(baseSize, minLabelRect.top + baseSize * 2, minLabelRect.right, minLabelRect.bottom + baseSize * 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.compareColor);
        paint.setAlpha((int) (config.fillAlpha * 255));
        canvas.drawRect(maxLabelRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawRect(maxLabelRect, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(maxLabelRect.bottom - maxLabelRect.top);
        canvas.drawText(config.subtitle, maxLabelRect.right + (baseSize / 2), maxLabelRect.bottom - baseSize / 4, paint);
    }

    /**
     * 计算各点坐标值
     */
    private void computePoints () {
        //环形
        for (int i = 0, length = points.length; i < length; i++) {
            for (int j = 0, itemLength = points[i].length; j < itemLength; j++) {
                // radius / gridCount is integer division: a radius of 203 with 5 rings gives steps
                // of 40, so the outer ring sits at 200.
                float itemRadius = (radius / config.gridCount) * (i + 1);
                // For j = 0 with no rotation the angle is −π, so sin 0 and cos −1 put the first
                // spoke straight above the center. With 5 items, j = 1 gives about (+0.95r,
                // −0.31r), so spokes run clockwise on screen, and a growing rotation turns the
                // chart clockwise.
                double angle = -(angleStep * j + Math.PI + rotation);
                points[i][j] = new Point(
                        (int) (center.x + (itemRadius * Math.sin(angle))),
                        (int) (center.y + (itemRadius * Math.cos(angle)))
                );
            }
        }

        //当前项
        for (int i = 0, length = valuePoints.length; i < length; i++) {
            DataItem item = items.get(i);
            // A value above maxValue reaches beyond the outer ring. A maxValue of 0 makes the
            // float ratio infinite or NaN.
            float itemRadius = radius * (item.value / item.maxValue);
            double angle = -(angleStep * i + Math.PI + rotation);
            valuePoints[i] = new Point((int) (center.x + (itemRadius * Math.sin(angle))), (int) (center.y + (itemRadius * Math.cos(angle))));

            double maxR = radius * ((config.labelScale));
            // Labels use labelScale horizontally but labelScale − 0.1 vertically: with 1.1 they
            // sit 1.1r out to the sides and 1.0r out above and below.
            labelPoints[i] = new Point((int) (center.x + (maxR * Math.sin(angle))), (int) (center.y + radius * (config.labelScale - 0.1) * Math.cos(angle)));

            if (compareItems != null) {
                DataItem item1 = compareItems.get(i);
                itemRadius = radius * (item1.value / item1.maxValue);
                comparePoints[i] = new Point((int) (center.x + (itemRadius * Math.sin(angle))), (int) (center.y + (itemRadius * Math.cos(angle))));
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        touching = true;
        downPoint = new Point((int)e.getX(), (int)e.getY());
        // Returning true claims the gesture, so later scroll and fling events reach this view.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 为了在touch时消费事件，这里必须返回true
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        movePoint = new Point((int)e2.getX(), (int)e2.getY());
        // Angle from the press point to the finger, measured at the center. It is positive for
        // clockwise drags on screen, and −1 if either point lies exactly on the center.
        lastDelta = angleBetween(center, downPoint, movePoint);
        // Rotation is set absolutely, as the settled angle plus this drag, so repeated scroll
        // callbacks do not add up.
        rotation = accumulatedAngle + lastDelta;
        computePoints();
        invalidate();
        // 约 0.9π
        if (lastDelta >= 2.8274333133294083) {
            // acos cannot report more than π. So before a clockwise drag gets there, its angle is
            // folded into accumulatedAngle and the anchor moves to the finger; the next delta
            // starts again from 0 and the rotation stays continuous.
            accumulatedAngle = accumulatedAngle + lastDelta;
            lastDelta = 0;
            //更换downPoint
            downPoint = new Point((int)e2.getX(), (int)e2.getY());
        }
        return true;
    }

    private float angleBetween(Point v, Point a, Point c) {
        float angle = 0f;
        if ( v != null && a != null && c != null ) {
            float ax = a.x - v.x;
            float ay = a.y - v.y;
            float cx = c.x - v.x;
            float cy = c.y - v.y;

            // Product of the two vector lengths; dividing the dot product by it gives the cosine
            // of the angle.
            float d = (float) Math.sqrt(ax * ax + ay * ay) * (float) Math.sqrt(cx * cx + cy * cy);
            if (d == 0) {
                angle = -1;
            } else {
                angle = (float) Math.acos((ax * cx + ay * cy) / d);

                Point vector1 = new Point(a.x - v.x, a.y - v.y);
                Point vector2 = new Point(c.x - a.x, c.y - a.y);

                // The cross product of (a − v) and (c − a) equals that of (a − v) and (c − v), so
                // its sign gives the turn direction. For example, v (0,0), a (0,−10), c (10,0)
                // gives angle π/2 and cross 100: a clockwise turn on screen, kept positive.
                if (vector1.x * vector2.y - vector1.y * vector2.x < 0) {
                    angle = -angle;
                }
            }
        }
        return angle;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!config.flingEnabled) return true;
        // Fling speed in px/s sets the step size. The start-to-end angle around the center only
        // decides its sign.
        double velocityXY = Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        double v = angleBetween(center, new Point((int)e1.getX(), (int)e1.getY()), new Point((int)e2.getX(), (int)e2.getY()));
        double delta = (v > 0) ? (velocityXY / 50) : -(velocityXY / 50);
        // 抛出后开始惯性滚动
        postDelayed(new RadarChartView.FlingRunnable(delta), 16);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, events go to the default View handling and the gesture detector is never
        // fed.
        if (!config.touchEnabled) return super.onTouchEvent(event);
        // The release is handled before the detector sees it, so touching is already false when
        // onFling starts the inertia chain. The remainder keeps accumulatedAngle within one turn
        // and keeps its sign.
        if (event.getAction() == MotionEvent.ACTION_UP){
            accumulatedAngle = (accumulatedAngle + lastDelta) % fullCircle;
            lastDelta = 0;
            touching = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 惯性滚动
     */
    private class FlingRunnable implements Runnable {

        double delta;

        public FlingRunnable(double delta) {
            this.delta = delta;
        }

        @Override
        public void run() {
            // Example: 2500 px/s gives delta 50. Each frame turns 0.005 × delta radians, 0.25 in
            // the first, and delta shrinks by 5% per frame, so the chain ends after about 78
            // frames, having turned about 4.9 rad.
            accumulatedAngle = (accumulatedAngle + delta * 0.005) % fullCircle;
            rotation = accumulatedAngle;
            computePoints();
            invalidate();
            // A new press sets touching and ends the chain. Otherwise it stops once delta falls to
            // 1 or below; the 16 ms delay is about one frame at 60 Hz.
            if (!touching && Math.abs(delta) > 1) {
                postDelayed(new RadarChartView.FlingRunnable(delta * 0.95), 16);
            }
        }
    }

    private class DataItem {
        String label;
        float value;
        float maxValue;

        public DataItem(String label, float value, float maxValue) {
            this.label = label;
            this.value = value;
            this.maxValue = maxValue;
        }
    }

    /**
     * Setters return this for chaining. The view keeps this object, not a copy, so later changes
     * show on the next draw, but the ring count stays as set when setConfig sized the arrays.
     */
    public static class ChartConfig {
        /**
         * Must be at least 1, since it divides the radius and sets the number of rings.
         */
        private int gridCount = 5;
        private int gridPointRadius = 2;

        private int centerRadius = 5;
        private float radiusRatio = 0.8f;
        private int fillColor = 0xFF268415;
        private int lineColor = 0xFF268415;
        private int compareColor = 0xFFCD2626;
        private int centerColor = 0x88985615;
        private int dataPointRadius = 5;
        private int strokeWidth = 1;
        private float fillAlpha = 0.2f; //[0, 1]
        private int labelSize = 40;
        private int labelColor = 0x88985615;

        /**
         * Label distance as a multiple of the radius; 1.1 places labels just outside the outer
         * ring.
         */
        private float labelScale = 1.1f;

        private boolean touchEnabled = false;
        private boolean flingEnabled = false;

        private String title;
        private String subtitle;

        public ChartConfig setRadiusRatio(float radiusRatio) {
            this.radiusRatio = radiusRatio;
            return this;
        }

        public ChartConfig setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public ChartConfig setFlingEnabled(boolean flingEnabled) {
            this.flingEnabled = flingEnabled;
            return this;
        }

        public ChartConfig setLabelScale(float labelScale) {
            this.labelScale = labelScale;
            return this;
        }

        public ChartConfig setCenterRadius(int centerRadius) {
            this.centerRadius = centerRadius;
            return this;
        }

        public ChartConfig setTouchEnabled(boolean touchEnabled) {
            this.touchEnabled = touchEnabled;
            return this;
        }

        public ChartConfig setFillAlpha(float fillAlpha) {
            this.fillAlpha = fillAlpha;
            return this;
        }

        public ChartConfig setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public ChartConfig setGridCount(int gridCount) {
            this.gridCount = gridCount;
            return this;
        }

        public ChartConfig setGridPointRadius(int gridPointRadius) {
            this.gridPointRadius = gridPointRadius;
            return this;
        }

        public ChartConfig setLabelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        public ChartConfig setLabelSize(int labelSize) {
            this.labelSize = labelSize;
            return this;
        }

        public ChartConfig setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public ChartConfig setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public ChartConfig setDataPointRadius(int dataPointRadius) {
            this.dataPointRadius = dataPointRadius;
            return this;
        }
    }
}
