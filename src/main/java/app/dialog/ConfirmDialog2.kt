/*
 * Shows a non-cancelable confirmation dialog from the dialog_confirm_005 layout and reports the
 * choice to an optional ConfirmListener. showDialog in the companion builds, configures and shows
 * the instance. onCreateView wires each button to a private companion handler, which calls the
 * matching listener method and then dismisses.
 */
package app.dialog

import base.BaseDialog
import base.ConfirmListener
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class ConfirmDialog2(context: Context?, private var listener: ConfirmListener?) :
    BaseDialog(context) {

    override fun onCreateView(): View {
        val root = layoutInflater.inflate(R.layout.dialog_confirm_005, null)
        root.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // The listener is called before dismiss. With a null listener, a click only closes the
            // dialog.
            ConfirmFactory.onConfirmClick(this, it)
        }
        root.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            ConfirmFactory.onCancelClick(this, it)
        }
        return root
    }

    companion object ConfirmFactory {
        private fun onCancelClick(dialog: ConfirmDialog2, view: View) {
            dialog.listener?.onCancel()
            dialog.dismiss()
        }

        private fun onConfirmClick(dialog: ConfirmDialog2, view: View) {
            dialog.listener?.onConfirm()
            dialog.dismiss()
        }

        fun showDialog(
            context: Context?,
            listener: ConfirmListener?
        ): ConfirmDialog2 {

            val dialog = ConfirmDialog2(context,listener).apply {
                setCancelable(false)
            }

            dialog.show()
            return dialog
        }
    }
}
