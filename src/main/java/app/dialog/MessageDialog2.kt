/*
 * Shows a plain message dialog from the dialog_confirm_001 layout, whose buttons btn_not_show and
 * btn_ok both only dismiss it. showDialog creates and shows the instance without turning off
 * cancelling.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class MessageDialog2(context: Context?) : BaseDialog(context) {

    override fun onCreateView(): View {
        val root = layoutInflater.inflate(R.layout.dialog_confirm_001, null)
        root.findViewById<TextView>(R.id.btn_not_show).setOnClickListener{
            MessageFactory.onCloseClick(this, it)
        }
        root.findViewById<TextView>(R.id.btn_ok).setOnClickListener{
            MessageFactory.onOkClick(this, it)
        }
        return root
    }

    companion object MessageFactory {

        fun showDialog(
            context: Context?,
        ): MessageDialog2 {

            // No listener is taken, so callers are not told which button was pressed.
            val dialog = MessageDialog2(context)

            dialog.show()
            return dialog
        }


        private fun onOkClick(dialog: MessageDialog2, view: View) {
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: MessageDialog2, view: View) {
            dialog.dismiss()
        }
    }
}
