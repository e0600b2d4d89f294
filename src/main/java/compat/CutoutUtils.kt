package compat

import android.os.Build
import android.view.WindowManager

/** Display-cutout (notch) mode of a window, on API 28 and later. */
object CutoutUtils {

    /** mode: WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* (1 = SHORT_EDGES). */
    @JvmStatic
    fun setCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode
        }
    }
}
