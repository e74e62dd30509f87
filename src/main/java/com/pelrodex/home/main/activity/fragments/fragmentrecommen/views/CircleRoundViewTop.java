/*
 * Clips its children to a rectangle whose top two corners are rounded. Before clipping, it turns
 * on anti-aliasing and bitmap filtering for the canvas.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.ScreenUtils;

import com.pelrodex.home.R;

public class CircleRoundViewTop extends RelativeLayout {

    /**
     * Holds a dimension resource id, not a pixel value. It is converted on every draw, so
     * setDp_round must receive a resource id too.
     */
    private int radiusRes = R.dimen.dp_6;

    public CircleRoundViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The filter clears no paint flags and adds ANTI_ALIAS and FILTER_BITMAP to each paint
        // drawn on this canvas. This smooths edges and scaled images drawn by the children.
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                )
        );
        Path path = new Path();
        // Only the first two x,y pairs, top-left and top-right, are non-zero, so the bottom
        // corners stay square.
        float[] dpArray = new float[8];
        dpArray[0] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[1] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[2] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[3] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[4] = 0;
        dpArray[5] = 0;
        dpArray[6] = 0;
        dpArray[7] = 0;
        path.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()),dpArray, Path.Direction.CW);
        // A clip failure is logged, and drawing continues without the clip.
        try {
            canvas.clipPath(path);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.dispatchDraw(canvas);
    }

    public void setDp_round(int dp_round) {
        radiusRes = dp_round;
    }
}
