/*
 * Clips its children to a rectangle rounded only at the top-right and bottom-left corners, which
 * gives a diagonal shape.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.ScreenUtils;

import com.pelrodex.home.R;

public class CircleRoundViewLeftbottomRighttop extends RelativeLayout {

    /**
     * Holds a dimension resource id, not pixels. It is converted through ScreenUtils on each draw,
     * and setDp_round replaces it.
     */
    private int radiusRes = R.dimen.dp_5;

    public CircleRoundViewLeftbottomRighttop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The pairs follow the order top-left, top-right, bottom-right, bottom-left. Indices 2–3
        // round the top-right corner, indices 6–7 round the bottom-left, and the other corners
        // stay square.
        float[] dpArray = new float[8];
        dpArray[0] = 0;
        dpArray[1] = 0;
        dpArray[2] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[3] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[4] = 0;
        dpArray[5] = 0;
        dpArray[6] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[7] = ScreenUtils.getDimensionPixels(radiusRes);
        path.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()),dpArray, Path.Direction.CW);
        // If clipPath throws, the trace is printed and the children draw without the rounded clip.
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
