/*
 * Shows a two-button dialog that passes taps to a WatchHistoryPresenter. Cancel calls onFirst and
 * yes calls onSecond, and each then dismisses the dialog. The companion create builds the dialog
 * and shows it in one step.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class ActionDialog(context: Context?, listener: WatchHistoryPresenter) :
    BaseDialog(context) {
    var listener: WatchHistoryPresenter? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_action_dialog, null)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The callback runs before dismiss. With a null listener the tap does nothing and the
            // dialog stays open.
            listener?.let {
                it.onFirst()
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            listener?.let {
                it.onSecond()
                dismiss()
            }
        }
        return view
    }

    companion object {
        fun create(context: Context?, listener: WatchHistoryPresenter): ActionDialog {
            return ActionDialog(context, listener).also { it.show() }
        }
    }
}
