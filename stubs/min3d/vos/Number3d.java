/* Stand-in for the min3d 3D engine (not served): a 3D vector. */
package min3d.vos;

public class Number3d {
    public float x, y, z;

    public Number3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
