package pay

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.dialog.CoinGainDialog
import com.android.billingclient.api.BillingClient
import com.google.gson.JsonParser
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.ZhuanzhangActivity
import com.sollenor.juchang.m_ui.m_webview.MPayPalActivity
import app.ui.AddressCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.PayServices
import testing.AppTestCase

/**
 * Coin recharge and VIP: the packages the server lists, an order made by
 * App.Finance.Initiate and credited only when its payment is confirmed — Google Play (the billing
 * stand-in pays only what the test allows), PayPal (the payer approves on the server's PayPal
 * stand-in) and bank transfer (ZhuanzhangActivity; the transfer arrives on the server).
 */
@RunWith(RobolectricTestRunner::class)
class RechargeTest : AppTestCase() {

    private fun recharge(): MRechargeActivity = open(MRechargeActivity::class.java).also { s ->
        waitFor { s.googleFirstItems.isNotEmpty() || s.googleItems.isNotEmpty() }
        settle(300)
    }

    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
    }

    private fun coins(token: String) = synchronized(server.state) { account(token).coins }

    private fun coinDialogShown() = ShadowDialog.getShownDialogs().any { it is CoinGainDialog }

    /** The transfer screen the pay screen started after its n-th order. */
    private fun transferIntent(n: Int): android.content.Intent {
        waitFor { sent("App.Finance.Initiate") == n }
        settle(300)
        return started().last { it.component?.className == ZhuanzhangActivity::class.java.name }
    }

    private fun orderOf(intent: android.content.Intent): OrderInfo =
        AddressCodec.fromJson(intent.getStringExtra("order_info")!!, OrderInfo::class.java)

    /** Google Play: the store pays the first-recharge package; the server credits its coins and points once. */
    @Test
    fun aPaidGooglePurchaseIsCreditedAndShown() {
        val token = signIn()
        BillingClient.setTestPurchase("coins_first_500")
        val screen = recharge()
        assertTrue(texts(screen).toString(), "$0.99" in texts(screen))
        val rows = screen.paypalItems.size to screen.zhuanzhangItems.size
        tap(screen, R.id.pay)
        waitFor { coinDialogShown() }
        settle()
        // the account reload after the payment lists each package once
        assertEquals(rows, screen.paypalItems.size to screen.zhuanzhangItems.size)
        assertEquals(1100, coins(token))
        assertEquals(50, account(token).points)
        assertTrue(account(token).recharged)
        assertEquals(1, sent("App.Finance.Confirm"))
        assertEquals(1, sent("App.Event.TiktokCompletePayment"))
        assertTrue(MyApplication.database.orderDao().getUnconfirmed(account(token).id.toString()).isEmpty())
        assertEquals("1100", screen.findViewById<android.widget.TextView>(R.id.coin_balance).text.toString())
    }

    /** A purchase the store leaves unpaid is reported as an issue of the order and credits nothing. */
    @Test
    fun anUnpaidPurchaseCreditsNothing() {
        val token = signIn()
        val screen = recharge()
        tap(screen, R.id.pay)
        waitFor { sent("App.Finance.Issues") == 1 }
        settle(300)
        val order = synchronized(server.state) { server.state.payOrders.single() }
        assertEquals(0L, order.paidAt)
        assertEquals(listOf("1 no payment"), order.issues)
        assertEquals(0, sent("App.Finance.Confirm"))
        assertEquals(100, coins(token))
        assertFalse(coinDialogShown())
    }

    private fun follow(paypal: MPayPalActivity, url: String) {
        val web = paypal.findViewById<WebView>(R.id.web_view)
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        })
    }

    /** PayPal: the checkout page returns with the approved payment; the server confirms it and credits once. */
    @Test
    fun anApprovedPaypalPaymentIsConfirmed() {
        val token = signIn()
        val screen = recharge()
        tap(screen, R.id.paypal_layout)
        tap(screen, R.id.pay)
        waitFor { sent("App.Finance.Initiate") == 1 }
        settle(300)
        val request = started().last { it.component?.className == MPayPalActivity::class.java.name }
        val orderNo = request.getStringExtra("orderNum")!!
        assertTrue(request.getStringExtra("pay_url")!!.endsWith(orderNo))
        assertEquals(orderNo, MyApplication.getPayOrderManager().pendingOrder)
        val paypal = open(MPayPalActivity::class.java, request)

        val paymentId = PayServices.payOnPaypal(server.state, orderNo)
        follow(paypal, "https://paypal.example/return?paymentId=$paymentId&token=$orderNo")
        assertTrue(paypal.isFinishing)
        shadowOf(screen).receiveResult(request, shadowOf(paypal).resultCode, shadowOf(paypal).resultIntent)
        waitFor { coinDialogShown() }
        assertEquals(1100, coins(token))
        assertEquals(null, MyApplication.getPayOrderManager().pendingOrder)
        assertTrue(MyApplication.getAppViewModel().paypalOrderRepository.getUnfilledOrders().isEmpty())
        // Confirming the same payment again credits nothing more.
        call("App.Finance.ConfirmPaypal", token, "order_no" to orderNo, "paypal_purchase_id" to paymentId)
        assertEquals(1100, coins(token))
    }

    /** PayPal without the payer's approval, or with another payment id, is not verified. */
    @Test
    fun paypalIsConfirmedOnlyForTheApprovedPayment() {
        val token = signIn()
        val order = JsonParser.parseString(call("App.Finance.Initiate", token, "goods_id" to "1", "pay_type" to "3"))
            .asJsonObject["data"].asJsonObject["order_no"].asString
        val unpaid = JsonParser.parseString(call("App.Finance.ConfirmPaypal", token, "order_no" to order, "paypal_purchase_id" to "PAYID-X"))
        assertEquals(404, unpaid.asJsonObject["ret"].asInt)
        PayServices.payOnPaypal(server.state, order)
        val wrong = JsonParser.parseString(call("App.Finance.ConfirmPaypal", token, "order_no" to order, "paypal_purchase_id" to "PAYID-X"))
        assertEquals(404, wrong.asJsonObject["ret"].asInt)
        assertEquals(100, coins(token))
    }

    /** Transfer: the order goes to the transfer screen; the transfer arriving credits the coins once. */
    @Test
    fun aConfirmedTransferCreditsOnce() {
        val token = signIn()
        val screen = recharge()
        tap(screen, R.id.zhuanzhang_layout)
        tap(screen, R.id.pay)
        val intent = transferIntent(1)
        val order = orderOf(intent)
        assertEquals(order.order_no, order.remark)
        val transfer = open(ZhuanzhangActivity::class.java, intent)
        assertTrue(texts(transfer).toString(), "0.99 USD" in texts(transfer) && "Example Bank" in texts(transfer))
        assertEquals(100, coins(token))

        assertTrue(PayServices.confirmTransfer(server.state, order.order_no))
        assertFalse(PayServices.confirmTransfer(server.state, order.order_no))
        assertEquals(1100, coins(token))
    }

    /** First-recharge packages: listed for a guest and a first-time payer, gone (and refused) after a payment. */
    @Test
    fun theFirstRechargeOfferEndsWithTheFirstPayment() {
        val guest = recharge()
        assertTrue(guest.findViewById<View>(R.id.google_first_list).isShown)
        guest.finish()

        val token = signIn()
        val order = JsonParser.parseString(call("App.Finance.Initiate", token, "goods_id" to "6", "pay_type" to "4"))
            .asJsonObject["data"].asJsonObject["order_no"].asString
        PayServices.confirmTransfer(server.state, order)
        val again = signIn()
        val screen = recharge()
        assertFalse(screen.findViewById<View>(R.id.google_first_list).isShown)
        assertEquals("$4.99", screen.findViewById<android.widget.TextView>(R.id.payment_amount).text.toString())
        val refused = JsonParser.parseString(call("App.Finance.Initiate", again, "goods_id" to "6", "pay_type" to "1"))
        assertEquals(400, refused.asJsonObject["ret"].asInt)
    }

    /** VIP through Google Play adds 30 days; the SVIP option pays by transfer. */
    @Test
    fun vipIsBoughtThroughThePayOptions() {
        val token = signIn()
        BillingClient.setTestPurchase("vip_30")
        val screen = open(MVIPActivity::class.java)
        waitFor { "$14.99" in texts(screen) }
        // The struck-out original price is the package's; the pay button stays on screen under the long pay text.
        assertTrue("$19.99" in texts(screen))
        screen.findViewById<View>(R.id.pay).let { assertTrue(it.bottom <= (it.parent as View).height) }
        tap(screen, R.id.pay)
        waitFor { account(token).vipExpires > 0 }
        val days = (account(token).vipExpires - server.state.now()) / 86400.0
        assertEquals(30.0, days, 0.01)
        waitFor { screen.findViewById<android.widget.TextView>(R.id.vip_time).text.toString() != screen.getString(R.string.vip_not_opened) }

        tap(screen, R.id.svip_option)
        tap(screen, R.id.pay)
        val order = orderOf(transferIntent(2))
        assertEquals("SVIP 30 days", order.goods_name)
        assertTrue(PayServices.confirmTransfer(server.state, order.order_no))
        assertTrue(account(token).svipExpires > server.state.now())
    }
}
