/* Stand-in for the ModelView 3D helper (not served): a vertex's coordinates. */
package org.jtb.modelview.d3;

public class Vertex {
    public float[] vertex = new float[3];
}
