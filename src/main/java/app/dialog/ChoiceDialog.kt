/*
 * Offers two choices and reports the pick as a string through a ResultCallback: tv_1 yields "1"
 * and tv_2 yields "0".
 */
package app.dialog

import base.BaseDialog
import listener.ResultCallback
import android.content.Context
import android.view.View
import com.sollenor.juchang.R

class ChoiceDialog(context: Context?, onListener: ResultCallback<String>) :
    BaseDialog(context) {
    var listener: ResultCallback<String>? = onListener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_choice_dialog, null)
        view.findViewById<View>(R.id.tv_1).setOnClickListener {
            // Dismisses before the callback, and dismisses even when listener is null, unlike the
            // dialogs here that dismiss only inside the listener check.
            dismiss()
            listener?.onResult("1")
        }
        view.findViewById<View>(R.id.tv_2).setOnClickListener {
            dismiss()
            listener?.onResult("0")
        }
        return view
    }

    companion object {
        fun create(context: Context?, onListener: ResultCallback<String>): ChoiceDialog {
            return ChoiceDialog(context, onListener).also { it.show() }
        }
    }
}
