package reader

import android.graphics.Color
import storage.KvStore
import util.AppConfig

/**
 * The reader's settings, kept in the key-value store so they last between books and sessions:
 * text size (sp), line spacing (a multiple of the text size), page background, page mode,
 * brightness (system or 0..255) and whether back leaves the reader at once while the menu shows.
 * Night mode is the app-wide one of AppConfig.
 */
class ReadConfig private constructor() {

    private val store: KvStore
        get() = KvStore.getInstance()

    fun getTextSize(): Int = store.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE)

    fun setTextSize(size: Int) {
        store.putInt(KEY_TEXT_SIZE, size.coerceIn(MIN_TEXT_SIZE, MAX_TEXT_SIZE))
    }

    /** Line height as tenths of the text size: 15 is 1.5 times the text size. */
    fun getLineSpacing(): Int = store.getInt(KEY_LINE_SPACING, DEFAULT_LINE_SPACING)

    fun setLineSpacing(spacing: Int) {
        store.putInt(KEY_LINE_SPACING, spacing.coerceIn(MIN_LINE_SPACING, MAX_LINE_SPACING))
    }

    /** Index into BACKGROUNDS of the day page colour. */
    fun getBackground(): Int = store.getInt(KEY_BACKGROUND, 0).coerceIn(0, BACKGROUNDS.size - 1)

    fun setBackground(index: Int) {
        store.putInt(KEY_BACKGROUND, index.coerceIn(0, BACKGROUNDS.size - 1))
    }

    /** PAGE_MODE_COVER (pages slide) or PAGE_MODE_NONE (pages change at once). */
    fun getPageMode(): Int = store.getInt(KEY_PAGE_MODE, PAGE_MODE_COVER)

    fun setPageMode(mode: Int) {
        store.putInt(KEY_PAGE_MODE, mode)
    }

    fun isNightMode(): Boolean = AppConfig.getNightMode() == 1

    fun setNightMode(night: Boolean) {
        AppConfig.setNightMode(if (night) 1 else 0)
    }

    fun isSystemBrightness(): Boolean = store.getBoolean(KEY_SYSTEM_BRIGHTNESS, true)

    fun setSystemBrightness(system: Boolean) {
        store.putBoolean(KEY_SYSTEM_BRIGHTNESS, system)
    }

    /** Window brightness from 0 to 255, used when the system brightness is off. */
    fun getBrightness(): Int = store.getInt(KEY_BRIGHTNESS, DEFAULT_BRIGHTNESS)

    fun setBrightness(brightness: Int) {
        store.putInt(KEY_BRIGHTNESS, brightness.coerceIn(0, 255))
    }

    fun isBackDirectExit(): Boolean = store.getBoolean(KEY_BACK_DIRECT_EXIT, false)

    fun setBackDirectExit(direct: Boolean) {
        store.putBoolean(KEY_BACK_DIRECT_EXIT, direct)
    }

    /** Page colour of the current theme. */
    fun getPageColor(): Int = if (isNightMode()) NIGHT_PAGE_COLOR else BACKGROUNDS[getBackground()]

    /** Text colour of the current theme. */
    fun getTextColor(): Int = if (isNightMode()) NIGHT_TEXT_COLOR else DAY_TEXT_COLOR

    companion object {
        const val PAGE_MODE_COVER = 0
        /** Pages stacked top to bottom (books read vertically). */
        const val PAGE_MODE_SCROLL = 1
        const val PAGE_MODE_NONE = 2
        /** Pages turn by themselves (auto paging). */
        const val PAGE_MODE_AUTO = 3

        const val MIN_TEXT_SIZE = 12
        const val MAX_TEXT_SIZE = 36
        const val DEFAULT_TEXT_SIZE = 18
        const val MIN_LINE_SPACING = 10
        const val MAX_LINE_SPACING = 25
        const val DEFAULT_LINE_SPACING = 15
        const val DEFAULT_BRIGHTNESS = 160

        @JvmField
        val BACKGROUNDS = intArrayOf(
            Color.rgb(0xF5, 0xF1, 0xE8), Color.rgb(0xE3, 0xEE, 0xDA),
            Color.rgb(0xDC, 0xE8, 0xF2), Color.rgb(0xF4, 0xE1, 0xE4)
        )
        val NIGHT_PAGE_COLOR = Color.rgb(0x1C, 0x1C, 0x1E)
        val NIGHT_TEXT_COLOR = Color.rgb(0x8A, 0x8A, 0x8A)
        val DAY_TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33)

        private const val KEY_TEXT_SIZE = "read_text_size"
        private const val KEY_LINE_SPACING = "read_line_spacing"
        private const val KEY_BACKGROUND = "read_background"
        private const val KEY_PAGE_MODE = "read_page_mode"
        private const val KEY_SYSTEM_BRIGHTNESS = "read_system_brightness"
        private const val KEY_BRIGHTNESS = "read_brightness"
        private const val KEY_BACK_DIRECT_EXIT = "read_back_direct_exit"

        private val instance = ReadConfig()

        @JvmStatic
        fun getInstance(): ReadConfig = instance
    }
}
