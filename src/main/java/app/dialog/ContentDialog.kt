/*
 * Shows a non-cancelable dialog that displays a given string and closes only through its close
 * button; show builds, configures and displays it in one call.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class ContentDialog(context: Context?, private val content: String) :
    BaseDialog(context) {
    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_content, null)
        view.findViewById<TextView>(R.id.tvClose)
            .setOnClickListener { v ->
                onCloseClick(
                    this@ContentDialog,
                    v
                )
            }
        view.findViewById<TextView>(R.id.tvContent).text = content
        return view
    }

    companion object {
        private fun onCloseClick(dialog: ContentDialog, v: View) {
            dialog.dismiss()
        }

        fun show(
            context: Context?,
            content: String
        ): ContentDialog {
            val dialog = ContentDialog(context, content)
            // Because of setCancelable(false), back presses and outside taps leave the dialog
            // open.
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
