/* Stand-in for the jPCT 3D engine (not served): the camera's position and x rotation. */
package com.threed.jpct;

public class Camera {
    private final SimpleVector position = new SimpleVector();
    private float rotationX;

    public void setPosition(SimpleVector p) {
        position.set(p);
    }

    public void setPosition(float x, float y, float z) {
        position.set(new SimpleVector(x, y, z));
    }

    public void rotateCameraX(float angle) {
        rotationX += angle;
    }
}
