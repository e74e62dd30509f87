/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelrodex.news.detail.view;

class PageStatusOrdinalMap {
}
