/*
 * Tests of the coin and VIP record screens, and of the order monitor that MainActivity runs when
 * it resumes, all against the test server. order() makes orders with App.Finance.Initiate, and
 * paid() approves a PayPal order on the server and confirms it, so records exist before a screen
 * opens. The monitor tests first seed unfinished orders in the PayPal repository, the pay order
 * manager or the Room order table. They then start MainActivity and wait until those stores show
 * which orders were confirmed and which stay open.
 */
package pay

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.Order
import com.sollenor.juchang.m_ui.MGoldOpenRecordActivity
import com.sollenor.juchang.m_ui.MVipOpenRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.PayServices
import testing.AppTestCase

/**
 * Coin records, VIP records, and the order monitor (PayPal orders left open, Play
 * purchases not yet confirmed), which MainActivity runs when it resumes.
 */
@RunWith(RobolectricTestRunner::class)
class PayRecordsTest : AppTestCase() {

    /**
     * Returns the answer's "data" member; when it is missing the caller's asJsonObject fails on
     * null.
     */
    private fun data(answer: String) = JsonParser.parseString(answer).asJsonObject["data"]

    /**
     * paid() passes pay type 3 for PayPal; the Play test below passes 1.
     */
    private fun order(token: String, goodsId: Int, payType: Int): String =
        data(call("App.Finance.Initiate", token, "goods_id" to "$goodsId", "pay_type" to "$payType")).asJsonObject["order_no"].asString

    /** A PayPal order the payer approved and the app confirmed. */
    private fun paid(token: String, goodsId: Int): String = order(token, goodsId, 3).also {
        // The id payOnPaypal returns after approving the order on the server becomes the
        // paypal_purchase_id that is confirmed.
        call("App.Finance.ConfirmPaypal", token, "order_no" to it, "paypal_purchase_id" to PayServices.payOnPaypal(server.state, it))
    }

    private fun rows(list: RecyclerView): List<String> {
        // Lists load asynchronously: waitFor blocks until the adapter has at least one row, and
        // settle(200) lets the rows bind before their texts are read.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        settle(200)
        return texts(list)
    }

    /** The income tab lists the recharge, the gift tab the sign-in and first gifts; other years are empty. */
    @Test
    fun coinRecordsListRechargesAndGifts() {
        val token = signIn()
        paid(token, 2)
        call("App.IdentityLogin.ActionLog", token)
        call("App.Identity.RewardClaim", token)
        val screen = open(MGoldOpenRecordActivity::class.java)
        // Fragment 0 is the income tab.
        val income = rows(screen.fragments[0].requireView().findViewById(R.id.recycler_view))
        assertTrue(income.toString(), "1000 coins + 100 bonus  $9.99" in income && "+1100" in income)

        // Selecting tab 3, the gift tab, is what creates fragments[3].
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        settle()
        val gifts = rows(screen.fragments[3].requireView().findViewById(R.id.recycler_view))
        // Texts starting with "20" are left out, so only amount and label pairs are compared, in
        // list order.
        assertEquals(listOf("+50", "First gift", "+10", "Day 1 sign-in"), gifts.filterNot { it.startsWith("20") })

        // The history query for a year with no activity returns an empty items array.
        val lastYear = data(call("App.Identity.RechargeHistory", token, "year" to "2020", "page" to "1", "limit" to "20"))
        assertEquals(0, lastYear.asJsonObject["items"].asJsonArray.size())
    }

    /** A paid VIP package is listed with its price; coin packages are not. */
    @Test
    fun vipRecordsListPaidMemberships() {
        val token = signIn()
        paid(token, 4)
        // Goods 1 is paid as well and goods 5 is ordered but never paid, yet the expected list
        // holds a single package.
        paid(token, 1)
        order(token, 5, 3)
        val screen = open(MVipOpenRecordActivity::class.java)
        val rows = rows(screen.findViewById(R.id.recycler_view))
        assertEquals(listOf("VIP 30 days", "$14.99"), rows.filterNot { it.startsWith("20") })
    }

    /** An approved PayPal order left open is confirmed when the main screen resumes; an unpaid one stays open. */
    @Test
    fun theMonitorConfirmsApprovedPaypalOrders() {
        val token = signIn()
        val approved = order(token, 1, 3)
        val unpaid = order(token, 2, 3)
        val repo = MyApplication.getAppViewModel().paypalOrderRepository
        for (o in listOf(approved, unpaid)) {
            // Both orders get the state a checkout leaves behind: marked "payed_not_completed" in
            // the repository and pending in the pay order manager.
            repo.paypalPayOrder(o, "payed_not_completed", "")
            MyApplication.getPayOrderManager().addPendingOrder(o)
        }
        // Only the first order is approved on the server, so only it can be confirmed.
        PayServices.payOnPaypal(server.state, approved)

        // setup() runs create, start and resume, and resuming starts the monitor.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Afterwards exactly the unpaid order remains in the repository and in the manager, and
        // the balance is 600.
        waitFor { repo.getUnfilledOrders().size == 1 }
        assertEquals(listOf(unpaid), repo.getUnfilledOrders().map { it.order_id })
        assertEquals(600, account(token).coins)
        assertEquals(setOf(unpaid), MyApplication.getPayOrderManager().orders)
        // The view model's userInfo is refreshed too; it holds coins as a string.
        waitFor { MyApplication.getAppViewModel().userInfo.value?.coins == "600" }
    }

    /** A Play purchase whose confirmation never arrived is confirmed later, once; its token pays no other order. */
    @Test
    fun theMonitorConfirmsPlayPurchasesOnce() {
        val token = signIn()
        val userId = account(token).id.toString()
        val first = order(token, 3, 1)
        val dao = MyApplication.database.orderDao()
        // A Room row ties the purchase token and product to the first order for this user;
        // getUnconfirmed lists it until the monitor confirms it.
        dao.insert(Order("GPA.1", "coins_2000", "token-1", 0, 1, userId, first))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { dao.getUnconfirmed(userId).isEmpty() }
        assertEquals(2400, account(token).coins)
        // A second resume sends no further Confirm, so the count stays 1.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertEquals(1, sent("App.Finance.Confirm"))

        val second = order(token, 3, 1)
        // Reusing the confirmed token for a new order is answered with 404.
        val reused = JsonParser.parseString(call("App.Finance.Confirm", token, "order_no" to second,
            "google_product_id" to "coins_2000", "google_purchase_token" to "token-1"))
        assertEquals(404, reused.asJsonObject["ret"].asInt)
        // A token the server holds no purchase for is also answered with 404, and the balance
        // stays 2400.
        val otherProduct = JsonParser.parseString(call("App.Finance.Confirm", token, "order_no" to second,
            "google_product_id" to "coins_500", "google_purchase_token" to "token-2"))
        assertEquals(404, otherProduct.asJsonObject["ret"].asInt)
        assertEquals(2400, account(token).coins)
    }
}
