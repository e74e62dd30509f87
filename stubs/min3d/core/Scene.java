/* Stand-in for the min3d 3D engine (not served): the scene of a RendererActivity, with both the plain and the shrunk
 * accessors its callers use (backgroundColor()/e(), lights()/f(), addChild()/a(), camera()/d()); nothing is drawn. */
package min3d.core;

import java.util.ArrayList;
import java.util.List;

import min3d.vos.Light;
import min3d.vos.Number3d;
import min3d.vos.i;
import min3d.vos.j;

public class Scene {
    private final Background background = new Background();
    private final Lights lights = new Lights();
    private final Camera camera = new Camera();
    private final ShrunkCamera shrunkCamera = new ShrunkCamera();
    final List<Object> children = new ArrayList<>();

    public Background backgroundColor() { return background; }
    public Background e() { return background; }
    public Lights lights() { return lights; }
    public Lights f() { return lights; }
    public Camera camera() { return camera; }
    public ShrunkCamera d() { return shrunkCamera; }

    public void addChild(Object3dContainer child) {
        children.add(child);
    }

    public void a(min3d.core.f child) {
        children.add(child);
    }

    public static class Background {
        long argb;

        public void setAll(long argb) { this.argb = argb; }
        public void a(long argb) { this.argb = argb; }
    }

    public static class Lights {
        final List<Object> lights = new ArrayList<>();

        public void add(Light light) { lights.add(light); }
        public void a(i light) { lights.add(light); }
    }

    public static class Camera {
        public Number3d position = new Number3d(0, 0, 5);
        public Number3d target = new Number3d(0, 0, 0);
    }

    /** a = position, b = target. */
    public static class ShrunkCamera {
        public j a = new j(0, 0, 5);
        public j b = new j(0, 0, 0);
    }
}
