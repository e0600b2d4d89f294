// Part of the backend stand-in (see StubServer): buying a work's chapters with coins.
package stubserver

import com.google.gson.JsonObject
import kotlin.math.roundToInt

/**
 * App.WorkChapter.CanPurchaseChapter (what is left to buy and the package discounts of data.json's
 * "chapter_packages"), SinglePurchaseChapter and BulkPurchaseChapter (coins taken from the
 * account; 402 when they are short, 400 when there is nothing to buy), App.Identity.AutoPurchase
 * (auto-buy on (1) or off (2) for a work) and App.Work.PurchaseFinalInstallment (the last chapter
 * bought while auto-buy was on). Only chapters the account cannot read yet are bought.
 */
object ChapterPurchaseServices {

    fun register(server: StubServer) {
        server.register("App.WorkChapter.CanPurchaseChapter", ::canPurchase)
        server.register("App.WorkChapter.SinglePurchaseChapter", ::singlePurchase)
        server.register("App.WorkChapter.BulkPurchaseChapter", ::bulkPurchase)
        server.register("App.Identity.AutoPurchase", ::autoPurchase)
        server.register("App.Work.PurchaseFinalInstallment", ::lastAutoBought)
    }

    /** The chapters from [from] on that the account cannot read yet, in order. */
    private fun toBuy(work: JsonObject, from: Int, account: Account?, state: ServerState): List<JsonObject> =
        Catalog.chapters(work).drop(from).filter { !ReaderServices.readable(work, it, account, state) }

    private fun packages(state: ServerState): List<JsonObject> = state.data.objects("chapter_packages")

    /**
     * Counted from the chapter the account reads now (the first one for a guest or a work not
     * read yet); unit_price is the price of the work's priced chapters.
     */
    private fun canPurchase(call: Call): Any {
        val state = call.state
        val work = Catalog.work(state, call.int("book_id", 0))
        val account = call.accountOrNull()
        val chapters = Catalog.chapters(work)
        val current = account?.readHistory?.get(Catalog.intOf(work, "id"))
        val from = chapters.indexOfFirst { Catalog.intOf(it, "id") == current }.coerceAtLeast(0)
        return linkedMapOf(
            "can_buy_num" to toBuy(work, from, account, state).size,
            "unit_price" to (chapters.map { ReaderServices.price(it) }.firstOrNull { it > 0 } ?: 0),
            "buy_percent" to packages(state).map {
                linkedMapOf("chapter_num" to Catalog.intOf(it, "chapter_num"), "percent" to Catalog.intOf(it, "percent"))
            },
            "is_free" to if (ReaderServices.workFree(work)) 1 else 0
        )
    }

    /** Takes [cost] coins for [chapters]; 402 when the account has fewer. */
    private fun pay(account: Account, work: JsonObject, chapters: List<JsonObject>, cost: Int, state: ServerState): Map<String, Any> {
        if (account.coins < cost) throw ServiceError(402, "not enough coins: $cost needed, ${account.coins} left")
        account.coins -= cost
        account.logCoins("chapter", work.get("name").asString, chapters.joinToString { it.get("title")?.asString ?: "" }, -cost, state.now())
        chapters.forEach { account.boughtChapters.add(Catalog.intOf(it, "id")) }
        return linkedMapOf("status" to "success", "desc" to "${chapters.size} chapter(s) bought for $cost coins",
            "coins" to account.coins.toString())
    }

    private fun singlePurchase(call: Call): Any {
        val account = call.account()
        val state = call.state
        val chapterId = call.int("chapter_id", 0)
        val (work, index) = ReaderServices.chapterPlace(state, chapterId)
        val chapter = Catalog.chapters(work)[index]
        if (chapterId in account.boughtChapters) throw ServiceError(400, "chapter $chapterId is already bought")
        if (ReaderServices.readable(work, chapter, account, state)) throw ServiceError(400, "chapter $chapterId is free to read")
        val answer = pay(account, work, listOf(chapter), ReaderServices.price(chapter), state)
        val bookId = Catalog.intOf(work, "id")
        if (account.autoPurchase[bookId] == 1) account.lastAutoBought[bookId] = chapterId
        return answer
    }

    /**
     * Buys num chapters (-1: all that are left) from chapter_id on, at the percent of the package
     * of that size (full price for any other size).
     */
    private fun bulkPurchase(call: Call): Any {
        val account = call.account()
        val state = call.state
        val (work, index) = ReaderServices.chapterPlace(state, call.int("chapter_id", 0))
        val left = toBuy(work, index, account, state)
        val num = call.int("num", 0)
        if (left.isEmpty()) throw ServiceError(400, "no chapter left to buy")
        if (num == 0 || num < -1) throw ServiceError(400, "bad num $num")
        if (num > left.size) throw ServiceError(400, "only ${left.size} chapter(s) left to buy")
        val chapters = if (num == -1) left else left.take(num)
        val percent = packages(state).firstOrNull { Catalog.intOf(it, "chapter_num") == num }?.let { Catalog.intOf(it, "percent") } ?: 100
        val cost = (chapters.sumOf { ReaderServices.price(it) } * percent / 100.0).roundToInt()
        return pay(account, work, chapters, cost, state)
    }

    private fun autoPurchase(call: Call): Any {
        val account = call.account()
        val bookId = Catalog.intOf(Catalog.work(call.state, call.int("book_id", 0)), "id")
        val type = call.int("type", 0)
        if (type != 1 && type != 2) throw ServiceError(400, "type must be 1 or 2")
        account.autoPurchase[bookId] = type
        return linkedMapOf("status" to "success", "desc" to if (type == 1) "auto-buy on" else "auto-buy off", "coins" to account.coins.toString())
    }

    private fun lastAutoBought(call: Call): Any {
        val account = call.account()
        val bookId = Catalog.intOf(Catalog.work(call.state, call.int("book_id", 0)), "id")
        return linkedMapOf("last_buy_chapter_id" to (account.lastAutoBought[bookId] ?: 0))
    }
}
