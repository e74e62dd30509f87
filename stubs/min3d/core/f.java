/* Stand-in for the min3d 3D engine (not served; shrunk name as the callers use it): a model; F() position, G() rotation, H() scale. */
package min3d.core;

import min3d.vos.j;

public class f {
    private final j position = new j(0, 0, 0);
    private final j rotation = new j(0, 0, 0);
    private final j scale = new j(1, 1, 1);

    public j F() { return position; }
    public j G() { return rotation; }
    public j H() { return scale; }
}
