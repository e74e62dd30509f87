/* Stand-in for the Tencent GDT ad SDK (not served): the SDK's internal ad data type, only looked for by reflection. */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
