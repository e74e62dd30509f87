/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.pelrodex.view.webview.js;

class EmptyJsHolder {
}
