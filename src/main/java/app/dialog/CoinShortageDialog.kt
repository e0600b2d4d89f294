/*
 * Shows a non-cancelable dialog offering to cancel or recharge and forwards either choice to a
 * ChargeDialogCallback. The companion show logs an exposure event, stores the new dialog in the
 * shared instance field and shows it. onStop clears that field only while it still points at this
 * dialog, and dismissInstance lets other code close it later.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R

/**
 * 书币不足弹窗
 */
class CoinShortageDialog(
    context: Context?,
    listener: ChargeDialogCallback,
) : BaseDialog(context) {

    var listener: ChargeDialogCallback? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_coin_shortage, null)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClicked(it) }
        view.findViewById<TextView>(R.id.tv_recharge).setOnClickListener { onConfirmClicked(it) }
        return view
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Recharge leaves the dialog up, so code elsewhere must close it, for example through
        // dismissInstance.
        listener?.onConfirm()
        // keep the dialog open
    }

    override fun onStop() {
        super.onStop()
        // A newer dialog may already have replaced the field, and clearing only on a match keeps
        // that newer reference.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        fun show(context: Context?, listener: ChargeDialogCallback): CoinShortageDialog {
            MyApplication.getTracker().trackEvent("书币不足弹窗曝光")
            val dialog = CoinShortageDialog(context, listener)
            instance = dialog
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }

        var instance: CoinShortageDialog? = null

        /**
         * Closes the most recently shown dialog, if any. The reference is cleared once the dialog
         * is dismissed.
         */
        fun dismissInstance() {
            instance?.dismiss()
            instance = null
        }
    }
}
