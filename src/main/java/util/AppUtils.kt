package util

import android.content.Context
import android.util.Log

/** dp to px for layout code, and the app's debug log. */
object AppUtils {

    private const val TAG = "AppUtils"

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
