/*
 * Clips everything its children draw to a rectangle with all four corners rounded by a single
 * radius.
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

public class CircleRoundView extends RelativeLayout {

    /**
     * Holds a dimension resource id, not pixels. ScreenUtils converts it on every draw, so
     * setDp_round must also be given a resource id.
     */
    private int radiusRes = R.dimen.dp_4;

    public CircleRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()), ScreenUtils.getDimensionPixels(radiusRes), ScreenUtils.getDimensionPixels(radiusRes), Path.Direction.CW);
        // If clipPath throws, the stack trace is printed and the children are drawn without
        // clipping.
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
