/*
 * Reads and writes booleans and strings in the application's default SharedPreferences.
 */
package com.solrebex.toolslibrary.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.solrebex.toolslibrary.base.BaseApplication

/**
 * 应用默认的 SharedPreferences
 */
object PreferenceUtil {

    /**
     * Looked up again on each access rather than stored in a field.
     */
    @Suppress("DEPRECATION")
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(BaseApplication.application)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // apply writes to disk asynchronously, but the new value is visible to reads at once.
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * The platform return may be null, so defValue is used in its place.
     */
    @JvmStatic
    fun getString(key: String, defValue: String): String = preferences.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
