/* Stand-in for the jPCT 3D engine (not served): a frame buffer of the given size; nothing is drawn. */
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
    final int width, height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public FrameBuffer(GL10 gl, int width, int height) {
        this(width, height);
    }

    public void clear(RGBColor color) {
    }

    public void display() {
    }

    public void dispose() {
    }
}
