/*
 * Lists purchase options from a BuyPercent list through ChapterBuyAdapter and remembers the
 * buyType and requiredCoins that the adapter reports. On pay, if the user's coins fall below
 * requiredCoins, it shows a toast and opens the recharge screen. Otherwise it asks the app's buy
 * model to buy chapters for bookId and chapterId with that buyType. adapterListener must run
 * before onPayClick can do anything, because requiredCoins starts empty.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChapterBuyAdapter
import base.BaseDialog
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.BuyPercent
import com.sollenor.juchang.m_ui.MRechargeActivity
import session.UserInfoManager
import storage.KvStore

class BuyPercentDialog2(context: Context?, list: ArrayList<BuyPercent>, bookId: Int, chapterId: Int) :
    BaseDialog(context) {
    /**
     * Filled by init from the constructor list and handed to the adapter in onCreateView.
     */
    var percents = ArrayList<BuyPercent>()
    var bookId = 0
    var chapterId = 0
    var requiredCoins: String = ""
    var buyType: Int = 0

    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_buy_percent, null)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        view.findViewById<TextView>(R.id.tv_user_coin).setText(UserInfoManager.userInfo.coins)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        rv.layoutManager = manager
        val adapter = ChapterBuyAdapter(context, percents)
        rv.adapter = adapter
        // The adapter's callback writes the chosen option into buyType and requiredCoins.
        adapter.buyListener = this::adapterListener
        view.findViewById<TextView>(R.id.tv_pay).setOnClickListener(View.OnClickListener {
            this.onPayClick(
                it
            )
        })
        view.findViewById<RelativeLayout>(R.id.r3).setOnClickListener(View.OnClickListener {
            onCancelClick(
                it
            )
        })
        return view
    }

    private fun adapterListener(buyType: Int, requiredCoins: String) {
        this.buyType = buyType
        this.requiredCoins = requiredCoins
    }

    private fun onPayClick(view: View) {
        //判断当前金币和购买金額,如果金币不够直接跳转到充值
        val required = requiredCoins.toFloatOrNull() ?: return
        // With 30 coins, required "50" goes to recharge, while "20" or "30" buys, since equal
        // amounts pass.
        if (UserInfoManager.userInfo.coins.toFloat() < required) {
            KvStore.showToast(context.getString(R.string.need_charge))
            MRechargeActivity.start(context)
        } else {
            MyApplication.getAppViewModel().getBuyModel().buyChapters(bookId, chapterId, 0, buyType)
        }
        // Reached by both branches, so the dialog closes whether it recharged or bought.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object {
        // 显示购买确认对话框
        fun show(context: Context?, list: ArrayList<BuyPercent>, bookId: Int, chapterId: Int): BuyPercentDialog2 {
            val dialog = BuyPercentDialog2(context, list, bookId, chapterId)
            dialog.setCancelable(false)            // 点击外部不可关闭
            dialog.show()
            return dialog
        }
    }

    /**
     * Copies the constructor arguments into the fields read by onCreateView and onPayClick.
     */
    init {
        this.percents = list
        this.bookId = bookId
        this.chapterId = chapterId
    }
}
