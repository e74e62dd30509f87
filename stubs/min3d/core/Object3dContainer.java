/* Stand-in for the min3d 3D engine (not served): a model's position, rotation and scale. */
package min3d.core;

import min3d.vos.Number3d;

public class Object3dContainer {
    private final Number3d position = new Number3d(0, 0, 0);
    private final Number3d rotation = new Number3d(0, 0, 0);
    private final Number3d scale = new Number3d(1, 1, 1);

    public Number3d position() { return position; }
    public Number3d rotation() { return rotation; }
    public Number3d scale() { return scale; }
}
