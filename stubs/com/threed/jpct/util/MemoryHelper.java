/* Stand-in for the jPCT 3D engine (not served): nothing to compact. */
package com.threed.jpct.util;

public class MemoryHelper {
    public static void compact() {
    }
}
