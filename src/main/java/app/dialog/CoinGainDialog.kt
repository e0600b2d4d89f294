/*
 * Shows a message built from the coin amount placed between two string resources and plays the
 * frame animation set as the iv_bg background. The close icon stops that animation and then
 * dismisses the dialog. show opens it as non-cancelable.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import com.sollenor.juchang.R

class CoinGainDialog(context: Context?, var coin: String) :
    BaseDialog(context) {
    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_coin_gain, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_bg)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.setText(
            context.getString(R.string.get) + " " + coin + " " +
                    context.getString(R.string.book_coin)
        )
        // The cast needs the layout to give iv_bg an AnimationDrawable background; any other
        // background throws ClassCastException here.
        val ani = imageView.background as AnimationDrawable
        ani.start()
        view.findViewById<ImageView>(R.id.iv_gain_close).setOnClickListener { v: View? ->
            onCloseClick(
                ani,
                v
            )
        }
        return view
    }

    /**
     * Stops the animation before dismissing so it does not keep running after the dialog closes.
     */
    private fun onCloseClick(ani: AnimationDrawable, view: View?) {
        ani.stop()
        dismiss()
    }

    companion object {
        fun show(context: Context?, coin: String): CoinGainDialog {
            val dialog = CoinGainDialog(context, coin)
            dialog.setCancelable(false)            // 点击外部不可关闭
            dialog.show()
            return dialog
        }
    }
}
