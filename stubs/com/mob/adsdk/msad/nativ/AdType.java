/* Stand-in for the Mob ad SDK (its class is not in the tree): the layouts of the SDK's rendered ads. */
package com.mob.adsdk.msad.nativ;

public enum AdType {
    ONLY_IMAGE, LEFT_IMAGE, RIGHT_IMAGE, IMAGE_TEXT, TEXT_IMAGE, FlOAT_TEXT, FlOAT_TEXTS, TWO_IMAGE, THREE_IMAGE
}
