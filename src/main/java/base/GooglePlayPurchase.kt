package base

import android.app.Activity
import android.util.Log
import app.api.request.AppApiRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_db.entity.Order
import com.sollenor.juchang.m_entity.OrderInfo
import session.UserInfoManager
import storage.KvStore

/**
 * The Google Play part of the pay screens: looks up the store's product for each Google item
 * (CommodityInfo.data) and runs the store purchase for an order the server created. A paid
 * purchase is kept in Room and confirmed with the server through the order monitor
 * (App.Pay.GoogleOrderSave, App.Finance.Confirm) before the coins are refreshed; a purchase that
 * ends unpaid is reported with its store code.
 */
class GooglePlayPurchase(private val activity: Activity, private val onFinished: (paid: Boolean) -> Unit) {

    /** Sends the issue report and the TikTok payment event. */
    private val server = AppApiRepository<GooglePlayPurchase>().apply { attachView(this@GooglePlayPurchase) }
    private var current: Pair<OrderInfo, CommodityInfo>? = null

    private val client: BillingClient = BillingClient.newBuilder(activity)
        .setListener(PurchasesUpdatedListener { result, purchases -> onPurchasesUpdated(result, purchases) })
        .enablePendingPurchases()
        .build()

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                Log.d(TAG, "billing ready: ${result.responseCode}")
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "billing disconnected")
            }
        })
    }

    /** Gives each Google item that has no store product yet the store's product. */
    fun fillProductDetails(items: List<CommodityInfo>, onDone: () -> Unit = {}) {
        val missing = items.filter { it.data == null && !it.googsInfo?.google_product_id.isNullOrEmpty() }
        if (missing.isEmpty()) return onDone()
        client.queryProductDetailsAsync(missing.map { it.googsInfo.google_product_id }) { _, details ->
            val byId = details.associateBy { it.productId }
            for (item in missing) item.data = byId[item.googsInfo.google_product_id]
            activity.runOnUiThread(onDone)
        }
    }

    /** Opens the store's purchase sheet for [commodity] and the server's [order]. */
    fun purchase(order: OrderInfo, commodity: CommodityInfo, channel: String) {
        val product = commodity.data ?: return onFinished(false)
        current = order to commodity
        Log.d(TAG, "$channel: ${order.order_no} ${product.productId}")
        val result = client.launchBillingFlow(activity, product, UserInfoManager.getUserId())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            report(order, result)
            current = null
            onFinished(false)
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val (order, commodity) = current ?: return
        current = null
        val purchase = purchases?.firstOrNull()
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) {
            report(order, result)
            onFinished(false)
            return
        }
        val productId = commodity.googsInfo.google_product_id
        val userId = UserInfoManager.getUserId()
        // Kept in Room until the server confirms it, so the order monitor can confirm it later.
        val stored = Order(purchase.orderId, productId, purchase.purchaseToken, 0, 1, userId, order.order_no)
        MyApplication.database.orderDao().insert(stored)
        MyApplication.getPayOrderManager().confirmGoogleOrder(stored) { confirmed ->
            val paid = confirmed.status == "success"
            if (paid) {
                client.acknowledgePurchase(purchase) { }
                server.reportTiktokPayment(order.order_no, productId, commodity.googsInfo.price)
                MyApplication.getTracker().logRevenue(commodity.googsInfo.price)
                // The pay screen shows these coins once the reloaded account arrives.
                KvStore.getInstance().encode(userId + "google_pay_success", true)
                KvStore.getInstance().encode(userId + "google_pay_coins", confirmed.coins)
                MyApplication.getInstance().getAppViewModel().refreshUserInfo()
            }
            onFinished(paid)
        }
    }

    private fun report(order: OrderInfo, result: BillingResult) {
        server.reportPaymentIssue(order.order_no, result.responseCode, result.debugMessage)
    }

    fun release() {
        client.endConnection()
        server.detachView()
    }

    companion object {
        private const val TAG = "GooglePlayPurchase"
    }
}
