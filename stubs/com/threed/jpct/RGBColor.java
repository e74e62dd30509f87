/* Stand-in for the jPCT 3D engine (not served): a colour. */
package com.threed.jpct;

public class RGBColor {
    final int red, green, blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
