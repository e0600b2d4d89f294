/*
 * Builds a general two-button message dialog from an optional title, message, button texts and
 * click listeners, with companion shortcuts that fill these from string resources and show the
 * result. createView reads the open layoutResId, so subclasses can swap the layout while keeping
 * the same view ids. Each id lookup is null-safe, so a layout lacking a view just skips it. Either
 * button dismisses first and then passes its own TextView to its listener.
 */
package app.dialog

import base.BaseInflaterDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

/**
 * 提示信息弹窗
 */
open class MessageDialog(
    context: Context,
    val title: String? = null,
    val message: String? = null,
    val leftButtonText: String? = null,
    val rightButtonText: String? = null,
    val leftClickListener: View.OnClickListener? = null,
    val rightClickListener: View.OnClickListener? = null,
) : BaseInflaterDialog(context) {

    /**
     * Read inside createView, so an override takes effect when the view is built; the replacement
     * layout should reuse the ids looked up there.
     */
    open val layoutResId = R.layout.dialog_message

    override fun createView(layoutInflater: LayoutInflater): View {
        val view = layoutInflater.inflate(layoutResId, null)
        view.findViewById<TextView>(R.id.tv_title)?.also {
            // A null or blank title hides the title view instead of leaving an empty gap.
            if (title.isNullOrBlank()) {
                it.visibility = View.GONE
            } else {
                it.text = title
            }
        }

        // A blank message leaves the layout's own text in place.
        if (!message.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.tv_message)?.also {
                it.text = message
            }
        }

        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        // Null or empty hides the button, but blank text such as a single space keeps it visible,
        // unlike the title check.
        if (leftButtonText.isNullOrEmpty()) {
            tvLeft?.visibility = View.GONE
        }
        leftButtonText?.also { tvLeft?.text = it }
        // The listener is attached even when the button is hidden; a GONE view receives no taps.
        tvLeft?.setOnClickListener { onLeftClicked(tvLeft, it) }

        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        rightButtonText?.also { tvRight?.text = it }
        if (rightButtonText.isNullOrEmpty()) {
            tvRight?.visibility = View.GONE
        }

        tvRight?.setOnClickListener { onRightClicked(tvRight, it) }
        return view
    }

    private fun onLeftClicked(tvLeft: TextView?, view: View) {
        // The dialog is dismissed before the listener runs, and the listener receives the TextView
        // rather than the view passed in.
        dismiss()
        leftClickListener?.onClick(tvLeft)
    }

    private fun onRightClicked(tvRight: TextView?, view: View) {
        dismiss()
        rightClickListener?.onClick(tvRight)
    }

    /** The button listener, under the name callers give it; any View.OnClickListener also fits. */
    fun interface OnClickListener : View.OnClickListener

    companion object {
        /**
         * Asks to confirm a deletion (the SureDialog texts); the confirm button runs onSure.
         */
        fun show(context: Context, onSure: View.OnClickListener): MessageDialog = dialog.SureDialog.show(context, onSure)

        /**
         * 确认弹窗
         */
        fun showConfirm(context: Context, rightClickListener: View.OnClickListener): MessageDialog {
            // Only the right button gets a listener; the left one just dismisses.
            val dialog = MessageDialog(
                context,
                title = context.getString(R.string.title_confirm),
                message = context.getString(R.string.tip_reward_integral),
                leftButtonText = context.getString(R.string.lates),
                rightButtonText = context.getString(R.string.sure),
                rightClickListener = rightClickListener
            )
            // Returned after show so callers can dismiss it themselves.
            dialog.show()
            return dialog
        }

        /**
         * 警告弹窗
         */
        fun showWarning(context: Context, rightClickListener: View.OnClickListener): MessageDialog {
            // The listener is attached to the right (share) button, and the left button only dismisses.
            val dialog = MessageDialog(
                context,
                title = context.getString(R.string.alert_hint),
                message = context.getString(R.string.no_consecutive_days_hint),
                leftButtonText = context.getString(R.string.alert_close),
                rightButtonText = context.getString(R.string.alert_share),
                rightClickListener = rightClickListener
            )
            dialog.show()
            return dialog
        }

        /**
         * 通知弹窗
         */
        fun showNotice(context: Context, rightClickListener: View.OnClickListener): MessageDialog {
            // Here the share button is on the left, so the listener goes on the left button.
            val dialog = MessageDialog(
                context,
                title = context.getString(R.string.task_over),
                message = context.getString(R.string.more_reward_hint),
                leftButtonText = context.getString(R.string.share_other),
                rightButtonText = context.getString(R.string.int_cancel),
                leftClickListener = rightClickListener
            )
            dialog.show()
            return dialog
        }

        /**
         * 提示弹窗
         */
        fun showAlert(context: Context, rightClickListener: View.OnClickListener): MessageDialog {
            // Same texts and wiring as showNotice except the title, so the left share button
            // carries the passed listener despite its parameter name.
            val dialog = MessageDialog(
                context,
                title = context.getString(R.string.storage_complete),
                message = context.getString(R.string.more_reward_hint),
                leftButtonText = context.getString(R.string.share_other),
                rightButtonText = context.getString(R.string.int_cancel),
                leftClickListener = rightClickListener
            )
            dialog.show()
            return dialog
        }
    }
}
