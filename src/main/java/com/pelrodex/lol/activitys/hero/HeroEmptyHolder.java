/*
 * Declares an empty package-private class with no members.
 */
package com.pelrodex.lol.activitys.hero;

class HeroEmptyHolder {
}
