package util

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this are taken as one (double taps open a screen once). */
private const val CLICK_INTERVAL_MS = 500L

/** A click listener that ignores a second click within [CLICK_INTERVAL_MS]. */
fun View.setOnClick(block: (View) -> Unit) {
    var lastClick = -CLICK_INTERVAL_MS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            block(view)
        }
    }
}
