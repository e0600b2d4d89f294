package utils

import android.content.Context

/**
 * The app's plain settings file (SharedPreferences "app_settings"): a choice made on the settings
 * page is stored here under its tag; a null value removes the entry.
 */
object PrefsUtils {

    private const val FILE = "app_settings"

    @JvmStatic
    fun put(context: Context, key: String, value: String?) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
