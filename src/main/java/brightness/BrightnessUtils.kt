package brightness

import android.app.Activity
import android.view.WindowManager

/** Screen brightness of one window: the system's own, or a level from 0 to 255. */
object BrightnessUtils {

    @JvmStatic
    fun setDefaultBrightness(activity: Activity) {
        val params = activity.window.attributes
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = params
    }

    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int) {
        val params = activity.window.attributes
        params.screenBrightness = brightness.coerceIn(1, 255) / 255f
        activity.window.attributes = params
    }
}
