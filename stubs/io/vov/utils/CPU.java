/* Stand-in for Vitamio's utils (not served): the stand-in player needs no CPU feature, so it reports the ARMv7+NEON bit (0x20) that callers test for. */
package io.vov.utils;

public class CPU {
    public static int getFeature() {
        return 0x20;
    }
}
