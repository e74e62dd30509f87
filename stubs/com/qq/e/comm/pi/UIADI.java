/* Stand-in for the Tencent GDT ad SDK (not served): an internal ad delegate type, only tested with instanceof. */
package com.qq.e.comm.pi;

public interface UIADI {
}
