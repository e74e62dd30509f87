/* Stand-in for the jPCT 3D engine (not served): a light's intensity and position. */
package com.threed.jpct;

public class Light {
    private final SimpleVector position = new SimpleVector();
    private final SimpleVector intensity = new SimpleVector();

    public Light(World world) {
    }

    public void setIntensity(float r, float g, float b) {
        intensity.set(new SimpleVector(r, g, b));
    }

    public void setPosition(SimpleVector p) {
        position.set(p);
    }
}
