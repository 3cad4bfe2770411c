package com.cssq.base.util

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppContextHolder

/**
 * Key-value store that outlives the process, kept in SharedPreferences. get returns the stored
 * value in the type of its default, or the default when nothing is stored.
 */
object MMKVUtil {
    /**
     * The file is named "mmkv" and is looked up on every access.
     */
    private val prefs: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun save(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // A null value removes the key, so a later get returns its default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply commits in memory at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * If the default's type differs from the stored type, SharedPreferences throws
     * ClassCastException.
     */
    fun get(key: String, default: Any): Any = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default.toString()) ?: default
    }
}
