/*
 * Clips the image to a hexagon path that onSizeChanged rebuilds, and onDraw relies on that path
 * matching the current size. When the cover frame is on, the clipped area is also darkened and its
 * outline stroked in white.
 */
package com.pelrodex.zzq.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 六边形头像：把图片裁成尖角朝上的正六边形（棋盘格子里的棋子、选游戏页的游戏图标）。
 */
public class HexagonImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCoverFrame;

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp in pixels; on a density-2 screen it is 6 px.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    /** 选中时在六边形上盖一层半透明遮罩并描边 */
    public void setShowCoverFrame(boolean show) {
        showCoverFrame = show;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // The vertices run clockwise from the top midpoint; a 100x120 view gives (50,0), (100,30),
        // (100,90), (50,120), (0,90), (0,30).
        path.moveTo(w / 2f, 0);
        path.lineTo(w, h / 4f);
        path.lineTo(w, h * 3 / 4f);
        path.lineTo(w / 2f, h);
        path.lineTo(0, h * 3 / 4f);
        path.lineTo(0, h / 4f);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (showCoverFrame) {
            canvas.drawColor(0x66000000);
            // The stroke is drawn inside the clip, so only its inner half, about 1.5 dp, shows.
            canvas.drawPath(path, framePaint);
        }
        canvas.restore();
    }
}
