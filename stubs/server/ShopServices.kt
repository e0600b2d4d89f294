// Part of the backend stand-in (see StubServer): the points shop, its exchange orders and the
// points history.
package stubserver

import com.google.gson.JsonObject
import java.time.Instant

/**
 * An exchange order: the goods and the chosen tag, what it cost, and where it goes (the address as
 * it was when ordering). status 0 while waiting for delivery; the carrier and tracking number stay
 * null until the parcel is sent.
 */
class ShopOrder(val id: Int, val orderNo: String, val goods: JsonObject, val tag: String,
                val points: Int, val coins: Int, val created: Long, val address: ShopAddress) {
    var status = 0
    var trackName: String? = null
    var trackNo: String? = null
}

/** A change of an account's points: type 2 an exchange (points below 0), 3 shopping points, 4 earned points. */
class PointsEntry(val id: Int, val type: Int, val orderNo: String, val points: Int, val desc: String, val created: Long)

/**
 * App.Shop.ShopList, HotList, Click, Detail, ExchangeShop, ShopOrderList, ShopOrderInfo and
 * App.Identity.PointsHistory over data.json's shop_goods. Goods with a position_id above 0 hold
 * the hot positions; the hot list shows them most exchanged first. An exchange needs one of the
 * caller's addresses, one of the goods' tags, stock left and enough coins and points (refused with
 * the messages the confirm screen handles); it takes both, lowers the stock and keeps the order.
 */
object ShopServices {

    fun register(server: StubServer) {
        server.register("App.Shop.ShopList") { call ->
            Catalog.page(goods(call.state).map { item(it, call.state) }, call.int("page", 1), call.int("limit", 10))
        }
        server.register("App.Shop.HotList", ::hotList)
        server.register("App.Shop.Click", ::click)
        server.register("App.Shop.Detail") { call -> detail(find(call.state, call.int("id", 0)), call.state) }
        server.register("App.Shop.ExchangeShop", ::exchange)
        server.register("App.Shop.ShopOrderList") { call ->
            Catalog.page(call.account().shopOrders.reversed().map(::orderItem), call.int("page", 1), call.int("limit", 10))
        }
        server.register("App.Shop.ShopOrderInfo", ::orderInfo)
        server.register("App.Identity.PointsHistory", ::pointsHistory)
    }

    private fun goods(state: ServerState): List<JsonObject> = state.data.objects("shop_goods")

    private fun find(state: ServerState, id: Int): JsonObject =
        goods(state).firstOrNull { Catalog.intOf(it, "id") == id } ?: throw ServiceError(400, "no goods $id")

    private fun text(o: JsonObject, name: String): String = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun stock(goods: JsonObject, state: ServerState): Int =
        state.shopStock.getOrPut(Catalog.intOf(goods, "id")) { Catalog.intOf(goods, "stock") }

    /** The goods as the app's JiFenShangPinInfo reads it. */
    private fun item(g: JsonObject, state: ServerState): MutableMap<String, Any> = linkedMapOf(
        "id" to Catalog.intOf(g, "id"),
        "position_id" to Catalog.intOf(g, "position_id"),
        "name" to text(g, "name"),
        "points" to Catalog.intOf(g, "points"),
        "coins" to Catalog.intOf(g, "coins"),
        "thumb" to text(g, "thumb"),
        "stock" to stock(g, state)
    )

    /** The goods as JiFenShangPinDetailInfo reads it: tag, goods_thumb and atlas are comma-separated lists. */
    private fun detail(g: JsonObject, state: ServerState): Map<String, Any> {
        val m = item(g, state)
        m.remove("position_id")
        m["price"] = text(g, "price")
        m["tag"] = text(g, "tag")
        m["goods_thumb"] = text(g, "goods_thumb")
        m["atlas"] = text(g, "atlas")
        return m
    }

    private fun hotList(call: Call): Any {
        val state = call.state
        val exchanged = state.accounts.flatMap { it.shopOrders }.groupingBy { Catalog.intOf(it.goods, "id") }.eachCount()
        val hot = goods(state).filter { Catalog.intOf(it, "position_id") > 0 }
            .sortedWith(compareByDescending<JsonObject> { exchanged[Catalog.intOf(it, "id")] ?: 0 }
                .thenBy { Catalog.intOf(it, "position_id") })
        return Catalog.page(hot.map { item(it, state) }, call.int("page", 1), call.int("limit", 10))
    }

    /**
     * Counts a tap on a hot position (hot goods or hot search words; StatusInfo). Rows without a
     * position (position_id 0, e.g. any book row the app reports on opening it) count nowhere.
     */
    private fun click(call: Call): Any {
        val position = call.int("position_id", 0)
        if (position > 0) call.state.positionClicks.merge(position, 1, Int::plus)
        return linkedMapOf("status" to "success", "desc" to "click recorded")
    }

    private fun exchange(call: Call): Any {
        val account = call.account()
        val state = call.state
        val g = find(state, call.int("shop_id", 0))
        val address = AddressServices.find(call, account, "address_id")
        val tag = call.opt("tag")
        val tags = text(g, "tag").split(',').filter { it.isNotEmpty() }
        if (tags.isNotEmpty() && tag !in tags) throw ServiceError(400, "choose one of ${tags.joinToString()}")
        if (stock(g, state) <= 0) throw ServiceError(400, "out of stock")
        val points = Catalog.intOf(g, "points")
        val coins = Catalog.intOf(g, "coins")
        if (account.coins < coins) throw ServiceError(400, "金幣數量不足!")
        if (account.points < points) throw ServiceError(400, "積分不足!")
        account.coins -= coins
        account.points -= points
        state.shopStock[Catalog.intOf(g, "id")] = stock(g, state) - 1
        val id = state.nextShopId++
        val now = state.now()
        val snapshot = ShopAddress(address.id).apply {
            name = address.name; phone = address.phone; this.address = address.address
            remark = address.remark; country = address.country; postcode = address.postcode
        }
        val order = ShopOrder(id, "SO%08d".format(id), g, tag, points, coins, now, snapshot)
        account.shopOrders.add(order)
        account.pointsHistory.add(PointsEntry(state.nextShopId++, 2, order.orderNo, -points, text(g, "name"), now))
        return item(g, state)
    }

    /** The order as JiFenShangPinOrderInfo reads it. */
    private fun orderItem(o: ShopOrder): Map<String, Any> = linkedMapOf(
        "id" to o.id,
        "order_no" to o.orderNo,
        "shop_name" to text(o.goods, "name"),
        "shop_tag" to o.tag,
        "points" to o.points,
        "coins" to o.coins,
        "thumb" to text(o.goods, "thumb"),
        "status" to o.status,
        "created" to o.created
    )

    /** The delivery of one of the caller's orders (WuliuInfo, pay_time in seconds as text). */
    private fun orderInfo(call: Call): Any {
        val account = call.account()
        val id = call.arg("id").toIntOrNull()
        val o = account.shopOrders.firstOrNull { it.id == id } ?: throw ServiceError(400, "no order ${call.opt("id")}")
        val m = LinkedHashMap<String, Any?>()
        m["order_no"] = o.orderNo
        m["pay_time"] = o.created.toString()
        m["name"] = o.address.name
        m["phone"] = o.address.phone
        m["address"] = o.address.address
        m["track_name"] = o.trackName
        m["track_no"] = o.trackNo
        return m
    }

    /** The caller's points changes, latest first; a year ("2025") keeps those of that year (GMT+8), an empty one keeps all. */
    private fun pointsHistory(call: Call): Any {
        val account = call.account()
        val zone = call.state.clock.zone
        val year = call.opt("year").trim()
        val entries = account.pointsHistory.reversed().filter {
            year.isEmpty() || Instant.ofEpochSecond(it.created).atZone(zone).year.toString() == year
        }
        val items = entries.map {
            linkedMapOf("id" to it.id, "type" to it.type, "order_no" to it.orderNo, "points" to it.points,
                "desc" to it.desc, "created" to it.created)
        }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 20))
    }
}
