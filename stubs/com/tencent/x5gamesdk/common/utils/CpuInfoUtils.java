/* Stand-in for the X5 game SDK's native CPUInfo probe (not served): no native library is loaded. */
package com.tencent.x5gamesdk.common.utils;

public class CpuInfoUtils {
    public static void init(String nativeLibraryDir) {}
}
