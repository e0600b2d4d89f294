/*
 * Shows a non-cancelable confirmation dialog whose confirm button stays inert while a three-second
 * timer, started in createView, rewrites its label with the seconds left. Cancel forwards to the
 * listener and dismisses at once. Confirm calls onConfirm and dismisses only once onFinish has put
 * back the plain confirm string.
 */
package app.dialog

import base.BaseDialog
import base.ConfirmListener
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R

/**
 * 带倒计时的确认弹窗
 */
class CountdownDialog(context: Context?, private var listener: ConfirmListener?) : BaseDialog(context) {

    var countDownTimer: CountDownTimer? = null
    /**
     * Shown and then decremented on every tick, starting from 3; it is never reset.
     */
    var secondsRemaining = 3  // 设置倒计时为 3 秒

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_countdown, null)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClicked(it) }
        val tvRemoveAccount = view.findViewById<TextView>(R.id.tv_remove_account)
        val resources = MyApplication.getInstance().getAppResources();
        tvRemoveAccount.setOnClickListener { onRemoveAccountClicked(tvRemoveAccount, resources, it) }

        // 启动倒计时
        countDownTimer = object : CountDownTimer(3000, 1000) {  // 3000毫秒 = 3秒，每秒触发一次
            override fun onTick(millisUntilFinished: Long) {
                // 更新按钮文本为剩余的秒数
                tvRemoveAccount.text = resources.getString(R.string.alert_confirm) + "(${secondsRemaining}s)"
                secondsRemaining--
            }

            override fun onFinish() {
                // 倒计时结束后恢复按钮状态
                tvRemoveAccount.text = resources.getString(R.string.alert_confirm)
                // The grey color only marks the end of the wait; the label text, not this color,
                // is what unlocks the confirm button.
                tvRemoveAccount.setTextColor(Color.parseColor("#666666"))
            }
        }
        countDownTimer?.start()

        return view
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismiss()
    }

    private fun onRemoveAccountClicked(tvRemoveAccount: TextView, resources: Resources, view: View) {
        // The label equals the plain confirm string only after onFinish, since every tick appends
        // a seconds suffix; before that, a tap neither calls onConfirm nor dismisses.
        listener?.let {
            // 确保在 3 秒内不触发回调
            if (tvRemoveAccount.text == resources.getString(R.string.alert_confirm)) {
                it.onConfirm()
            }
        }

        // 倒计时结束后才关闭弹窗
        if (tvRemoveAccount.text == resources.getString(R.string.alert_confirm)) {
            dismiss()
        }
    }

    companion object {
        fun show(context: Context?, listener: ConfirmListener?): CountdownDialog {
            val dialog = CountdownDialog(context, listener)
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
