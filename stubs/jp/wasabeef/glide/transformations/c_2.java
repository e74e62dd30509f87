/* Stand-in for glide-transformations (no usable version served here; shrunk name as the caller uses it), written for
   Glide 4.9.0: the blur with its default strength (radius 25). */
package jp.wasabeef.glide.transformations;

public class c_2 extends b_2 {
    public c_2() {
        super(25);
    }
}
