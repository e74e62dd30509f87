/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package com.pelrodex.eventbus;

public class PlaceholderEvent {
}
