package com.sollenor.juchang

import storage.KvStore

/**
 * Keeps the PayPal orders that were opened but not yet confirmed, so a payment that returns late
 * (or after a restart) can still be matched. The order awaiting its PayPal result is the pending
 * order; all open orders are kept until removeOrder. Both are stored in the key-value store.
 */
class PayOrderManager {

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

    fun removeOrder(orderNo: String) {
        save(orders - orderNo)
        if (pendingOrder == orderNo) clearPendingOrder()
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
