package app.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Millisecond times for the date pickers and activity periods: parse a date text to millis,
 * show a picked moment as its year (the points history filters by year), show a moment as a date.
 */
object TimeFormatUtils {

    @JvmStatic
    fun parseToMillis(text: String, withTime: Boolean): Long {
        val pattern = if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
    }

    /** The year of the moment, e.g. "2024". */
    @JvmStatic
    fun formatMillis(millis: Long): String =
        SimpleDateFormat("yyyy", Locale.getDefault()).format(Date(millis))

    /** The moment as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun format(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
