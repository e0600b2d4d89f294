/*
 * Prompts the user to update, either optionally or as a forced prompt, and routes the confirm
 * button by type. Type 1 opens a web page in AuthorWebActivity. Any other type opens the store
 * listing when the Play Store package is installed, and otherwise shows a toast.
 */
package app.dialog

import toast.ToastUtils
import base.BaseDialog
import res.ResUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.AuthorWebActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import kotlin.system.exitProcess

class UpdateDialog(context: Context?, val forced: Boolean, val type: Int) :
    BaseDialog(context) {

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_update_dialog, null)
        val cancelTV = view.findViewById<TextView>(R.id.tv_cancel)
        val yesTV = view.findViewById<TextView>(R.id.tv_yes)
        // A forced prompt hides cancel and blocks back press and outside taps, leaving confirm as
        // the only way out. The optional prompt shows both buttons.
        if (forced) {
            cancelTV.visibility = View.GONE
            yesTV.text = context.getString(R.string.action_yes)
            setCancelable(false)
        } else {
            cancelTV.visibility = View.VISIBLE
            yesTV.text = context.getString(R.string.action_upgrade)
            setCancelable(true)
        }
        cancelTV.setOnClickListener { dismiss() }
        yesTV.setOnClickListener {
            if (type == 1) {
                AuthorWebActivity.start(
                    context,
                    ResUtils.getString(R.string.main_tab_service),
                    "https://www.service-site.example",
                    true
                )
            } else {

                // Checks that the Play Store package is installed before launching, because the
                // intent in openStore is pinned to that package.
                if (MyApplication.packageHelper.isInstalled("com.android.vending")) {
                    openStore(context)
                    if (!forced) {
                        exitProcess(0)
                    }
                } else {
                    ToastUtils.show(context.resources.getString(R.string.failed_launch_play_store))
                }
            }
        }

        return view
    }

    fun openStore(context: Context, googlePlay: String = "com.android.vending") {
        try {
            val uri = Uri.parse("market://details?id=com.example.app")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(googlePlay)
            // NEW_TASK lets the launch work from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(e.message)
        }
    }

    companion object {
        fun create(context: Context?, forced: Boolean, type: Int): UpdateDialog {
            return UpdateDialog(context, forced, type).also { it.show() }
        }
    }
}
