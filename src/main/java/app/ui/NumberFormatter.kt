package app.ui

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Counts above a thousand shown in thousands with one decimal (the callers add the "k"):
 * 1500 -> "1.5", 2000 -> "2", 12345 -> "12.3".
 */
object NumberFormatter {

    private fun thousands(value: Double): String =
        DecimalFormat("0.#").apply { roundingMode = RoundingMode.DOWN }.format(value / 1000)

    @JvmStatic
    fun formatThousands(value: Long): String = thousands(value.toDouble())

    @JvmStatic
    fun formatThousands(value: Int): String = thousands(value.toDouble())

    @JvmStatic
    fun formatThousands(value: Double): String = thousands(value)
}
