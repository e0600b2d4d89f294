package shop

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.ConfirmShangchengOrderActivity
import com.sollenor.juchang.m_ui.MyOrderActivity
import com.sollenor.juchang.m_ui.RemenShangpinActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.ShangpinEnlargeActivity
import com.sollenor.juchang.m_ui.m_detail.JifenmingxiActivity
import com.sollenor.juchang.m_ui.m_detail.JifenshangpinDetailActivity
import com.sollenor.juchang.m_ui.m_detail.WuliuDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppTestCase
import java.time.Year

/**
 * The points mall from the Mine tab, hot products, a product with its media and tags,
 * the exchange, the points history, the orders and their delivery.
 *
 * No service of the server gives points (the app only spends them), so the tests set an
 * account's points in the server's state directly.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest : AppTestCase() {

    /** A signed-in user with these points and one delivery address (added as the user would). */
    private fun buyer(points: Int): String {
        val token = signIn()
        synchronized(server.state) { account(token).points = points }
        call("App.Address.Add", token, "name" to "Li Lei", "phone" to "0912345678", "address" to "1 Harbour Road",
            "country" to "中国", "remark" to "", "default" to "1")
        return token
    }

    private fun addressId(token: String): String = account(token).addresses[0].id.toString()

    private fun exchange(token: String, shopId: String, tag: String): String =
        call("App.Shop.ExchangeShop", token, "shop_id" to shopId, "address_id" to addressId(token), "tag" to tag)

    private fun RecyclerView.row(i: Int): View {
        waitFor { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Mine → shop shows the balance, the hot products and the goods; a hot tap is counted and opens it. */
    @Test
    fun theMallFromTheMineTabShowsBalanceHotProductsAndGoods() {
        buyer(1200)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        settle(1000)
        main.fragments[4].requireView().findViewById<View>(R.id.shop_entry).performClick()
        val mall = follow(ShangChengActivity::class.java)
        waitFor { "1200" in texts(mall) }

        val shown = texts(mall)
        assertTrue(shown.toString(), "1200" in shown && "Bookmark set" in shown && "Tote bag" in shown)
        val hot = mall.findViewById<RecyclerView>(R.id.product_list)
        assertEquals(2, hot.adapter!!.itemCount)
        hot.row(1).performClick()
        settle(500)

        assertEquals(1, server.state.positionClicks[2])
        val detail = started().last { it.component?.className == JifenshangpinDetailActivity::class.java.name }
        assertEquals(602, detail.getIntExtra("id", 0))
    }

    /** "more" lists only the goods on hot positions, the most exchanged first. */
    @Test
    fun moreListsTheHotProductsMostExchangedFirst() {
        val token = buyer(1000)
        exchange(token, "602", "Linen")
        val mall = open(ShangChengActivity::class.java)
        mall.findViewById<View>(R.id.more).performClick()
        val hot = follow(RemenShangpinActivity::class.java)
        val list = hot.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 2 }

        val shown = texts(hot)
        assertTrue(shown.toString(), shown.indexOf("Tote bag") in 0 until shown.indexOf("Bookmark set"))
        assertFalse("Phone stand" in shown)
    }

    /** The detail shows name, cost, price and media; a picture opens full screen; the chosen tag goes to the order. */
    @Test
    fun productDetailShowsMediaAndTheChosenTagGoesToTheOrder() {
        signIn()
        val detail = open(JifenshangpinDetailActivity::class.java, Intent(app, JifenshangpinDetailActivity::class.java).putExtra("id", 601))
        waitFor { "Bookmark set" in texts(detail) }
        assertTrue(texts(detail).toString(), texts(detail).any { "9.90" in it } && "1/2" in texts(detail))

        val pager = detail.findViewById<ViewPager2>(R.id.vp_banner)
        (pager.getChildAt(0) as RecyclerView).row(0).performClick()
        val enlarge = follow(ShangpinEnlargeActivity::class.java)
        assertEquals(2, enlarge.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        detail.findViewById<View>(R.id.btn_exchange).performClick()
        settle(500)
        val sheet = shownDialog()!!.window!!.decorView
        assertTrue(texts(sheet).containsAll(listOf("Red", "Blue", "Green")))
        clickText(sheet, "Blue")
        sheet.findViewById<View>(R.id.confirm_button).performClick()
        settle(300)
        val order = started().last { it.component?.className == ConfirmShangchengOrderActivity::class.java.name }
        assertEquals("Blue", order.getStringExtra("tag"))
        assertEquals("601", order.getStringExtra("shop_id"))
        assertEquals("300", order.getStringExtra("jifen"))
    }

    private fun confirmIntent(shopId: String, name: String, points: String, coins: String, tag: String) =
        Intent(app, ConfirmShangchengOrderActivity::class.java).putExtra("shop_id", shopId).putExtra("name", name)
            .putExtra("jifen", points).putExtra("coins", coins).putExtra("tag", tag).putExtra("img_url", "")

    /** The exchange takes the points and coins, lowers the stock, keeps the order and returns to the mall. */
    @Test
    fun exchangeTakesPointsAndCoinsKeepsTheOrderAndReturnsToTheMall() {
        val token = buyer(1000)
        val confirm = open(ConfirmShangchengOrderActivity::class.java, confirmIntent("602", "Tote bag", "800", "50", "Linen"))
        waitFor { "Li Lei" in texts(confirm) }
        confirm.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { confirm.isFinishing }

        val a = account(token)
        assertEquals(200, a.points)
        assertEquals(server.state.data.int("new_user_coins", 0) - 50, a.coins)
        assertEquals(4, server.state.shopStock[602])
        val o = a.shopOrders.single()
        assertEquals("Linen" to a.addresses[0].id, o.tag to o.address.id)
        assertTrue(started().any { it.component?.className == ShangChengActivity::class.java.name })
    }

    /** Too few points: the screen offers a recharge and sends nothing; the server refuses and takes nothing. */
    @Test
    fun exchangeWithTooFewPointsIsRefused() {
        val token = buyer(500)
        val confirm = open(ConfirmShangchengOrderActivity::class.java, confirmIntent("602", "Tote bag", "800", "50", "Linen"))
        waitFor { "Li Lei" in texts(confirm) }
        confirm.findViewById<View>(R.id.btn_submit).performClick()
        settle(300)
        assertTrue(texts(shownDialog()!!.window!!.decorView).contains(app.getString(R.string.jifen_must_recharge)))
        assertEquals(0, sent("App.Shop.ExchangeShop"))

        val answer = JsonParser.parseString(exchange(token, "602", "Linen")).asJsonObject
        assertEquals(400, answer.get("ret").asInt)
        assertEquals("積分不足!", answer.get("msg").asString)
        val a = account(token)
        assertEquals(500 to 0, a.points to a.shopOrders.size)
        assertEquals(5, server.state.shopStock[602] ?: 5)
    }

    /** The points history lists the exchange with its order number; a year filters it. */
    @Test
    fun pointsHistoryListsTheExchangeAndFiltersByYear() {
        val token = buyer(1000)
        exchange(token, "601", "Red")
        val history = open(JifenmingxiActivity::class.java)
        waitFor { app.getString(R.string.exchange_points) in texts(history) }
        assertTrue(texts(history).contains(account(token).shopOrders[0].orderNo))
        val entry = account(token).pointsHistory.single()
        assertTrue(texts(history).containsAll(listOf("-300", utils.DateFormatter.format(entry.created))))

        fun count(year: String) = JsonParser.parseString(call("App.Identity.PointsHistory", token, "year" to year, "page" to "1", "limit" to "20"))
            .asJsonObject.getAsJsonObject("data").getAsJsonArray("items").size()
        assertEquals(1, count(Year.now(server.state.clock).toString()))
        assertEquals(0, count("2001"))
    }

    /** The orders list the exchanged goods with tag and state; a tap opens its delivery. */
    @Test
    fun ordersListTheExchangeAndOpenItsDelivery() {
        val token = buyer(1000)
        exchange(token, "601", "Green")
        val orders = open(MyOrderActivity::class.java)
        waitFor { "Bookmark set" in texts(orders) }
        assertTrue(texts(orders).contains(app.getString(R.string.being_shipped)))
        assertTrue(texts(orders).any { "Green" in it })

        orders.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        val wuliu = started().last { it.component?.className == WuliuDetailActivity::class.java.name }
        assertEquals(account(token).shopOrders[0].id.toString(), wuliu.getStringExtra("id"))
    }

    /** After a refresh brings a newer order on top, the older row opens its own delivery. */
    @Test
    fun anOrderMovedByARefreshOpensItsOwnDelivery() {
        val token = buyer(1000)
        exchange(token, "601", "Green")
        val orders = open(MyOrderActivity::class.java)
        waitFor { "Green" in texts(orders).joinToString() }
        exchange(token, "601", "Red")
        orders.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        val list = orders.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 2 }
        list.row(1).performClick()
        val wuliu = started().last { it.component?.className == WuliuDetailActivity::class.java.name }
        assertEquals(account(token).shopOrders[0].id.toString(), wuliu.getStringExtra("id"))
    }

    /** The delivery shows order and contact; the tracking number once sent, copyable. */
    @Test
    fun deliveryShowsTrackingOnceSent() {
        val token = buyer(1000)
        exchange(token, "601", "Red")
        val order = account(token).shopOrders[0]
        val intent = Intent(app, WuliuDetailActivity::class.java).putExtra("id", order.id.toString())
        val before = open(WuliuDetailActivity::class.java, intent)
        waitFor { order.orderNo in texts(before) }
        assertTrue(texts(before).containsAll(listOf("Li Lei 0912345678", "1 Harbour Road", app.getString(R.string.about_weizi))))

        synchronized(server.state) { order.trackName = "SF Express"; order.trackNo = "SF1234567" } // the parcel is sent
        val after = open(WuliuDetailActivity::class.java, intent)
        waitFor { "SF1234567" in texts(after) }
        after.findViewById<View>(R.id.tv_track_no).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("SF1234567", clip.getItemAt(0).text.toString())
    }
}
