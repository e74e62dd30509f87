/*
 * Draws a two-branch tree connector: a stem down from the top centre to lineHeight, a horizontal
 * bar at lineHeight, and two legs down to 2×lineHeight at half a child width in from each edge.
 * Styled attributes set the colour, stroke width, stem height and child width, and onMeasure
 * stores the width and centre that onDraw uses.
 */
package com.pelrodex.zzq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelrodex.view.base.BaseView;
import com.pelrodex.zzq.R;

public class TwoTreeView extends BaseView {

    /**
     * Defaults to black.
     */
    private int pointColor;     //线条颜色
    private float lineWidth;    //线条宽度
    private float lineHeight;   //竖线的高度
    /**
     * Each leg sits half this width in from its edge.
     */
    private float childWidth;   //每个child的宽度，与竖线相关

    private int width;
    private int height;
    private int centerX;
    private int centerY;

    private Paint paint;

    public TwoTreeView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public TwoTreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public TwoTreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes
     * 14 px.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.zzq_TwoTreeView);
        pointColor = ta.getColor(R.styleable.zzq_TwoTreeView_zzq_tree_point_color, Color.BLACK);
        // The default is used as-is, so it means 2 px.
        lineWidth = ta.getDimension(R.styleable.zzq_TwoTreeView_zzq_tree_point_line_width, 2);
        lineHeight = ta.getDimension(R.styleable.zzq_TwoTreeView_zzq_tree_point_line_hight, dpToPx(context, 5));
        // The default of 1 px puts the legs almost on the view's edges.
        childWidth = ta.getDimension(R.styleable.zzq_TwoTreeView_zzq_tree_point_childview_width, 1);
        ta.recycle();

        // The stroke paint is built once and reused on every draw.
        paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pointColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar extends half a stroke past each leg so the corners meet: with childWidth 100,
        // lineWidth 4 and width 500 it runs from x 48 to 452, while the legs are at 50 and 450.
        canvas.drawLine(childWidth / 2 - lineWidth / 2, lineHeight, width - childWidth / 2 + lineWidth / 2, lineHeight, paint);
        canvas.drawLine(centerX, 0, centerX, lineHeight, paint);
        canvas.drawLine(width - childWidth / 2, lineHeight, width - childWidth / 2, lineHeight * 2, paint);
        canvas.drawLine(childWidth / 2, lineHeight, childWidth / 2, lineHeight * 2, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken from the spec size: for example, 600 px gives centerX 300 for the stem.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2;
        centerY = height / 2;
    }
}
