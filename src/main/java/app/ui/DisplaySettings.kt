package app.ui

import android.content.Context
import com.sollenor.juchang.MyApplication

/**
 * Display settings kept in the app's preferences. The layout mode picks the look of option chips
 * in the reader menus (1 = white background).
 */
object DisplaySettings {

    private const val PREFS = "display_settings"
    private const val KEY_LAYOUT_MODE = "layout_mode"

    @JvmStatic
    fun getLayoutMode(): Int =
        MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LAYOUT_MODE, 0)
}
