/*
 * Shows a non-cancelable gift dialog with the gift amount, an optional bonus line and a confirm
 * button whose style and text depend on giftType. Building the view also writes false to two
 * per-user flags in the key-value store. Confirm acts only for giftType 0, where it passes the
 * type to the listener and closes the dialog; the cancel icon always closes it.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import session.UserInfoManager
import storage.KvStore

class GiftDialog(
    context: Context?,
    var showBonus: Boolean,
    var giftType: Int,
    var amount: Int,
    listener: GiftListener
) :
    BaseDialog(context) {
    /**
     * A nullable copy of the constructor listener, which the confirm handler checks before
     * calling.
     */
    var listener: GiftListener? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_gift, null)
        // Each key is the user id followed by a fixed suffix, so every user has their own flags,
        // and both flags are set to false each time the view is created.
        KvStore.getMmkv().encode("${UserInfoManager.getUserId()}first_gift", false)
        KvStore.getMmkv().encode(
            "${UserInfoManager.getUserId()}upgrade_gift",
            false
        )
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
        val resources = MyApplication.getInstance().getAppResources()
        if (showBonus) {
            view.findViewById<TextView>(R.id.tvBonus).text =
                resources.getString(R.string.text_e9)
        }
        // Only types 0 and 1 change the button; any other value keeps the layout's default
        // background and text.
        when (giftType) {
            1 -> {
                tvConfirm.setBackgroundResource(R.drawable.spending_confirm_bg)
                tvConfirm.text = resources.getString(R.string.text_c0)
            }

            0 -> {
                tvConfirm.setBackgroundResource(R.drawable.ic_gift_confirm)
                tvConfirm.text = resources.getString(R.string.text_e7)
            }
        }
        // The amount is shown with a trailing space appended.
        view.findViewById<TextView>(R.id.tvGift).text = amount.toString() + " "
        tvConfirm.setOnClickListener { v -> onConfirmClick(this@GiftDialog, v) }
        view.findViewById<ImageView>(R.id.ivCancel)
            .setOnClickListener { v -> onCloseClick(this@GiftDialog, v) }
        return view
    }

    companion object {
        /**
         * Any type other than 0 leaves the dialog open on tap. For type 0 the dialog closes even
         * when the listener is null, and the listener is called first if present.
         */
        private fun onConfirmClick(dialog: GiftDialog, v: View) {
            // only gift type 0 reacts to the confirm button
            if (dialog.giftType == 0) {
                if (dialog.listener != null) {
                    dialog.listener!!.onGiftSelected(dialog.giftType)
                }
                dialog.dismiss()
            }
        }

        private fun onCloseClick(dialog: GiftDialog, v: View) {
            dialog.dismiss()
        }

        fun show(
            context: Context?,
            showBonus: Boolean,
            giftType: Int,
            amount: Int,
            listener: GiftListener
        ): GiftDialog {
            val dialog =
                GiftDialog(context, showBonus, giftType, amount, listener)
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
