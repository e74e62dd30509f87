/*
 * The builder path scales the source down, copies it to a mutable ARGB_8888 bitmap and hands it to
 * the static blur, which reads all pixels into an int array, runs three horizontal-then-vertical
 * box passes through a second array and writes them back. The result keeps the reduced size, so
 * callers scale it up themselves.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片高斯式模糊（缩小后做三次盒式模糊，近似高斯）。用法：with(context).setBitmap(b).setRadius(r).setScale(s).blur()。
 */
public class EasyBlurUtil {

    private Bitmap bitmap;
    private int radius = 5;
    private int scale = 1;

    public static EasyBlurUtil with(Context context) {
        return new EasyBlurUtil();
    }

    public EasyBlurUtil setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlurUtil setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** 先把图片每边缩小 scale 倍再模糊 */
    public EasyBlurUtil setScale(int scale) {
        // Values below 1 become 1, which keeps the divisions in blur() from dividing by zero.
        this.scale = Math.max(1, scale);
        return this;
    }

    public Bitmap blur() {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale),
                Math.max(1, bitmap.getHeight() / scale), true);
        // The copy is a mutable ARGB_8888 bitmap, which setPixels in the static blur needs.
        return blur(small.copy(Bitmap.Config.ARGB_8888, true), radius);
    }

    /** 就地模糊一张可修改的 ARGB_8888 图片并返回它 */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The radius is spread over three passes: radius 15 gives a box radius of 5, an 11-pixel
        // window, and any radius under 6 gives 1.
        int r = Math.max(1, radius / 3);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向的盒式模糊，src 到 dst，边缘像素按夹取处理 */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Seeds the window sum for position 0 with indices clamped at the line start: for
                // r = 1 that is pixels 0, 0 and 1.
                int p = src[base + Math.min(len - 1, Math.max(0, i)) * step];
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is averaged on its own, with alpha read by >>> so it stays
                // unsigned; the window then slides by dropping its leftmost pixel and adding the
                // next, both indices clamped to the line.
                dst[base + i * step] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
                int out = src[base + Math.max(0, i - r) * step];
                int in = src[base + Math.min(len - 1, i + r + 1) * step];
                a += (in >>> 24) - (out >>> 24);
                rr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
