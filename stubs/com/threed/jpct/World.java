/* Stand-in for the jPCT 3D engine (not served): keeps its objects, camera and ambient light; renders nothing. */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final List<Object3D> objects = new ArrayList<>();
    private final Camera camera = new Camera();
    private final int[] ambient = new int[3];

    public void setAmbientLight(int r, int g, int b) {
        ambient[0] = r;
        ambient[1] = g;
        ambient[2] = b;
    }

    public int addObject(Object3D obj) {
        objects.add(obj);
        return objects.size() - 1;
    }

    public Camera getCamera() {
        return camera;
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }
}
