/*
 * Empty package-private class with no members or behavior.
 */
package com.valretix.core.tsdk;

class TsdkPlaceholder {
}
