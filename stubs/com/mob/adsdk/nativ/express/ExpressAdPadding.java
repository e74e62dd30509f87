/* Stand-in for the Mob ad SDK (its class is not in the tree): the padding of a rendered ad in dp. */
package com.mob.adsdk.nativ.express;

public class ExpressAdPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ExpressAdPadding(int all) {
        left = top = right = bottom = all;
    }
}
