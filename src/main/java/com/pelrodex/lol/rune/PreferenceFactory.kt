/*
 * Wraps a key name and a typed default value in a PreferenceDelegate.
 */
package com.pelrodex.lol.rune

object PreferenceFactory {
    fun <T : Any> createPreference(
        name: String,
        default: T
    ): PreferenceDelegate<T> {
        return PreferenceDelegate(name, default)
    }
}
