/*
 * Stand-in for the MMKV key-value store, whose native library can't load under Robolectric: the
 * members this app calls, kept in one SharedPreferences file. initialize(context), which App
 * calls first, sets it up; defaultMMKV() then hands out the store.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()
    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()
    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private var default: MMKV? = null

        /** Initialises the store; returns its root name. */
        @JvmStatic
        fun initialize(context: Context): String {
            default = MMKV(context.applicationContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = checkNotNull(default) { "MMKV.initialize(context) must run first" }
    }
}
