/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valretix.core.crew.ad.nativeADV2;

class NativeAdPlaceholder {
}
