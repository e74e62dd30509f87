/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): a view size, taken and not used. */
package com.xy.sdk;

public class Size {
    public Size(int width, int height) {
    }
}
