/*
 * Holds an enabled flag and declares a native method that converts a video frame from one byte
 * buffer into another, with the given format, size, padding and swap arguments.
 */
package com.pelrodex.moments.send.silicompressorr.videocompression;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MediaController {
    private boolean enabled = true;

    public static native int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);
}
