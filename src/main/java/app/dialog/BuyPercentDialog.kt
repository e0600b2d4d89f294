/*
 * Shows a non-cancelable list of purchase options alongside the user's coin balance, remembers
 * which option was picked in the adapter and, on pay, either starts a purchase or sends the user
 * to recharge. The adapter callback fills selectedPosition and coins. onPayClick reads both,
 * compares the cost with the balance from UserInfoManager and dismisses the dialog after either
 * branch.
 */
package app.dialog

import base.BaseListDialog
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BuyPercentAdapter
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.BuyPercent
import com.sollenor.juchang.m_ui.MRechargeActivity
import session.UserInfoManager
import storage.KvStore

class BuyPercentDialog(
    context: Context?,
    var buyPercents: ArrayList<BuyPercent>,
    var category: Int,
    var subId: Int
) : BaseListDialog(context) {
    /**
     * Both stay at their defaults until the adapter reports a pick; while coins is empty the pay
     * button does nothing.
     */
    var selectedPosition = 0
    var coins = ""
    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_buy_percent, null)
        val rvPercent: RecyclerView = view.findViewById(R.id.rvPercent)
        val tvGold = view.findViewById<TextView>(R.id.tvGold)
        tvGold.setText(UserInfoManager.getUserInfo().coins)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvPercent.layoutManager = layoutManager
        val adapter = BuyPercentAdapter(context, buyPercents)
        rvPercent.adapter = adapter
        // The method reference hands each selection from BuyPercentAdapter to adapterListener.
        adapter.setOnSelected(::adapterListener)
        view.findViewById<TextView>(R.id.tvPay)
            .setOnClickListener { v ->
                onPayClick(
                    this@BuyPercentDialog,
                    v
                )
            }
        // Tapping rlTopUp only dismisses the dialog.
        view.findViewById<RelativeLayout>(R.id.rlTopUp)
            .setOnClickListener { v ->
                onCloseClick(
                    this@BuyPercentDialog,
                    v
                )
            }
        return view
    }

    private fun adapterListener(position: Int, content: String) {
        selectedPosition = position
        coins = content
    }

    companion object {
        /**
         * Balance and cost are both parsed as floats, so a non-numeric string throws
         * NumberFormatException. Example: a balance of "50" against a cost of "80" gives 50 < 80,
         * so a toast shows and the recharge screen opens; a balance of "100" calls purchase with
         * category, subId, -1 and selectedPosition.
         */
        private fun onPayClick(dialog: BuyPercentDialog, v: View) {
            if (dialog.coins.isEmpty()) return
            if (java.lang.Float.parseFloat(
                    UserInfoManager.getUserInfo().coins
                ) < java.lang.Float.parseFloat(dialog.coins)
            ) {
                KvStore.showToast(dialog.context.getString(R.string.text_a3))
                MRechargeActivity.Companion
                    .start(dialog.context)
            } else {
                MyApplication.getInstance().getPurchaseHelper()
                    .purchase(
                        dialog.category,
                        dialog.subId,
                        -1,
                        dialog.selectedPosition
                    )
            }
            // Reached on both branches, so the dialog closes whether the purchase starts or
            // recharge opens.
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: BuyPercentDialog, v: View) {
            dialog.dismiss()
        }

        fun show(
            context: Context?,
            buyPercents: ArrayList<BuyPercent>,
            category: Int,
            subId: Int
        ): BuyPercentDialog {
            val dialog =
                BuyPercentDialog(context, buyPercents, category, subId)
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
