/* Stand-in for the min3d 3D engine (not served; shrunk name as the callers use it): a light with default settings. */
package min3d.vos;

public class i {
}
