/*
 * Backs a delegated property with the app's private SharedPreferences file "default", keyed by the
 * constructor's name, not the property's, so delegates given the same name share one value. The
 * typed getter or putter is chosen from the runtime type of the default or new value, and other
 * types throw IllegalArgumentException.
 */
package com.pelrodex.lol.rune

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.pelrodex.base.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val name : String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {
    /**
     * Lazy, so the application context is first read on the first get or set, not at construction.
     */
    private val prefs: SharedPreferences by lazy { BaseApplication.appContext.getSharedPreferences("default", Context.MODE_PRIVATE) }
    @Suppress("UNCHECKED_CAST")
    private fun readPreference(key: String, default: T): T = with(prefs) {
        val res: Any = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("This type can be saved into valuePreference")
        }
        res as T
    }
    @SuppressLint("CommitPrefEdits")
    private fun writePreference(key: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("This type can be saved into valuePreference")
        }
    }.apply()
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readPreference(name, defaultValue)
    }
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writePreference(name, value)
    }
}
