package com.evvenix.lol.support.lib.filter;

/** Tints the picture by a SceneFilterParams; strength adds contrast around mid grey. */
public class SceneFilter implements ImageFilter {
    private final float strength;
    private final SceneFilterParams params;

    public SceneFilter(float strength, SceneFilterParams params) {
        this.strength = strength;
        this.params = params;
    }

    @Override
    public FilterBitmap apply(FilterBitmap b) {
        float c = 1 + strength / 50f, t = 128 * (1 - c);
        return b.color(new float[]{params.r * c, 0, 0, 0, t, 0, params.g * c, 0, 0, t, 0, 0, params.b * c, 0, t, 0, 0, 0, 1, 0});
    }
}
