/* Stand-in for the Tencent GDT ad SDK (not served): an ad size, taken and not used. */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
