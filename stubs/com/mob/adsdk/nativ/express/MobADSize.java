/* Stand-in for the Mob ad SDK (its class is not in the tree): an ad size in dp; -1 matches the parent,
 * -2 wraps the content. */
package com.mob.adsdk.nativ.express;

public class MobADSize {
    private final int width;
    private final int height;

    public MobADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
