/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrodex.advert.adview;

public class FlashAdvertHelper {
}
