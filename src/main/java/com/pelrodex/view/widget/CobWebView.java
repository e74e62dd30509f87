/*
 * Draws a hexagonal radar chart: concentric hexagon rings, three diagonals through the centre, and
 * a filled polygon whose six corners sit at per-axis levels. init reads colours and stroke widths
 * from XML attributes, then derives the ring unit (cellSize), the outer scale and the radius.
 * onMeasure uses the resulting diameter as the preferred size. Each onDraw first recomputes the
 * content area, centre and value corners in getCanvasSizeAttrs, because makeVertex and
 * updateVertices read the shared centerX, centerY and cellSize; it then paints the layers.
 * setAreaData turns levels into per-axis scales and schedules a redraw.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.view.R;

import java.util.ArrayList;
import java.util.List;

public class CobWebView extends View {

    /**
     * 默认 px, 几何六边形最小边单元长度
     */
    private float cellSize = 44.0f;
    /**
     * 比例，外层六边形顶点占中心顶点长度比例
     */
    private final float ratio = 1.5f;
    private Context context;
    private Paint paint;
    /**
     * Outermost ring index. computeScale clamps every level into [minLevel, maxLevel], and
     * drawLevels draws one hexagon per level from 1 up to this value.
     */
    private int maxLevel = 5;
    private int minLevel = 1;
    /**
     * 六个顶点
     */
    private final int vertexCount = 6;
    /**
     * Outer circumradius in px, kept equal to cellSize * scale. init sets it from the attribute,
     * and getCanvasSizeAttrs only ever lowers it to fit the content area.
     */
    private float radius;
    /**
     * Scale of the outermost ring: computeScale(maxLevel), which is 5.5 with the defaults.
     * drawCross uses it so the diagonals end at the outer hexagon's corners.
     */
    private float scale;
    /**
     * Holds one scale per axis (level + 0.5 after clamping), not raw levels. updateVertices reads
     * indices 0 to 5 and multiplies each by cellSize to get the distance from the centre.
     */
    private float[] areaValues;
    /**
     * Value polygon corners in path order (top, upper-left, lower-left, bottom, lower-right,
     * upper-right), rebuilt on every draw.
     */
    private List<Vertex> vertices;

    // 画布绘图属性
    private float measuredWidth;
    /**
     * Written by measureWidth/measureHeight and read by getCanvasSizeAttrs to derive the content
     * area.
     */
    private float measuredHeight;
    /**
     * Before layout this holds the chart's natural size (2 * radius) used by onMeasure.
     * getCanvasSizeAttrs later overwrites it with the measured size minus padding.
     */
    private float contentWidth;
    private float contentHeight;
    /**
     * Chart centre in view coordinates. makeVertex and updateVertices read it, so
     * getCanvasSizeAttrs must set it before any geometry is built.
     */
    private float centerX;
    private float centerY;

    // 蜘蛛网属性
    private int backgroundColor;
    /**
     * Circumradius of the innermost ring in px. init divides it by ratio to get cellSize, so the
     * default 66 gives back 44.
     */
    private int internalRadius;
    private int hexStrokeWidth;
    private int crossStrokeWidth;
    private int areaStrokeWidth;
    private int hexColor;
    private int crossColor;
    private int areaColor;
    private int areaFillColor;

    public CobWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CobWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public CobWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /*测量高度*/
    private int measureHeight(int heightMeasureSpec) {
        // 父节点约束，子节点的最小高度，最小宽度
        int minH = getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the parent's size. Otherwise the content height plus vertical padding is
        // used, capped at the offered size under AT_MOST. With defaults and no padding the content
        // is 484 px, so AT_MOST 300 yields 300.
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeH == MeasureSpec.EXACTLY) {
            // 直接填充父节点宽高
            measuredHeight = specSizeH;
        } else {
            // 使用最小宽高
            measuredHeight = contentHeight + minH;
            if (specModeH == MeasureSpec.AT_MOST) {
                // 容器大于内容，使用最小宽度，否则最大宽度，即父容器宽度
                measuredHeight = Math.min(measuredHeight, specSizeH);
            }
        }
        return (int) measuredHeight;
    }

    /*等级限制在 [minLevel, maxLevel] 内，并换算为比例*/
    private float computeScale(int level) {
        // Clamps the level to [minLevel, maxLevel] and returns ratio + level - 1, i.e. level +
        // 0.5. Level 0 becomes 1 and yields 1.5, level 3 yields 3.5, and level 9 becomes 5 and
        // yields 5.5.
        int limitMinLevel = level < minLevel ? minLevel : level;
        int limitLevel = limitMinLevel > maxLevel ? maxLevel : limitMinLevel;
        return ratio + limitLevel - 1;
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        // 父节点约束，子节点的最小高度，最小宽度
        int minW = getPaddingLeft() + getPaddingRight();
        // Same rule as measureHeight, using horizontal padding and contentWidth.
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeW == MeasureSpec.EXACTLY) {
            // 直接填充父节点宽高
            measuredWidth = specSizeW;
        } else {
            // 使用最小宽高
            measuredWidth = contentWidth + minW;
            if (specModeW == MeasureSpec.AT_MOST) {
                // 容器大于内容，使用最小宽度，否则最大宽度，即父容器宽度
                measuredWidth = Math.min(measuredWidth, specSizeW);
            }
        }
        return (int) measuredWidth;
    }

    /**
     * 计算等级对应 Vertex
     */
    private Vertex makeVertex(float scale) {
        // Returns the upper-right corner of a pointy-top hexagon with circumradius cellSize *
        // scale. That corner lies at 30 degrees, so its vertical offset is half the radius and its
        // horizontal offset is radius * cos 30. Width and height keep these offsets so callers can
        // mirror the point into other quadrants. Example: cellSize 44 and scale 5.5 give radius
        // 242, height 121 and width about 209.6.
        float lineH = cellSize * scale / 2.0f;
        float y = centerY - lineH;
        float lineW = cellSize * scale * (float) Math.cos(Math.PI / 6);
        float x = centerX + lineW;

        Vertex vertex = new Vertex();
        vertex.setWidth(lineW);
        vertex.setHeight(lineH);
        vertex.setX(x);
        vertex.setY(y);
        return vertex;
    }

    /**
     * 根据当前成员 areaValues 构造值多边形顶点信息 List<Vertex> vertices
     */
    private void updateVertices() {
        // A null or empty array leaves the previous vertices as they are; otherwise indices 0 to 5
        // are read, one per axis.
        if (areaValues == null || areaValues.length == 0) {
            return;
        }

        Vertex tempVertex;
        Vertex vertexOne;
        Vertex vertexTwo;
        Vertex vertexThree;
        Vertex vertexFour;
        Vertex vertexFive;
        Vertex vertexSix;

        // The top and bottom axes are vertical, so the corner is simply scale * cellSize straight
        // up or down from the centre.
        float lineLength = areaValues[0] * cellSize;
        vertexOne = new Vertex();
        vertexOne.setX(centerX);
        vertexOne.setY(centerY - lineLength);
        vertexOne.setWidth(0);
        vertexOne.setHeight(lineLength);

        // Upper-left mirrors makeVertex's upper-right corner across the vertical axis by
        // subtracting its width from centerX.
        tempVertex = makeVertex(areaValues[1]);
        vertexTwo = new Vertex();
        vertexTwo.setX(centerX - tempVertex.getWidth());
        vertexTwo.setY(centerY - tempVertex.getHeight());
        vertexTwo.setWidth(tempVertex.getWidth());
        vertexTwo.setHeight(tempVertex.getHeight());

        // Lower-left is mirrored both horizontally and vertically.
        tempVertex = makeVertex(areaValues[2]);
        vertexThree = new Vertex();
        vertexThree.setX(centerX - tempVertex.getWidth());
        vertexThree.setY(centerY + tempVertex.getHeight());
        vertexThree.setWidth(tempVertex.getWidth());
        vertexThree.setHeight(tempVertex.getHeight());

        lineLength = areaValues[3] * cellSize;
        vertexFour = new Vertex();
        vertexFour.setX(centerX);
        vertexFour.setY(centerY + lineLength);
        vertexFour.setWidth(0);
        vertexFour.setHeight(lineLength);

        // Lower-right keeps makeVertex's x and mirrors y below the centre; upper-right below uses
        // makeVertex's point unchanged.
        tempVertex = makeVertex(areaValues[4]);
        vertexFive = new Vertex();
        vertexFive.setX(tempVertex.getX());
        vertexFive.setY(centerY + tempVertex.getHeight());
        vertexFive.setWidth(tempVertex.getWidth());
        vertexFive.setHeight(tempVertex.getHeight());

        tempVertex = makeVertex(areaValues[5]);
        vertexSix = new Vertex();
        vertexSix.setX(tempVertex.getX());
        vertexSix.setY(tempVertex.getY());
        vertexSix.setWidth(tempVertex.getWidth());
        vertexSix.setHeight(tempVertex.getHeight());

        // Cleared and refilled in place, so drawArea sees exactly six points in path order.
        vertices.clear();
        vertices.add(vertexOne);
        vertices.add(vertexTwo);
        vertices.add(vertexThree);
        vertices.add(vertexFour);
        vertices.add(vertexFive);
        vertices.add(vertexSix);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);

        // Every axis starts at the minimum level's scale (1.5), so the value polygon matches the
        // innermost ring until setAreaData is called.
        vertices = new ArrayList<>(vertexCount);
        float avgDefLevelScale = computeScale(minLevel);
        areaValues = new float[]{avgDefLevelScale, avgDefLevelScale, avgDefLevelScale, avgDefLevelScale, avgDefLevelScale, avgDefLevelScale};

        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CobWebView, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(R.styleable.CobWebView_cobweb_background, Color.YELLOW);
        // The default attribute value is the innermost ring's circumradius for the starting
        // cellSize: 44 * 1.5 = 66.
        int defInnerRadius = (int) (cellSize * ratio);
        internalRadius = typedArray.getDimensionPixelSize(R.styleable.CobWebView_cobweb_internalRadius, defInnerRadius);
        hexStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CobWebView_cobweb_hexWidth, 2);
        crossStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CobWebView_cobweb_crossWidth, 2);
        areaStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CobWebView_cobweb_areaWidth, 2);
        hexColor = typedArray.getColor(R.styleable.CobWebView_cobweb_hexColor, Color.WHITE);
        crossColor = typedArray.getColor(R.styleable.CobWebView_cobweb_crossColor, Color.WHITE);
        areaColor = typedArray.getColor(R.styleable.CobWebView_cobweb_areaColor, Color.WHITE);
        areaFillColor = typedArray.getColor(R.styleable.CobWebView_cobweb_areaBack, Color.RED);

        // cellSize is re-derived from the attribute, and the outer radius follows from it. With
        // defaults, 66 / 1.5 = 44 and 44 * 5.5 = 242, giving a natural content size of 484 px.
        cellSize = internalRadius / ratio;
        scale = computeScale(maxLevel);
        radius = cellSize * scale;
        contentWidth = radius * 2;
        contentHeight = radius * 2;
    }

    /**
     * 填充背景色
     */
    private void drawBackground(Canvas canvas) {
        // SRC mode replaces every pixel with the colour instead of blending over existing content.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
    }

    //region 绘制多边形

    /**
     * 绘制的六边形，代表某一等级
     */
    private void drawHexagon(Canvas canvas, float scale) {
        // The path goes clockwise from the top corner through upper-right, lower-right, bottom,
        // lower-left and upper-left, then closes. All six corners come from one makeVertex call
        // mirrored about the centre.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(hexColor);
        paint.setStrokeWidth(hexStrokeWidth);

        Path path = new Path();

        float lineLength;
        float top = centerY - cellSize * scale;
        float bottom = centerY + cellSize * scale;

        path.moveTo(centerX, top);
        Vertex vertex = makeVertex(scale);
        float startX = vertex.getX();
        float startY = vertex.getY();
        float lineHeight = vertex.getHeight();
        float lineWidth = vertex.getWidth();

        // 第二条
        path.lineTo(startX, startY);
        // 第三条,固定步长重复
        lineLength = lineHeight;
        path.lineTo(startX, centerY + lineLength);
        lineLength = lineWidth;
        path.lineTo(centerX, bottom);
        startX = centerX - lineLength;
        path.lineTo(startX, centerY + lineHeight);
        path.lineTo(startX, startY);

        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制网状多边形
     */
    private void drawLevels(Canvas canvas) {
        // Levels 1 to maxLevel map to scales 1.5 to 5.5, so rings are one cellSize apart and the
        // innermost sits at 1.5 cells.
        float lineScale;
        for (int i = 0; i < maxLevel; i++) {
            lineScale = computeScale(i + 1);
            drawHexagon(canvas, lineScale);
        }
    }
    //endregion

    //region 绘制十字交叉线 & 度量层级值连接线
    private void drawCross(Canvas canvas) {
        // Three lines through the centre join opposite corners of the outer hexagon: a vertical
        // line of length 2 * radius, then upper-right to lower-left, then lower-right to
        // upper-left.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(crossColor);
        paint.setStrokeWidth(crossStrokeWidth);

        float startX = centerX;
        float startY = centerY - radius;
        float stopX = centerX;
        float stopY = centerY + radius;

        canvas.drawLine(startX, startY, stopX, stopY, paint);


        Vertex vertex = makeVertex(scale);
        startX = vertex.getX();
        startY = vertex.getY();
        stopX = centerX - vertex.getWidth();
        stopY = centerY + vertex.getHeight();

        canvas.drawLine(startX, startY, stopX, stopY, paint);

        startX = vertex.getX();
        startY = centerY + vertex.getHeight();
        stopX = centerX - vertex.getWidth();
        stopY = vertex.getY();

        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private void drawArea(Canvas canvas) {
        // Nothing is drawn until updateVertices has filled the list.
        if (vertices == null || vertices.size() == 0) {
            return;
        }

        Path path = new Path();
        Vertex v;
        for (int i = 0; i < vertices.size(); i++) {
            v = vertices.get(i);
            // Index 0 starts the path, and index 5 adds the last corner and closes back to the
            // top. Every other index is a plain lineTo.
            switch (i) {
                case 0:
                    path.moveTo(v.getX(), v.getY());
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                default:
                    path.lineTo(v.getX(), v.getY());
                    break;
                case 5:
                    path.lineTo(v.getX(), v.getY());
                    path.close();
                    break;
            }
        }

        // The fill is painted after the outline using the same path, so it covers the inner half
        // of the stroke.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(areaColor);
        paint.setStrokeWidth(areaStrokeWidth);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(areaFillColor);
        canvas.drawPath(path, paint);
    }
    //endregion

    /*绘制画布前，获取画布属性，设置对应 px 值*/
    private void getCanvasSizeAttrs() {
        // The content area is the measured size minus padding. If it is smaller than the outer
        // diameter, radius shrinks to half of it and cellSize follows, keeping radius = cellSize *
        // scale. Example: 300 px wide with no padding gives radius 150 and cellSize about 27.3.
        // Zero or negative sizes leave the radius untouched.
        contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        contentHeight = measuredHeight - getPaddingTop() - getPaddingBottom();

        // 内容区小于蜘蛛网直径时，缩小半径以适应
        float doubleRadius = radius * 2;
        if (contentWidth > 0 && contentWidth < doubleRadius) {
            radius = contentWidth / 2;
            cellSize = radius / scale;
        }

        if (contentHeight > 0 && contentHeight < radius * 2) {
            radius = contentHeight / 2;
            cellSize = radius / scale;
        }

        // The centre must be set before updateVertices, which places every corner relative to it.
        centerX = getPaddingLeft() + contentWidth / 2;
        centerY = getPaddingTop() + contentHeight / 2;

        updateVertices();
    }

    /**
     * Geometry is recomputed on each draw. Layers are then painted back to front: background,
     * diagonals, rings, and the value polygon on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getCanvasSizeAttrs();

        // draw bg
        drawBackground(canvas);

        // draw cross
        drawCross(canvas);

        //draw levels
        drawLevels(canvas);

        // draw value
        drawArea(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /*传值*/
    public void setAreaData(int[] levels) {
        // Null or empty input is ignored. Each of the six axes takes the matching level, clamped
        // and converted by computeScale. Axes past the end of the array get the minimum level, and
        // extra entries are unused. Example: {3, 9} gives {3.5, 5.5, 1.5, 1.5, 1.5, 1.5}.
        // invalidate schedules onDraw, which rebuilds the vertices.
        if (levels == null || levels.length == 0) {
            return;
        }
        for (int i = 0; i < vertexCount; i++) {
            if (i >= levels.length) {
                areaValues[i] = computeScale(minLevel);
            } else {
                areaValues[i] = computeScale(levels[i]);
            }
        }
        invalidate();
    }

    /**
     * Holds a corner in view coordinates (x, y) plus its horizontal and vertical distances from
     * the centre (width, height), so the same offsets can be mirrored into other quadrants.
     */
    private class Vertex {
        float x;
        float y;
        float width;
        float height;

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
