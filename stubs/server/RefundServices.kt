// Part of the backend stand-in (see StubServer): refund requests and bank-transfer (remit) records.
package stubserver

import com.google.gson.JsonObject

/** A refund request for one of the account's paid orders; status 0 under review, 1 approved, 2 refused. */
class Refund(val id: Int, val accountId: Int, val orderNo: String, val type: Int, val opinion: String,
             val images: String, val created: Long) {
    var status = 0
    var reply = ""
    var replyTime = 0L
}

/** The transfer record of a bank-transfer order, made when the payer says it was sent; img "0" until a receipt is uploaded. */
class Remit(val order: PayOrder, val created: Long) {
    var img = "0"
}

/**
 * Refunds: App.Refund.Categorization (data.json's "refund_types"), App.Refund.OrderList (the
 * account's paid orders without a refund under review or approved), App.Refund.SubmitRefund
 * (type, order, reason, images uploaded by App.Geton.Submit), App.Refund.RefundList and Details.
 * Transfers: App.Remit.EditRemitStatus (the payer of a transfer order says it was sent: its record
 * is made, under review), App.Remit.GetRemitList, GetRemitById (status 1 once the transfer arrived,
 * i.e. the order is paid) and App.Remit.EditRemitImg (the receipt, an uploaded picture, while
 * under review). The refund desk's answer is review(), called only by a test.
 */
object RefundServices {

    fun register(server: StubServer) {
        server.register("App.Refund.Categorization") { call -> listAnswer(call.state.data.objects("refund_types")) }
        server.register("App.Refund.OrderList") { call ->
            val account = call.account()
            val open = call.state.refunds.filter { it.accountId == account.id && it.status != 2 }.map { it.orderNo }
            Catalog.page(call.state.payOrders.filter { it.accountId == account.id && it.paidAt > 0 && it.orderNo !in open }
                .reversed().map { o ->
                    linkedMapOf("order_no" to o.orderNo, "title" to str(o.goods, "title"), "price" to str(o.goods, "price"), "created" to o.paidAt)
                }, call.int("page", 1), call.int("limit", 20))
        }
        server.register("App.Refund.SubmitRefund") { call -> submit(call, server.url) }
        server.register("App.Refund.RefundList") { call ->
            val account = call.account()
            Catalog.page(call.state.refunds.filter { it.accountId == account.id }.reversed().map { r ->
                linkedMapOf("id" to r.id, "order_no" to r.orderNo, "type" to typeName(call.state, r.type),
                    "status" to r.status.toString(), "add_time" to r.created.toString())
            }, call.int("page", 1), call.int("limit", 20))
        }
        server.register("App.Refund.Details") { call ->
            val account = call.account()
            val r = call.state.refunds.firstOrNull { it.id.toString() == call.opt("id") && it.accountId == account.id }
                ?: throw ServiceError(400, "no refund ${call.opt("id")}")
            linkedMapOf("id" to r.id, "order_no" to r.orderNo, "type" to typeName(call.state, r.type), "opinion" to r.opinion,
                "images" to r.images, "status" to r.status, "add_time" to r.created.toString(),
                "reply_message" to r.reply, "reply_time" to r.replyTime.toString())
        }
        server.register("App.Remit.EditRemitStatus") { call ->
            val account = call.account()
            val order = call.state.payOrders.firstOrNull { it.id.toString() == call.arg("id") && it.accountId == account.id && it.payType == 4 }
                ?: throw ServiceError(400, "no transfer order ${call.opt("id")}")
            call.state.remits.getOrPut(order.id) { Remit(order, call.state.now()) }
            done("transfer recorded")
        }
        server.register("App.Remit.GetRemitList") { call ->
            val account = call.account()
            Catalog.page(call.state.remits.values.filter { it.order.accountId == account.id }.reversed().map(::remit),
                call.int("page", 1), call.int("limit", 10))
        }
        server.register("App.Remit.GetRemitById") { call -> remit(remitOf(call)) }
        server.register("App.Remit.EditRemitImg") { call ->
            val r = remitOf(call)
            if (r.order.paidAt > 0) throw ServiceError(400, "transfer already arrived")
            r.img = uploaded(call.arg("img"), call.state, server.url)
            done("receipt saved")
        }
    }

    /** The refund desk answers a request: approved or refused, with a reply. */
    fun review(state: ServerState, id: Int, approve: Boolean, reply: String) = synchronized(state) {
        val r = state.refunds.first { it.id == id }
        r.status = if (approve) 1 else 2
        r.reply = reply
        r.replyTime = state.now()
    }

    private fun str(o: JsonObject, name: String): String = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun done(desc: String): Map<String, Any> = linkedMapOf("status" to "success", "desc" to desc)

    private fun typeName(state: ServerState, type: Int): String =
        state.data.objects("refund_types").firstOrNull { Catalog.intOf(it, "id") == type }?.let { str(it, "name") } ?: ""

    /** The URL of a file App.Geton.Submit stored (400 for any other). */
    private fun uploaded(url: String, state: ServerState, baseUrl: String): String {
        if (!url.startsWith(baseUrl) || url.removePrefix(baseUrl) !in state.uploads) throw ServiceError(400, "image not uploaded: $url")
        return url
    }

    private fun submit(call: Call, baseUrl: String): Any {
        val state = call.state
        val account = call.account()
        val orderNo = call.arg("order_no")
        val order = state.payOrders.firstOrNull { it.orderNo == orderNo && it.accountId == account.id && it.paidAt > 0 }
            ?: throw ServiceError(400, "no paid order $orderNo")
        if (state.refunds.any { it.orderNo == order.orderNo && it.status != 2 }) throw ServiceError(400, "a refund of $orderNo is already open")
        val type = call.int("type", 0)
        if (typeName(state, type).isEmpty()) throw ServiceError(400, "unknown refund type $type")
        val opinion = call.arg("opinion").trim()
        if (opinion.isEmpty()) throw ServiceError(400, "missing opinion")
        val images = call.opt("images").split(',').filter { it.isNotEmpty() }.map { uploaded(it, state, baseUrl) }
        if (images.size > 3) throw ServiceError(400, "at most 3 images")
        state.refunds.add(Refund(state.refunds.size + 1, account.id, orderNo, type, opinion, images.joinToString(","), state.now()))
        return done("refund submitted")
    }

    private fun remitOf(call: Call): Remit {
        val account = call.account()
        return call.state.remits[call.opt("id").toIntOrNull() ?: 0]?.takeIf { it.order.accountId == account.id }
            ?: throw ServiceError(400, "no transfer ${call.opt("id")}")
    }

    /** A transfer record as ZhuanzhangRecord reads it. */
    private fun remit(r: Remit): Map<String, Any> = linkedMapOf("id" to r.order.id, "order_no" to r.order.orderNo,
        "goods_name" to str(r.order.goods, "title"), "status" to if (r.order.paidAt > 0) "1" else "0", "img" to r.img,
        "remark" to r.order.orderNo, "price" to str(r.order.goods, "price"), "created" to r.created)
}
