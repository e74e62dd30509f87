/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valretix.room_kuaishou.platform.natived;

class NativeV2Placeholder {
}
