// Stand-in for Google Play Billing (com.android.billingclient:billing). The library is served
// only from Google's Maven repository and talks to the Play Store app, neither of which exists
// here. This stand-in keeps the shape of the calls the app makes — connect, look up products,
// launch a purchase, acknowledge — and answers as a store in which nothing is paid: every
// product is found, but a purchase flow ends with USER_CANCELED. Only a test's own call to
// BillingClient.setTestPurchase lets the next purchase of that product go through.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** The outcome of a billing call. */
class BillingResult(val responseCode: Int, val debugMessage: String = "")

/** A product as the store lists it. */
class ProductDetails(val productId: String, val name: String = productId)

/** A completed payment. */
class Purchase(val orderId: String, val products: List<String>, val purchaseToken: String) {
    var isAcknowledged: Boolean = false
        internal set
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
        const val ITEM_UNAVAILABLE = 4
    }

    class Builder internal constructor(@Suppress("unused") private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    private var connected = false
    private val main = Handler(Looper.getMainLooper())

    val isReady: Boolean get() = connected

    fun startConnection(stateListener: BillingClientStateListener) {
        connected = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        connected = false
    }

    /** Every requested product is listed. */
    fun queryProductDetailsAsync(productIds: List<String>, responseListener: ProductDetailsResponseListener) {
        if (!connected) {
            main.post { responseListener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList()) }
            return
        }
        val details = productIds.filter { it.isNotEmpty() }.map { ProductDetails(it) }
        main.post { responseListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    /**
     * Opens the store's purchase sheet. Nothing is paid here: the flow ends with USER_CANCELED,
     * unless setTestPurchase named this product, in which case that one purchase completes.
     */
    fun launchBillingFlow(activity: Activity, product: ProductDetails, obfuscatedAccountId: String?): BillingResult {
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        val paid = synchronized(testPurchases) { testPurchases.remove(product.productId) }
        main.post {
            if (paid) {
                val purchase = Purchase("GPA.test-${System.nanoTime()}", listOf(product.productId), "token-${product.productId}-${obfuscatedAccountId ?: ""}")
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "no payment"), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(purchase: Purchase, responseListener: AcknowledgePurchaseResponseListener) {
        purchase.isAcknowledged = true
        main.post { responseListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    companion object {
        private val testPurchases = HashSet<String>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        /** For tests only: the next purchase flow of [productId] completes as paid. */
        @JvmStatic
        fun setTestPurchase(productId: String) {
            synchronized(testPurchases) { testPurchases.add(productId) }
        }
    }
}
