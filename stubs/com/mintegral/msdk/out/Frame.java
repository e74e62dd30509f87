/* Stand-in for the Mintegral ad SDK (not served): a frame of ads; none is ever made. */
package com.mintegral.msdk.out;

public interface Frame {
}
