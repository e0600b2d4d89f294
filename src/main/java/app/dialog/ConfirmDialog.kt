/*
 * A yes/cancel confirmation dialog that passes each tap to a ConfirmListener, onConfirm or
 * onCancel, and then dismisses itself. The companion create returns it already showing.
 */
package app.dialog

import base.BaseDialog
import base.ConfirmListener
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class ConfirmDialog(context: Context?, listener: ConfirmListener) :
    BaseDialog(context) {
    var listener: ConfirmListener? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_confirm_dialog, null)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Both handlers call back before dismiss, and only when listener is non-null. Setting
            // listener to null leaves the buttons inert and the dialog open.
            listener?.let {
                it.onCancel()
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            listener?.let {
                it.onConfirm()
                dismiss()
            }
        }
        return view
    }

    companion object {
        fun create(context: Context?, listener: ConfirmListener): ConfirmDialog {
            return ConfirmDialog(context, listener).also { it.show() }
        }
    }
}
