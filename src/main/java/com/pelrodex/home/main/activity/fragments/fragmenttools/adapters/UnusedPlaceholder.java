/*
 * Declares an empty package-private class with no members.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

class UnusedPlaceholder {
}
