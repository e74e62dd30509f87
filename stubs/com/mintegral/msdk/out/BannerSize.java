/* Stand-in for the Mintegral ad SDK (not served): a banner size, taken and not used. */
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
