/*
 * An image view that clips its drawing to the oval inscribed in its bounds, which is a circle when
 * width equals height.
 */
package com.evvenix.philer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewRect extends AppCompatImageView {
    public ImageViewRect(Context context) {
        super(context);
    }

    public ImageViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so the clip follows the view's current size.
        Path path = new Path();
        path.addOval(new RectF(0,0,getWidth(),getHeight()), Path.Direction.CW);
        // The clip is applied before super.onDraw so that the image itself is masked and the
        // corners outside the oval stay undrawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
