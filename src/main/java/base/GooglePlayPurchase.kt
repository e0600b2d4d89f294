package base

import android.app.Activity
import android.util.Log
import api.RequestBuilder
import callback.ResultCallback2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.POST
import session.UserInfoManager

/**
 * The Google Play part of the pay screens: looks up the store's product for each Google item
 * (CommodityInfo.data) and runs the store purchase for an order the server created. A paid
 * purchase is saved and confirmed with the server (App.Pay.GoogleOrderSave, App.Finance.Confirm)
 * before the coins are refreshed; a purchase that ends unpaid is reported with its store code.
 */
class GooglePlayPurchase(private val activity: Activity, private val onFinished: (paid: Boolean) -> Unit) {

    /** The three services, as declared in AppApi (and sent as AppApiRepository sends them). */
    interface PurchaseService {
        @POST("App.Pay.GoogleOrderSave")
        fun saveGoogleOrder(@Header("data") data: String): Observable<SimpleReturn>

        @POST("App.Finance.Confirm")
        fun confirmFinance(@Header("data") data: String): Observable<SimpleReturn>

        @POST("App.Finance.Issues")
        fun reportFinanceIssues(@Header("data") data: String): Observable<SimpleReturn>
    }

    private val server = BaseNetModel<GooglePlayPurchase>().apply { attachView(this@GooglePlayPurchase) }
    private val service get() = server.createApi(PurchaseService::class.java)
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
        val args = RequestBuilder.create("App.Pay.GoogleOrderSave").add("order_no", order.order_no)
            .add("google_product_id", productId).add("google_purchase_token", purchase.purchaseToken).build()
        server.subscribeResult(service.saveGoogleOrder(args), ResultCallback2 {
            val confirm = RequestBuilder.create("App.Finance.Confirm").add("order_no", order.order_no)
                .add("google_product_id", productId).add("google_purchase_token", purchase.purchaseToken).build()
            server.subscribeResult(service.confirmFinance(confirm), ResultCallback2 { confirmed ->
                val paid = confirmed.status == "success"
                if (paid) {
                    client.acknowledgePurchase(purchase) { }
                    MyApplication.getTracker().logRevenue(commodity.googsInfo.price)
                    MyApplication.getInstance().getAppViewModel().refreshUserInfo()
                }
                onFinished(paid)
            })
        })
    }

    private fun report(order: OrderInfo, result: BillingResult) {
        val args = RequestBuilder.create("App.Finance.Issues").add("order_no", order.order_no)
            .add("res_code", result.responseCode.toString()).add("res_msg", result.debugMessage).build()
        server.subscribeResult(service.reportFinanceIssues(args), ResultCallback2 { })
    }

    fun release() {
        client.endConnection()
        server.detachView()
    }

    companion object {
        private const val TAG = "GooglePlayPurchase"
    }
}
