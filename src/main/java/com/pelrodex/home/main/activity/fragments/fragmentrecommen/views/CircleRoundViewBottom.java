/*
 * Clips its children's drawing so that only the two bottom corners are rounded, using the radius
 * held in radiusRes.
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

public class CircleRoundViewBottom extends RelativeLayout {

    /**
     * Holds a dimension resource id that is converted to pixels on each draw. setDp_round stores
     * its argument the same way.
     */
    private int radiusRes = R.dimen.dp_10;

    public CircleRoundViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The eight radii are x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the last two pairs are non-zero, so the top corners stay square.
        float[] dpArray = new float[8];
        dpArray[0] = 0;
        dpArray[1] = 0;
        dpArray[2] = 0;
        dpArray[3] = 0;
        dpArray[4] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[5] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[6] = ScreenUtils.getDimensionPixels(radiusRes);
        dpArray[7] = ScreenUtils.getDimensionPixels(radiusRes);

        path.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()), dpArray, Path.Direction.CW);
        // A failed clip is only logged, and the children then draw unclipped.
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
