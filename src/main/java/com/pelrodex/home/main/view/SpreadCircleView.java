/*
 * Draws three white circles that grow from the center and fade on a 3000 ms loop. Each frame works
 * out the positions from the uptime clock and then asks for the next frame.
 */
package com.pelrodex.home.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 向外扩散的圆：三个圆从中心依次放大并渐隐，循环播放（只在显示时重绘）。
 */
public class SpreadCircleView extends View {
    private static final int COUNT = 3;
    private static final long PERIOD = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpreadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Phase runs from 0 to 1 across each period, from the shared clock, so redraws need no
        // stored state.
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int i = 0; i < COUNT; i++) {
            // Circles are spaced a third of a cycle apart: at phase 0.5 they sit at 0.5, 0.833 and
            // 0.167 of the maximum radius.
            float f = (phase + i / (float) COUNT) % 1f;
            // Alpha falls from 100 at the center to 0 at the edge; at f 0.833 it is 16.
            paint.setAlpha((int) (100 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        postInvalidateOnAnimation();
    }
}
