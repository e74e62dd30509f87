/*
 * Draws a blurred copy of another view: each onDraw renders that view into a bitmap one eighth its
 * size, blurs it in place with EasyBlurUtil.blur, then stretches it back over the source's
 * on-screen position. The small bitmap is kept between frames and rebuilt only when the source's
 * size changes.
 */
package com.pelrodex.base.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.pelrodex.base.util.EasyBlurUtil;

/**
 * 盖在另一个 view 上、显示其模糊图像的 view（用于折叠被屏蔽的评论等）。
 * setBlurredView 指定被模糊的 view；内容变化后调用 invalidate 重新模糊。
 */
public class BlurringView extends View {

    /**
     * Each side is divided by 8, so a 1080x1920 source is captured into a 135x240 bitmap and drawn
     * back scaled by 8; Math.max keeps at least one pixel for sources narrower than 8.
     */
    private static final int DOWNSAMPLE = 8;
    /**
     * Passed to EasyBlurUtil.blur, which uses radius/3, so the bitmap gets three box passes of
     * radius 5 in each direction.
     */
    private static final int RADIUS = 15;

    private View blurredView;
    private Bitmap bitmap;
    /** 被模糊的 view 可能包含本 view，截取它时跳过自身的绘制 */
    private boolean capturing;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (capturing || blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        int w = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
        int h = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The reused bitmap still holds the previous frame, so it is cleared to transparent before
        // the source is drawn into it.
        bitmap.eraseColor(0);
        Canvas small = new Canvas(bitmap);
        small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        small.translate(-blurredView.getScrollX(), -blurredView.getScrollY());
        // The finally block resets the flag even if the source's draw throws; a flag left set
        // would stop this view from ever drawing again.
        capturing = true;
        try {
            blurredView.draw(small);
        } finally {
            capturing = false;
        }
        EasyBlurUtil.blur(bitmap, RADIUS);
        canvas.save();
        int[] from = new int[2];
        int[] to = new int[2];
        blurredView.getLocationInWindow(from);
        getLocationInWindow(to);
        // Shifting by the difference of the two window positions lines the enlarged image up over
        // the source even when the two views sit at different places.
        canvas.translate(from[0] - to[0], from[1] - to[1]);
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }
}
