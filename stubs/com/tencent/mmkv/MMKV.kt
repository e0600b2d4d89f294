// Stand-in for Tencent MMKV (com.tencent:mmkv). The published artifact holds only Android native
// code, which cannot load on the JVM here, so this class keeps MMKV's API over a SharedPreferences
// file. Values are written through at once, as MMKV does.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

open class MMKV protected constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String): Boolean = prefs.getBoolean(key, false)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String): Int = prefs.getInt(key, 0)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    // The SharedPreferences / SharedPreferences.Editor side that MMKV also implements.
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putString(key: String, value: String?): MMKV {
        encode(key, value)
        return this
    }

    fun putInt(key: String, value: Int): MMKV {
        encode(key, value)
        return this
    }

    fun putBoolean(key: String, value: Boolean): MMKV {
        encode(key, value)
        return this
    }

    fun remove(key: String): MMKV {
        prefs.edit().remove(key).commit()
        return this
    }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var appContext: Context? = null
        private var defaultInstance: MMKV? = null

        /** Must run before defaultMMKV(), as with the real library (Application.onCreate). */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            defaultInstance = null
            return appContext!!.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val context = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return defaultInstance ?: MMKV(preferences(context)).also { defaultInstance = it }
        }

        /** The file behind defaultMMKV(), for stores that extend MMKV and share its values. */
        @JvmStatic
        protected fun defaultPreferences(): SharedPreferences {
            val context = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return preferences(context)
        }

        private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE)
    }
}
