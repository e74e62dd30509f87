/* Stand-in for the jPCT 3D engine (not served): a 3D vector. */
package com.threed.jpct;

public class SimpleVector {
    public float x, y, z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }
}
