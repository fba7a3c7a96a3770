/*
 * The app's key-value store: thin typed access to the default MMKV instance (App initialises MMKV
 * before anything reads). A missing key reads as the given default.
 */
package com.galravik.dazizhifaltypingbox.util

import com.tencent.mmkv.MMKV

object MMKVStore {
    private val kv: MMKV get() = MMKV.defaultMMKV()

    fun getString(key: String, defaultValue: String): String = kv.decodeString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        kv.encode(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int = kv.decodeInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }
}
