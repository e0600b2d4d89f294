package storage

import android.widget.Toast
import com.sollenor.juchang.MyApplication
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: MMKV's default store with the few reads MMKV lacks, plus the short
 * message helper that callers reach through the same name.
 */
class KvStore private constructor() : MMKV(defaultPreferences()) {

    /** A flag that was never written reads as false. */
    fun getBoolean(key: String): Boolean = getBoolean(key, false)

    /** Reads the flag stored under key (false when never written); nothing is written. */
    fun markOnce(key: String): Boolean = decodeBool(key)

    companion object {
        /** Every instance reads and writes the one default file, so callers may keep or drop it. */
        @JvmStatic
        fun getInstance(): KvStore = KvStore()

        // The same store under the other names callers use.
        @JvmStatic fun instance(): KvStore = getInstance()
        @JvmStatic fun get(): KvStore = getInstance()
        @JvmStatic fun getDefault(): KvStore = getInstance()
        @JvmStatic fun defaultStore(): KvStore = getInstance()
        @JvmStatic fun prefs(): KvStore = getInstance()
        @JvmStatic fun store(): KvStore = getInstance()
        @JvmStatic fun mmkv(): KvStore = getInstance()
        @JvmStatic fun getMmkv(): KvStore = getInstance()

        @JvmStatic
        fun showMessage(message: String?) {
            Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showToast(message: String?) = showMessage(message)
    }
}
