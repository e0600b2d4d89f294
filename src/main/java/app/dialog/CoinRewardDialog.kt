/*
 * Shows a non-cancelable reward dialog that prints the given coins string behind a plus sign and
 * closes only through its close image; the companion show creates, configures and shows it.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollenor.juchang.R

/**
 * 领取书币成功弹窗
 */
class CoinRewardDialog(context: Context?, var coins: String) : BaseDialog(context) {

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_coin_reward, null)
        // The string is shown as given, so "20" reads "+20"; no number parsing happens.
        view.findViewById<TextView>(R.id.tv_coins).text = "+$coins"
        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { onCloseClicked(it) }
        return view
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        fun show(context: Context?, coins: String): CoinRewardDialog {
            val dialog = CoinRewardDialog(context, coins)
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
