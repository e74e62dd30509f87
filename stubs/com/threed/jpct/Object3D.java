/* Stand-in for the jPCT 3D engine (not served): a model that keeps its vertex centre, translation, rotation and texture name. */
package com.threed.jpct;

public class Object3D {
    final float[] center;
    final int vertices;
    private final SimpleVector translation = new SimpleVector();
    private float rotationX, rotationY;
    private String texture;

    Object3D(float[] center, int vertices) {
        this.center = center;
        this.vertices = vertices;
    }

    /** One object whose centre is the vertex-weighted centre of the parts. */
    public static Object3D mergeAll(Object3D[] parts) {
        float[] c = new float[3];
        int n = 0;
        for (Object3D p : parts) {
            for (int i = 0; i < 3; i++) {
                c[i] += p.center[i] * p.vertices;
            }
            n += p.vertices;
        }
        for (int i = 0; n > 0 && i < 3; i++) {
            c[i] /= n;
        }
        return new Object3D(c, n);
    }

    public void setTexture(String name) {
        texture = name;
    }

    public void build() {
    }

    public void translate(float x, float y, float z) {
        translation.x += x;
        translation.y += y;
        translation.z += z;
    }

    public void rotateX(float angle) {
        rotationX += angle;
    }

    public void rotateY(float angle) {
        rotationY += angle;
    }

    /** The centre after translation (rotation is about the centre, so it does not move it). */
    public SimpleVector getTransformedCenter() {
        return new SimpleVector(center[0] + translation.x, center[1] + translation.y, center[2] + translation.z);
    }
}
