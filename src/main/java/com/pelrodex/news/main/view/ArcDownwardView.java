/*
 * Fills a screen-wide shape whose top edge is straight and whose bottom edge bows downward as a
 * curve, in a color that can be changed at runtime. The shape is built once in init from the
 * screen width and a 198dp height, and onDraw only repaints that stored path with the current
 * backColor.
 */
package com.pelrodex.news.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.view.base.BaseView;

public class ArcDownwardView extends BaseView {
    private Paint paint;
    private Path path;

    private int backColor;

    public ArcDownwardView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ArcDownwardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ArcDownwardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        contentWidth = ScreenUtil2.getScreenWidth(context);
        contentHeight = ScreenUtil2.dpToPx(198.0F, context);
        backColor = getResources().getColor(R.color.b_2);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // With height h, the sides drop to 2h/3 and the curve's control point sits at (width/2,
        // h), so the quadratic's midpoint lands at 0.25·2h/3 + 0.5·h + 0.25·2h/3 = 5h/6, the
        // lowest point of the arc.
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(contentWidth, 0);
        path.lineTo(contentWidth, (contentHeight / 3.0F * 2.0F));
        path.quadTo(contentWidth / 2.0F, contentHeight, 0, (contentHeight / 3.0F * 2.0F));
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backColor);
        canvas.drawPath(path, paint);
    }

    public void setChangeBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }
}
