/*
 * Asks a yes or no question and reports the answer as the string "1" for yes or "0" for no to a
 * ResultCallback. Each button dismisses the dialog before calling back. The callback is stored by
 * the init block from the constructor argument.
 */
package app.dialog

import android.content.Context
import android.view.View
import base.BaseDialog
import com.sollenor.juchang.R
import listener.ResultCallback

class YesNoDialog(context: Context?, onListener: ResultCallback<String>) : BaseDialog(context) {
    var callback: ResultCallback<String>? = null
    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_yes_no, null)
        view.findViewById<View>(R.id.ll_yes).setOnClickListener { view -> onYesClick(view) }
        view.findViewById<View>(R.id.ll_no).setOnClickListener { view -> onNoClick(view) }
        return view
    }

    private fun onYesClick(view: View) {
        // The dialog is dismissed before the result is delivered, so the callback runs with the
        // dialog already closing.
        dismiss()
        callback?.onResult("1")
    }

    private fun onNoClick(view: View) {
        dismiss()
        callback?.onResult("0")
    }

    companion object {
        fun show(context: Context?, onListener: ResultCallback<String>): YesNoDialog {
            val dialog = YesNoDialog(context, onListener)
            dialog.show()
            return dialog
        }
    }

    init {
        callback = onListener
    }
}
