/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valretix.core.crew.ad.nativeAD;

class NativeAdMarker {
}
