/* Stand-in for the ModelView 3D helper (not served; shrunk name as the callers use it): a vertex, coordinates in d. */
package org.jtb.modelview.d3;

public class b {
    public float[] d = new float[3];
}
