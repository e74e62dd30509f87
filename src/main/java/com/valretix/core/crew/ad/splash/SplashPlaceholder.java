/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.valretix.core.crew.ad.splash;

class SplashPlaceholder {

}
