package com.sollenor.juchang

import android.app.Activity
import android.app.AlertDialog

/**
 * Shows server notices (the messages of answers 420 and 421) in a dialog over the screen in
 * front. A notice that arrives while no screen is in front is shown when the next one resumes.
 */
class NoticeHandler(private val frontActivity: () -> Activity?) {

    private var waiting: String? = null

    /** The last notice shown or waiting. */
    var lastNotice: String? = null
        private set

    fun showNotice(message: String?) {
        if (message.isNullOrEmpty()) return
        lastNotice = message
        val activity = frontActivity()
        if (activity == null || activity.isFinishing) {
            waiting = message
            return
        }
        activity.runOnUiThread { show(activity, message) }
    }

    /** Called when a screen comes to the front: shows the notice that waited for one. */
    fun onActivityResumed(activity: Activity) {
        val message = waiting ?: return
        waiting = null
        show(activity, message)
    }

    private fun show(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
