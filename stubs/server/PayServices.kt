// Part of the backend stand-in (see StubServer): recharge and VIP orders, their payment by Google
// Play, PayPal or bank transfer, and the coin and VIP records.
package stubserver

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant

/**
 * A pay order made by App.Finance.Initiate for one package of data.json's "goods". payType is the
 * app's code: 1 Google Play, 3 PayPal, 4 bank transfer. The package is credited once, when the
 * payment is confirmed (paidAt above 0).
 */
class PayOrder(val id: Int, val orderNo: String, val accountId: Int, val goods: JsonObject, val payType: Int,
               val type: Int, val itemId: Int, val chapterId: Int, val created: Long) {
    var paidAt = 0L
    var purchaseToken: String? = null
    val issues = ArrayList<String>()
}

/** One coin change of an account besides recharges; kind is chapter, episode, course, gift or task. */
class CoinEntry(val id: Int, val kind: String, val title: String, val detail: String, val coins: Int, val created: Long)

/** Records a coin change (below 0 when spent) for the record screens (App.Identity.*History, App.IdentityActivity.Log). */
fun Account.logCoins(kind: String, title: String, detail: String, coins: Int, created: Long) {
    coinLog.add(CoinEntry(coinLog.size + 1, kind, title, detail, coins, created))
}

/**
 * App.Division.Core (the pay channels: 0 Google Play, 1 PayPal, 2 bank transfer, from data.json's
 * "pay"), App.Supply.Manager (the packages of a screen), App.Finance.Initiate (an unpaid order),
 * App.Pay.GoogleOrderSave and App.Finance.Confirm (a Play purchase of the order's product),
 * App.Finance.ConfirmPaypal (the PayPal payment the payer approved), App.Finance.Issues,
 * App.Event.TiktokAddToCart / TiktokCompletePayment, and the records: App.Identity.RechargeHistory,
 * SpendHistory, ClipSpendHistory, RecommendSpendHistory, ShopHistory, GiftHistory,
 * App.IdentityActivity.Log and App.Finance.MembershipHistory.
 *
 * Payments themselves happen outside the app: payOnPaypal stands for the payer approving on
 * PayPal's page and confirmTransfer for the bank transfer arriving; only a test calls them.
 */
object PayServices {

    fun register(server: StubServer) {
        server.register("App.Division.Core", ::channels)
        server.register("App.Supply.Manager", ::packages)
        server.register("App.Finance.Initiate", ::initiate)
        server.register("App.Pay.GoogleOrderSave", ::saveGoogleOrder)
        server.register("App.Finance.Confirm", ::confirmGoogle)
        server.register("App.Finance.ConfirmPaypal", ::confirmPaypal)
        server.register("App.Finance.Issues") { call ->
            val order = order(call)
            order.issues.add("${call.opt("res_code")} ${call.opt("res_msg")}")
            done("issue recorded")
        }
        server.register("App.Event.TiktokAddToCart", ::tiktokEvent)
        server.register("App.Event.TiktokCompletePayment", ::tiktokEvent)
        server.register("App.Identity.RechargeHistory") { call ->
            paidOrders(call, "coins").map {
                linkedMapOf("id" to it.id, "order_no" to it.orderNo, "title" to str(it.goods, "title"),
                    "price" to price(it.goods, call.state), "coins" to coinsOf(it.goods), "created" to it.paidAt)
            }.let { page(call, it) }
        }
        server.register("App.Finance.MembershipHistory") { call ->
            val account = call.account()
            call.state.payOrders.filter { it.accountId == account.id && it.paidAt > 0 && str(it.goods, "type") != "coins" }
                .reversed().map {
                    linkedMapOf("id" to it.id, "order_no" to it.orderNo, "title" to str(it.goods, "title"),
                        "price" to price(it.goods, call.state), "days" to Catalog.intOf(it.goods, "days"), "created" to it.paidAt)
                }.let { page(call, it) }
        }
        server.register("App.Identity.SpendHistory") { call ->
            page(call, entries(call, "chapter").map {
                linkedMapOf("id" to it.id, "book_name" to it.title, "chapter_title" to it.detail, "coins" to -it.coins, "created" to it.created)
            })
        }
        server.register("App.Identity.ClipSpendHistory") { call ->
            page(call, entries(call, "episode").map {
                linkedMapOf("id" to it.id, "video_name" to it.title, "chapter_title" to it.detail, "coins" to -it.coins, "created" to it.created)
            })
        }
        server.register("App.Identity.RecommendSpendHistory") { call ->
            page(call, entries(call, "course").map { record(it.id, it.title, -it.coins, it.created) })
        }
        server.register("App.Identity.ShopHistory") { call ->
            val account = call.account()
            page(call, account.shopOrders.filter { it.coins > 0 && inYear(call, it.created) }.reversed().map {
                linkedMapOf("id" to it.id, "goods_name" to str(it.goods, "name"), "coins" to it.coins, "created" to it.created)
            })
        }
        server.register("App.IdentityActivity.Log") { call ->
            page(call, entries(call, "task").map { record(it.id, it.title, it.coins, it.created) })
        }
        server.register("App.Identity.GiftHistory") { call ->
            page(call, entries(call, "gift", "task").map { record(it.id, it.title, it.coins, it.created) })
        }
    }

    /** The payer approves the order's payment on PayPal's page; returns the payment id PayPal hands back. */
    fun payOnPaypal(state: ServerState, orderNo: String): String = synchronized(state) {
        val order = state.payOrders.first { it.orderNo == orderNo && it.payType == 3 }
        state.paypalPayments.getOrPut(order.orderNo) { "PAYID-${order.orderNo}" }
    }

    /** The bank transfer of an order arrived: the order is credited (once); false when it was already. */
    fun confirmTransfer(state: ServerState, orderNo: String): Boolean = synchronized(state) {
        val order = state.payOrders.first { it.orderNo == orderNo && it.payType == 4 }
        if (order.paidAt > 0) return false
        credit(order, state)
        true
    }

    private fun pay(state: ServerState): JsonObject = state.data.obj("pay")

    private fun channelList(state: ServerState): List<Int> = pay(state).getAsJsonArray("channels")?.map { it.asInt } ?: emptyList()

    private fun str(o: JsonObject, name: String): String = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun price(goods: JsonObject, state: ServerState): String = str(pay(state), "symbol") + str(goods, "price")

    private fun coinsOf(goods: JsonObject): Int = Catalog.intOf(goods, "coins") + Catalog.intOf(goods, "bonus")

    private fun done(desc: String, coins: Int = 0): Map<String, Any> =
        linkedMapOf("status" to "success", "desc" to desc, "coins" to coins.toString())

    private fun channels(call: Call): Any {
        val pay = pay(call.state)
        return linkedMapOf("channel" to channelList(call.state), "default" to (pay.get("default")?.asInt ?: 0),
            "paypal_account" to str(pay, "paypal_account"))
    }

    /**
     * goods_type 1: the coin packages, once for each channel offered (pay_type = the channel).
     * goods_type 2 and 3: the VIP screen's two list sets (it names them after PayPal and Google,
     * and config pay_ui_switch picks which it shows); both hold the membership packages, pay_type
     * being the screen's option: VIP under 0 (Google Play) and 1 (PayPal), SVIP under 2 (transfer),
     * each where its channel is offered.
     */
    private fun packages(call: Call): Any {
        val state = call.state
        val goodsType = call.int("goods_type", 1)
        val offered = channelList(state)
        val goods = state.data.objects("goods")
        val items = when (goodsType) {
            1 -> offered.flatMap { ch -> goods.filter { str(it, "type") == "coins" }.map { item(it, ch, goodsType, state) } }
            2, 3 -> offered.filter { it == 0 || it == 1 }.flatMap { ch -> goods.filter { str(it, "type") == "vip" }.map { item(it, ch, goodsType, state) } } +
                (if (2 in offered) goods.filter { str(it, "type") == "svip" }.map { item(it, 2, goodsType, state) } else emptyList())
            else -> throw ServiceError(400, "unknown goods_type $goodsType")
        }
        return listAnswer(items)
    }

    private fun item(g: JsonObject, payType: Int, goodsType: Int, state: ServerState): Map<String, Any> = linkedMapOf(
        "id" to Catalog.intOf(g, "id"),
        "title" to str(g, "title"),
        "symbol" to str(pay(state), "symbol"),
        "price" to str(g, "price"),
        "google_product_id" to str(g, "product_id"),
        "coins" to Catalog.intOf(g, "coins"),
        "give_coins" to Catalog.intOf(g, "bonus"),
        "give_points" to Catalog.intOf(g, "points"),
        "pay_type" to payType,
        "type" to goodsType,
        "is_first" to Catalog.intOf(g, "first"),
        "days" to Catalog.intOf(g, "days"),
        "vip_ori_price" to str(g, "ori_price"),
        "vip_activity_desc" to str(g, "activity_desc")
    )

    /**
     * An unpaid order for goods_id paid through pay_type (1 Google Play, 3 PayPal, 4 transfer; the
     * channel must be offered). A first-recharge package is refused once the account has paid an
     * order. PayPal orders carry the checkout page; transfer orders the account to pay into, the
     * order number to quote and the amount in each currency.
     */
    private fun initiate(call: Call): Any {
        val state = call.state
        val account = call.account()
        val goodsId = call.int("goods_id", 0)
        val goods = state.data.objects("goods").firstOrNull { Catalog.intOf(it, "id") == goodsId }
            ?: throw ServiceError(400, "no package $goodsId")
        val payType = call.int("pay_type", 0)
        val channel = when (payType) { 1 -> 0; 3 -> 1; 4 -> 2; else -> throw ServiceError(400, "unknown pay_type $payType") }
        if (channel !in channelList(state)) throw ServiceError(400, "pay channel closed")
        if (Catalog.intOf(goods, "first") == 1 && account.recharged) throw ServiceError(400, "first-recharge offer already used")
        val type = call.int("type", 0)
        val itemId = call.int(when (type) { 0 -> "book_id"; 1 -> "video_id"; else -> "recommend_id" }, 0)
        val id = state.payOrders.size + 1
        val order = PayOrder(id, "PO%08d".format(id), account.id, goods, payType, type, itemId, call.int("chapter_id", 0), state.now())
        state.payOrders.add(order)
        val answer = linkedMapOf<String, Any?>("order_no" to order.orderNo, "pay_url" to "",
            "price" to str(goods, "price"), "coins" to coinsOf(goods), "goods_name" to str(goods, "title"))
        if (payType == 3) answer["pay_url"] = str(pay(state), "paypal_checkout") + order.orderNo
        if (payType == 4) {
            val bank = pay(state).getAsJsonObject("transfer") ?: JsonObject()
            for (key in listOf("bank_no", "account_name", "bank_name", "bank_address", "swift")) answer[key] = str(bank, key)
            answer["remark"] = order.orderNo
            answer["remit_id"] = order.id.toString()
            val amount = BigDecimal(str(goods, "price"))
            answer["currency"] = pay(state).getAsJsonArray("currencies")?.map { it.asJsonObject }?.map {
                linkedMapOf("local_amount" to amount.multiply(it.get("rate").asBigDecimal).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "currency" to str(it, "currency"))
            } ?: emptyList<Any>()
        }
        return answer
    }

    /** The caller's order named by order_no (400 when it has none). */
    private fun order(call: Call): PayOrder {
        val account = call.account()
        val orderNo = call.arg("order_no")
        return call.state.payOrders.firstOrNull { it.orderNo == orderNo && it.accountId == account.id }
            ?: throw ServiceError(400, "no order $orderNo")
    }

    /** The Play purchase of a Google order: its product must be the package's and its token used by no other order. */
    private fun googlePurchase(call: Call): PayOrder {
        val order = order(call)
        if (order.payType != 1) throw ServiceError(400, "not a Google Play order")
        val token = call.opt("google_purchase_token")
        if (token.isEmpty() || call.opt("google_product_id") != str(order.goods, "product_id")) throw ServiceError(404, "order not verified")
        if (order.purchaseToken.let { it != null && it != token } ||
            call.state.payOrders.any { it !== order && it.purchaseToken == token }) throw ServiceError(404, "order not verified")
        order.purchaseToken = token
        return order
    }

    private fun saveGoogleOrder(call: Call): Any {
        googlePurchase(call)
        return done("purchase saved")
    }

    private fun confirmGoogle(call: Call): Any {
        val order = googlePurchase(call)
        return done(if (credit(order, call.state)) "paid" else "already paid", coinsOf(order.goods))
    }

    /** Credits a PayPal order whose payment the payer approved (the payment id, when sent, must be that one). */
    private fun confirmPaypal(call: Call): Any {
        val order = order(call)
        if (order.payType != 3) throw ServiceError(400, "not a PayPal order")
        val payment = call.state.paypalPayments[order.orderNo] ?: throw ServiceError(404, "order not verified")
        val sent = call.opt("paypal_purchase_id")
        if (sent.isNotEmpty() && sent != payment) throw ServiceError(404, "order not verified")
        return done(if (credit(order, call.state)) "paid" else "already paid", coinsOf(order.goods))
    }

    /** Gives the order's package to its account once: coins (and points), or VIP / SVIP days. */
    private fun credit(order: PayOrder, state: ServerState): Boolean {
        if (order.paidAt > 0) return false
        val account = state.accounts.first { it.id == order.accountId }
        val now = state.now()
        order.paidAt = now
        account.recharged = true
        val days = Catalog.intOf(order.goods, "days") * 86400L
        when (str(order.goods, "type")) {
            "coins" -> {
                account.coins += coinsOf(order.goods)
                val points = Catalog.intOf(order.goods, "points")
                if (points > 0) {
                    account.points += points
                    account.pointsHistory.add(PointsEntry(state.nextShopId++, 3, order.orderNo, points, str(order.goods, "title"), now))
                }
            }
            "vip" -> account.vipExpires = maxOf(account.vipExpires, now) + days
            "svip" -> account.svipExpires = maxOf(account.svipExpires, now) + days
        }
        return true
    }

    private fun tiktokEvent(call: Call): Any {
        order(call)
        call.state.tiktokEvents.add(RequestRecord(call.service, call.args))
        return done("event recorded")
    }

    private fun inYear(call: Call, created: Long): Boolean {
        val year = call.opt("year").trim()
        return year.isEmpty() || Instant.ofEpochSecond(created).atZone(call.state.clock.zone).year.toString() == year
    }

    /** The caller's paid orders of a package type in the year, latest first. */
    private fun paidOrders(call: Call, type: String): List<PayOrder> {
        val account = call.account()
        return call.state.payOrders.filter {
            it.accountId == account.id && it.paidAt > 0 && str(it.goods, "type") == type && inYear(call, it.paidAt)
        }.reversed()
    }

    /** The caller's coin changes of the kinds in the year, latest first. */
    private fun entries(call: Call, vararg kinds: String): List<CoinEntry> =
        call.account().coinLog.filter { it.kind in kinds && inYear(call, it.created) }.reversed()

    private fun record(id: Int, title: String, coins: Int, created: Long) =
        linkedMapOf("id" to id, "title" to title, "coins" to coins, "created" to created)

    private fun page(call: Call, items: List<Any>): Any = Catalog.page(items, call.int("page", 1), call.int("limit", 20))
}
