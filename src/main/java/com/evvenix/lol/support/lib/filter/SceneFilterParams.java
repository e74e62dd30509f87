/*
 * Holds the per-channel gains that SceneFilter multiplies by its contrast factor. The constructor
 * is package-private, so other code uses the presets; for example memory() raises red to 1.1 and
 * lowers blue to 0.8.
 */
package com.evvenix.lol.support.lib.filter;

/** Colour scale per channel (red, green, blue) of a SceneFilter. */
public class SceneFilterParams {
    final float r, g, b;

    SceneFilterParams(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public static SceneFilterParams memory() {
        return new SceneFilterParams(1.1f, 1.0f, 0.8f);
    }

    public static SceneFilterParams youth() {
        return new SceneFilterParams(0.9f, 1.05f, 1.15f);
    }

    public static SceneFilterParams thick() {
        return new SceneFilterParams(1.15f, 0.95f, 0.9f);
    }
}
