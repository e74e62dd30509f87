/* Stand-in for glide-transformations (no usable version served here), written for Glide 4.9.0: blurs a bitmap (three
   box-blur passes of the given radius, close to a Gaussian blur). */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * Blurs on the CPU with repeated box passes, where the library blurs with RenderScript when it
     * can.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        int[] px = new int[w * h], tmp = new int[w * h];
        toTransform.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blur(px, tmp, w, h, 1, w);
            blur(tmp, px, h, w, w, 1);
        }
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along lines of length n (count lines), neighbours step apart, lines lineStep apart. */
    private void blur(int[] in, int[] out, int n, int count, int step, int lineStep) {
        int r = Math.max(1, radius);
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[base + Math.max(0, Math.min(n - 1, k)) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int k = 0; k < n; k++) {
                int d = 2 * r + 1;
                out[base + k * step] = (int) (a / d) << 24 | (int) (red / d) << 16 | (int) (g / d) << 8 | (int) (b / d);
                int cOut = in[base + Math.max(0, k - r) * step], cIn = in[base + Math.min(n - 1, k + r + 1) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + radius;
    }
}
