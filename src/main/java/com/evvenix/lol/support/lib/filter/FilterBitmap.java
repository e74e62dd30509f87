/*
 * Collects what filters set on it (a colour matrix, a blur factor and a vignette strength) and
 * renders them into result when process() runs. result is null until then.
 */
package com.evvenix.lol.support.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/** A source picture and the result of the effect that the filters set on it (colour matrix, blur, dark edges). */
public class FilterBitmap {
    public Bitmap source;
    public Bitmap result;
    ColorMatrix matrix = new ColorMatrix();
    int blur;
    float vignette;

    public FilterBitmap(Bitmap source) {
        this.source = source;
    }

    /**
     * postConcat applies the new matrix after those already set, so the order of filters changes
     * the output.
     */
    FilterBitmap color(float[] m) {
        matrix.postConcat(new ColorMatrix(m));
        return this;
    }

    public void process() {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap src = source;
        if (blur > 1) {
            // Blur is made by shrinking and enlarging again: with blur 8, an 800x600 picture goes
            // to 100x75 and back, never below 1x1.
            src = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(source, Math.max(1, w / blur), Math.max(1, h / blur), true), w, h, true);
        }
        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(src, 0, 0, paint);
        if (vignette > 0) {
            Paint edge = new Paint();
            edge.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(w, h) * 0.7f,
                    0x00000000, ((int) (vignette * 255) << 24), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, edge);
        }
    }

    public Bitmap getResult() {
        return result;
    }
}
