/*
 * Shows a non-cancelable prompt with caller-supplied message text and right-button label, offering
 * to open the recharge screen. The companion's showDialog builds and shows the instance.
 * onCreateView fills in the views and routes the right button to onRechargeClick, which starts
 * MRechargeActivity and dismisses. It routes the left button to onCloseClick, which only
 * dismisses.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MRechargeActivity

class RechargeDialog (
    context: Context?,
    private val content:String,
    private val rightText:String,
):BaseDialog(context) {
    override fun onCreateView(): View {

        val root = layoutInflater.inflate(R.layout.dialog_recharge_01, null)
        val btn_recharge = root.findViewById<TextView>(R.id.btn_right)
        val btn_close = root.findViewById<TextView>(R.id.btn_left)
        btn_recharge.text = rightText
        btn_recharge.setOnClickListener {  RechargeFactory.onRechargeClick(this, it)}
        btn_close.setOnClickListener {  RechargeFactory.onCloseClick(this, it)}
        root.findViewById<TextView>(R.id.tv_content).text = content
        return root
    }


    companion object RechargeFactory {
        /** The factory itself, under the name some screens reach it by. */
        val FACTORY: RechargeFactory get() = this

        fun showDialog(
            context: Context?,
            content: String,
            rightText: String,
        ): RechargeDialog {

            val dialog = RechargeDialog(context, content, rightText).apply {
                setCancelable(false)
            }

            dialog.show()
            return dialog
        }


        private fun onRechargeClick(dialog: RechargeDialog, view: View) {
            // The activity is started from the clicked view's context rather than a stored one.
            // The dialog is dismissed only after startActivity returns.
            val ctx = view.context
            ctx.startActivity(Intent(ctx,MRechargeActivity::class.java))
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: RechargeDialog, view: View) {
            dialog.dismiss()
        }
    }
}
