package util

import storage.KvStore

/**
 * App-wide display settings kept in the key-value store. The night mode is 1 (night) or 0 (day);
 * the reader writes it when its theme changes and reads it back as its starting theme.
 */
object AppConfig {

    private const val KEY_NIGHT_MODE = "app_night_mode"

    @JvmStatic
    fun setNightMode(mode: Int) {
        KvStore.getInstance().putInt(KEY_NIGHT_MODE, mode)
    }

    @JvmStatic
    fun getNightMode(): Int = KvStore.getInstance().getInt(KEY_NIGHT_MODE, 0)
}
