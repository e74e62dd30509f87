/* Stand-in for the min3d 3D engine (not served): a light with default settings. */
package min3d.vos;

public class Light {
}
