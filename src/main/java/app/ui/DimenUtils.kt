package app.ui

import android.content.res.Resources

/** dp to px with the system display density. */
object DimenUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
