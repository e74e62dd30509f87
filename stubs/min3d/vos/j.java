/* Stand-in for the min3d 3D engine (not served; shrunk name as the callers use it): a 3D vector, fields a, b, c = x, y, z. */
package min3d.vos;

public class j {
    public float a, b, c;

    public j(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
