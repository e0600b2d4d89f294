// Part of the backend stand-in (see StubServer): taps reported from the home feeds and the free-limited zone.
package stubserver

import java.time.LocalDate
import java.time.ZoneId

/**
 * App.Stream.RecommendClick (a tap on a recommend-feed page, by recommend id), counted in
 * ServerState (a tap on a banner is App.Shop.Click, by position_id: the banner's auth_id; see
 * ShopServices); App.Complimentary.PageData and App.Complimentary.Main: the free-limited zone of
 * data.json's "free_limit" (its works, free for campaigns of "days" days that follow each other
 * from 1970-01-01, GMT+8).
 */
object FeedServices {

    fun register(server: StubServer) {
        server.register("App.Stream.RecommendClick") { call ->
            val id = call.arg("id").toIntOrNull() ?: throw ServiceError(400, "bad id")
            call.state.recommendClicks.merge(id, 1, Int::plus)
            linkedMapOf("status" to "success", "desc" to "", "coins" to "")
        }
        server.register("App.Complimentary.PageData", ::pageData)
        server.register("App.Complimentary.Main") { call ->
            listAnswer(freeWorks(call).filter { Catalog.inChannel(it, call.int("channel_type", 0)) }
                .map { Catalog.novelInfo(it, call.accountOrNull(), call.state) })
        }
    }

    private val zone = ZoneId.of("GMT+8")

    /** The running campaign's first day and the day after its last. */
    private fun campaign(state: ServerState): Pair<LocalDate, LocalDate> {
        val days = state.data.obj("free_limit").get("days")?.asLong ?: 1L
        val today = state.today().toEpochDay()
        val start = LocalDate.ofEpochDay(today - Math.floorMod(today, days))
        return start to start.plusDays(days)
    }

    private fun freeWorks(call: Call) = call.state.data.obj("free_limit").getAsJsonArray("works")
        ?.map { Catalog.work(call.state, it.asInt) } ?: emptyList()

    /** FreeLimitInfo: the campaign's start and end (seconds), the seconds left and its works. */
    private fun pageData(call: Call): Any {
        val (first, end) = campaign(call.state)
        val start = first.atStartOfDay(zone).toEpochSecond()
        val until = end.atStartOfDay(zone).toEpochSecond()
        return linkedMapOf(
            "start_time" to start,
            "end_time" to until,
            "remaining_time" to maxOf(0L, until - call.state.now()),
            "items" to freeWorks(call).map { Catalog.novelInfo(it, call.accountOrNull(), call.state) }
        )
    }
}
