/*
 * Shows a dialog from the closable layout that only its close text view can dismiss; the companion
 * show builds it, makes it non-cancelable and shows it.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

/**
 * 可关闭弹窗
 */
class ClosableDialog(context: Context?) : BaseDialog(context) {

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_closable, null)
        view.findViewById<TextView>(R.id.tv_close).setOnClickListener { onCloseClicked(it) }
        return view
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        fun show(context: Context?): ClosableDialog {
            val dialog = ClosableDialog(context)
            // Back presses and outside taps do nothing, so the close button is the only way out.
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
