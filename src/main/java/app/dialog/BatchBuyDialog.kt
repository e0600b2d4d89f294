/*
 * Shows a dialog for picking how many items to buy and keeps the total label equal to the entered
 * count times price. onCreateView seeds the total and the count field. It then attaches focus,
 * click and text-change listeners that recompute the total, and the text-change listener clamps
 * any count above maxNum back to maxNum. On confirm, the dialog reports 10 when mode is 1, or
 * otherwise the field's number, through BuyCountListener and dismisses. The companion show reports
 * an analytics event and opens the dialog as non-cancelable.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView
import base.BaseDialog
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import session.UserInfoManager

/**
 * type picks the starting total (1 means maxNum times price, anything else means 10 times price),
 * and type 2 also changes the price background on focus; maxNum caps the count a user can type.
 */
class BatchBuyDialog(context: Context?, var type: Int, var maxNum: Int, var price: Int, listener: BuyCountListener) :
    BaseDialog(context) {
    /**
     * onConfirmClick reads this: 1 reports a fixed 10, and any other value reports the parsed
     * field text; clicking the field sets it back to 2.
     */
    var mode = 2 //目前是自定以哪种购买模式
    var listener: BuyCountListener? = null
    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_batch_buy, null)
        val tvUserCoin = view.findViewById<TextView>(R.id.tv_user_coin)
        val etChapterNum = view.findViewById<EditText>(R.id.et_chapter_number)
        val tvTotalCoins = view.findViewById<TextView>(R.id.tv_total_coins)
        val rePrice = view.findViewById<RelativeLayout>(R.id.re_price_bg)
        // On gaining focus this toggles the soft keyboard; for type 2 it also swaps the background
        // and recomputes the total, writing "0" into an empty field so the field holds a number.
        etChapterNum.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val im =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.toggleSoftInput(
                    0,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                if (type == 2) {
                    rePrice.setBackgroundResource(R.drawable.icon_bg_star)
                    val trim = etChapterNum.text.toString()
                    if (trim.isEmpty()) {
                        tvTotalCoins.text = 0.toString()
                        etChapterNum.setText("0")
                    } else {
                        // For example, "3" with price 5 shows 15.
                        val total = trim.toInt() * price
                        tvTotalCoins.text = total.toString()
                    }
                }
            }
        })
        // With maxNum 20 and price 5, type 1 shows 100 and any other type shows 50, even though
        // the field below is set to 20.
        if (type == 1) {
            val onePrice = maxNum * price
            tvTotalCoins.text = onePrice.toString()
        } else {
            val onePrice = 10 * price
            tvTotalCoins.text = onePrice.toString()
        }
        // The text watcher is attached only after this call, so this setText leaves the type-based
        // total unchanged until the field is edited.
        etChapterNum.setText(maxNum.toString())

        tvUserCoin.text = UserInfoManager.userInfo.coins.toString() //获取用户金币
        // Number input restricts typing to digits, which keeps toInt below from meeting letters.
        etChapterNum.inputType = InputType.TYPE_CLASS_NUMBER
        // 监听文本框内容变化
        etChapterNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // With maxNum 20, typing 25 rewrites the text to "20". That setText re-enters this
            // method with "20", and both passes set the total to 20 times price; an emptied field
            // shows a total of 0.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    if (s.toString().toInt() > maxNum) {
                        etChapterNum.setText(maxNum.toString())
                        val total = maxNum * price
                        tvTotalCoins.text = total.toString()
                    } else {
                        val total = s.toString().toInt() * price
                        tvTotalCoins.text = total.toString()
                    }
                } else {
                    tvTotalCoins.text = 0.toString()
                }
            }
        })
        // A click forces mode 2 and refreshes the total in the same way as the focus branch.
        etChapterNum.setOnClickListener(View.OnClickListener {
            mode = 2
            val trim = etChapterNum.text.toString()
            if (trim.isEmpty()) {
                tvTotalCoins.text = 0.toString()
                etChapterNum.setText("0")
            } else {
                val total = trim.toInt() * price
                tvTotalCoins.text = total.toString()
            }
        })
        // Closing dismisses without calling the listener.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            onCancelClick(
                it
            )
        })
        view.findViewById<TextView>(R.id.tv_recharge).setOnClickListener(View.OnClickListener {
            onConfirmClick(
                etChapterNum,
                it
            )
        })
        return view
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Passes the count to the listener first, then dismisses.
     */
    private fun onConfirmClick(etChapterNum: EditText, view: View) {
        listener?.onBuyCount(if (mode == 1) 10 else etChapterNum.text.toString().toInt())
        dismiss()
    }

    companion object {
        // 显示购买确认对话框
        fun show(context: Context?,type: Int,maxNum: Int, price: Int, listener: BuyCountListener): BatchBuyDialog {
            // The event is sent before the dialog is built, so it fires on every call to show.
            MyApplication.getApp().reportEvent("批量订阅弹窗曝光")
            val dialog = BatchBuyDialog(context,type,maxNum,price,listener)
            dialog.setCancelable(false)            // 点击外部不可关闭
            dialog.show()
            return dialog
        }
    }

    /**
     * Copies the constructor listener into the nullable property that onConfirmClick reads.
     */
    init {
        this.listener = listener
    }
}
