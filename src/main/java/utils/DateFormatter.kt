package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the lists and detail screens show them. Server times are Unix seconds (a number or a
 * numeric string); dateConvert takes milliseconds and a pattern (used by the Room entities).
 */
object DateFormatter {

    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** Unix seconds to "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun format(seconds: Long): String = dateConvert(seconds * 1000, PATTERN)

    /** Unix seconds written as text; text that is not a number is shown as it is. */
    @JvmStatic
    fun format(seconds: String): String = seconds.toLongOrNull()?.let { format(it) } ?: seconds

    @JvmStatic
    fun dateConvert(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
