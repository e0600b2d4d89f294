package com.sollenor.juchang

import app.api.request.AppApiRepository
import callback.ResultCallback2
import com.sollenor.juchang.m_db.entity.Order
import com.sollenor.juchang.m_entity.SimpleReturn
import session.UserInfoManager
import storage.KvStore

/**
 * Keeps the PayPal orders that were opened but not yet confirmed, so a payment that returns late
 * (or after a restart) can still be matched. The order awaiting its PayPal result is the pending
 * order; all open orders are kept until removeOrder. Both are stored in the key-value store.
 *
 * checkOrders is the monitor's pass over what the app still owes the server: the PayPal orders
 * left open in Room (paypal_order "payed_not_completed") and the Play purchases not yet confirmed
 * (Room order, status 0) are confirmed again; a confirmed one is closed and the balance reloaded.
 */
class PayOrderManager {

    private val server by lazy { AppApiRepository<PayOrderManager>().apply { attachView(this@PayOrderManager) } }

    /** The order whose PayPal result is awaited, or null. */
    val pendingOrder: String?
        get() = KvStore.getInstance().decodeString(PENDING_KEY, null)?.takeIf { it.isNotEmpty() }

    /** Every order opened and not yet removed. */
    val orders: Set<String>
        get() = KvStore.getInstance().decodeString(ORDERS_KEY, null)
            ?.split(SEPARATOR)?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    /** Records a new order and makes it the pending one. */
    fun addOrder(orderNo: String) {
        save(orders + orderNo)
        KvStore.getInstance().encode(PENDING_KEY, orderNo)
    }

    /** The order is settled: it is no longer kept, and the account (its balance) is reloaded. */
    fun removeOrder(orderNo: String) {
        save(orders - orderNo)
        if (pendingOrder == orderNo) clearPendingOrder()
        MyApplication.getInstance().getAppViewModel().refreshUserInfo()
    }

    /** Saves a paid Play purchase with the server and confirms it; its Room row is then marked confirmed (1). */
    fun confirmGoogleOrder(order: Order, done: (SimpleReturn) -> Unit) {
        server.saveGoogleOrder(order.orderNo, order.productId, order.purchaseToken, ResultCallback2 {
            server.confirmGoogleOrder(order.orderNo, order.productId, order.purchaseToken, ResultCallback2 { confirmed ->
                if (confirmed.status == "success") MyApplication.database.orderDao().updateStatus(order.purchaseToken, 1)
                done(confirmed)
            })
        })
    }

    /** Confirms again the signed-in user's PayPal orders and Play purchases the server has not confirmed. */
    fun checkOrders() {
        if (!UserInfoManager.isLoggedIn()) return
        val paypalOrders = MyApplication.getInstance().getAppViewModel().paypalOrderRepository
        for (order in paypalOrders.getUnfilledOrders()) {
            server.confirmPaypalOrder(order.order_id, order.payment_id, ResultCallback2 { result ->
                if (result.status == "success") {
                    paypalOrders.orderEnd(order.order_id)
                    removeOrder(order.order_id)
                }
            })
        }
        for (order in MyApplication.database.orderDao().getUnconfirmed(UserInfoManager.getUserId())) {
            confirmGoogleOrder(order) { if (it.status == "success") MyApplication.getInstance().getAppViewModel().refreshUserInfo() }
        }
    }

    /** No order is awaited any more; the open orders stay recorded. */
    fun clearPendingOrder() {
        KvStore.getInstance().encode(PENDING_KEY, "")
    }

    // The same operations under the other names the pay screens use.
    fun addPendingOrder(orderNo: String) = addOrder(orderNo)
    fun removePendingOrder(orderNo: String) = removeOrder(orderNo)
    fun stopChecking() = clearPendingOrder()

    private fun save(set: Set<String>) {
        KvStore.getInstance().encode(ORDERS_KEY, set.joinToString(SEPARATOR))
    }

    companion object {
        private const val PENDING_KEY = "pay_order_pending"
        private const val ORDERS_KEY = "pay_order_open"
        private const val SEPARATOR = ","
    }
}
