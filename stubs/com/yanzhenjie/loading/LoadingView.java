/* Stand-in for com.yanzhenjie:loading (not served here; recyclerview-swipe's load-more row inflates it): three dots in
   the given colours, the brightest one moving while the view is shown. */
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xff999999, 0xff999999, 0xff999999};
    private int step;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        colors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int d = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(d * 5, widthSpec), resolveSize(d * 2, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 10f, getHeight() / 4f);
        for (int k = 0; k < 3; k++) {
            paint.setColor(colors[k]);
            paint.setAlpha(k == step % 3 ? 255 : 110);
            canvas.drawCircle(getWidth() / 2f + (k - 1) * 3 * r, getHeight() / 2f, r, paint);
        }
        if (isShown()) {
            step++;
            postInvalidateDelayed(300);
        }
    }
}
