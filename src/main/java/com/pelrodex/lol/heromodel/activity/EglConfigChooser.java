/*
 * Picks the EGL configuration for the model's GL surface when no OpenGL ES 2.0 context is
 * requested, asking EGL for one config with a depth buffer of at least 16 bits.
 */
package com.pelrodex.lol.heromodel.activity;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    final Hero3DModelNewActivityLol activity;

    EglConfigChooser(Hero3DModelNewActivityLol activity) {
        this.activity = activity;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        int[] sampleBuffers = new int[1];
        int[] sampleConfig = {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};

        EGLConfig[] result = new EGLConfig[1];
        // At most one match is written into result, and sampleBuffers receives the number of
        // configs found.
        egl.eglChooseConfig(display, sampleConfig, result, 1, sampleBuffers);

        return result[0];
    }
}
