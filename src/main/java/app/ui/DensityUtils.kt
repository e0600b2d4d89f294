package app.ui

import android.content.Context

/** dp to px with the density of the given context. */
object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
