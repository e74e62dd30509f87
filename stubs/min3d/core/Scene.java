/* Stand-in for the min3d 3D engine (not served): the scene of a RendererActivity (background colour, lights, models
 * and camera); nothing is drawn. */
package min3d.core;

import java.util.ArrayList;
import java.util.List;

import min3d.vos.Light;
import min3d.vos.Number3d;

public class Scene {
    private final Background background = new Background();
    private final Lights lights = new Lights();
    private final Camera camera = new Camera();
    final List<Object> children = new ArrayList<>();

    public Background backgroundColor() { return background; }
    public Lights lights() { return lights; }
    public Camera camera() { return camera; }

    public void addChild(Object3dContainer child) {
        children.add(child);
    }

    public static class Background {
        long argb;

        public void setAll(long argb) { this.argb = argb; }
    }

    public static class Lights {
        final List<Object> lights = new ArrayList<>();

        public void add(Light light) { lights.add(light); }
    }

    public static class Camera {
        public Number3d position = new Number3d(0, 0, 5);
        public Number3d target = new Number3d(0, 0, 0);
    }
}
