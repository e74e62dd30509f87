/* Stand-in for SmartRefreshLayout 1.x (not served here): a drawable that fills SVG path data in given colours,
   scaled to its bounds (the paths are in a 24x24 box). */
package com.scwang.smartrefresh.layout.internal.pathview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;

public class PathsDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path[] paths = new Path[0];
    private int[] colors = {0xff000000};

    /** Colours of the paths; the last one repeats. */
    public void parserColors(int... colors) {
        this.colors = colors;
        invalidateSelf();
    }

    /** SVG path data. */
    public void parserPaths(String... data) {
        paths = new Path[data.length];
        for (int k = 0; k < data.length; k++) paths[k] = PathParser.createPathFromPathData(data[k]);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / 24f, getBounds().height() / 24f);
        for (int k = 0; k < paths.length; k++) {
            paint.setColor(colors[Math.min(k, colors.length - 1)]);
            canvas.drawPath(paths[k], paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
