/*
 * Custom view that fills a light grey shape against the right screen edge: a band of fixed width
 * whose left side bows leftward along a quadratic curve. setOffset stores how far the curve bulges
 * and invalidates, and onDraw rebuilds the five reused points and the path from the current
 * height, screen width and offset on every frame.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.base.util.ScreenUtil2;

public class LookMoreView extends View {
    private Context context;
    private Paint paint;
    private String strokeColor = "#D8D8D8";
    private Path path;
    private int offset = 0;
    /**
     * Band width, 50 dp converted to pixels in the constructor.
     */
    private int width = 0;
    /**
     * Allocated once in init and overwritten on each draw: top-right corner, top of curve, curve
     * control point, bottom of curve, bottom-right corner.
     */
    private Point[] points = new Point[5];

    public LookMoreView(Context context) {
        this(context, null);
    }

    public LookMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LookMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.width = ScreenUtil2.dpToPx(50.0F, context);
        init();
    }

    private void init() {
        points[0] = new Point(0, 0);
        points[1] = new Point(0, 0);
        points[2] = new Point(0, 0);
        points[3] = new Point(0, 0);
        points[4] = new Point(0, 0);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor(strokeColor));

        path = new Path();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int topPadding = 0;

        // Points are placed from the screen width, not this view's width, so the shape sits at the
        // view's right edge only when the view spans the full screen.
        int screenWidth = ScreenUtil2.getScreenWidth(context);

        points[0].x = screenWidth;
        points[0].y = topPadding;
        points[1].x = screenWidth - width;
        points[1].y = topPadding;
        // The control point moves by twice the offset because a quadratic curve reaches only
        // halfway to its control point. With the ends at x 930 and the control at 890, the curve's
        // tip lands at 910, exactly an offset of 20 left of the band.
        points[2].x = screenWidth - width - offset * 2;
        points[2].y = topPadding + height / 2;
        points[3].x = screenWidth - width;
        points[3].y = topPadding + height;
        points[4].x = screenWidth;
        points[4].y = topPadding + height;

        canvas.drawColor(Color.TRANSPARENT);

        path.reset();

        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points[1].x, points[1].y);
        path.quadTo(points[2].x, points[2].y, points[3].x, points[3].y);

        path.lineTo(points[4].x, points[4].y);
        path.close();

        canvas.drawPath(path, paint);

    }
}
