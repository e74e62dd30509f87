/* Stand-in for the Tencent GDT ad SDK (not served): the SDK's internal event listener type, only looked for by reflection. */
package com.qq.e.comm.adevent;

public interface ADListener {
}
