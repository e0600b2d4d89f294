// Part of the backend stand-in (see StubServer): the recommend feed and the short-drama home.
package stubserver

import com.google.gson.JsonObject

/**
 * App.Stream.RecommendList, App.Stream.RecommendAdsInfo, App.Stream.Ratings and
 * App.StreamMain.CustomRecommendations, EssentialData, FeaturedData, Trending, AdPromotion.
 */
object VideoServices {

    /** Dramas in one recommend-feed batch; one course advertisement follows the second. */
    private const val BATCH = 3
    /** Dramas shown in a fixed-size home row. */
    private const val ROW = 6

    fun register(server: StubServer) {
        server.register("App.Stream.RecommendList", ::recommendList)
        server.register("App.Stream.RecommendAdsInfo") { call ->
            Catalog.courseDetail(Catalog.course(call.state, call.int("id", 0)), call.accountOrNull(), call.state)
        }
        server.register("App.Stream.Ratings") { call ->
            val ranked = Catalog.rank(dramas(call), call.int("sort_type", 1)) { Catalog.dramaFavors(call.state, it) }
            listAnswer(answer(call, ranked.take(call.int("limit", 10))))
        }
        server.register("App.StreamMain.CustomRecommendations", ::customRecommendations)
        server.register("App.StreamMain.EssentialData") { call ->
            listAnswer(answer(call, Catalog.rank(dramas(call), 1) { 0L }.take(ROW)))
        }
        server.register("App.StreamMain.FeaturedData") { call ->
            listAnswer(answer(call, Catalog.rank(dramas(call), 5) { 0L }.take(ROW)))
        }
        server.register("App.StreamMain.Trending") { call ->
            listAnswer(answer(call, Catalog.rank(dramas(call), 2) { Catalog.dramaFavors(call.state, it) }.take(ROW)))
        }
        server.register("App.StreamMain.AdPromotion") { call -> listAnswer(Catalog.banners(call.state, 7)) }
    }

    private fun dramas(call: Call) = Catalog.dramas(call.state).filter { Catalog.inChannel(it, call.int("channel_type", 0)) }

    private fun answer(call: Call, dramas: List<JsonObject>): List<Map<String, Any>> {
        val account = call.accountOrNull()
        return dramas.map { Catalog.videoInfo(it, account, call.state) }
    }

    /** The items after the one with id `after` (all of them from the start when it is not found), going round. */
    private fun <T> after(items: List<T>, after: Int, count: Int, id: (T) -> Int): List<T> {
        if (items.isEmpty()) return emptyList()
        val start = items.indexOfFirst { id(it) == after } + 1
        return (0 until minOf(count, items.size)).map { items[(start + it) % items.size] }
    }

    /**
     * The endless recommend feed: recommend_id and ads_id are the last drama and advertisement the
     * viewer reached; the batch goes on with the dramas after it and the next course advertisement.
     */
    private fun recommendList(call: Call): Any {
        val state = call.state
        val account = call.accountOrNull()
        val dramas = after(Catalog.dramas(state).sortedBy { Catalog.intOf(it, "id") }, call.int("recommend_id", 0), BATCH) {
            Catalog.intOf(it, "id")
        }
        val items = ArrayList<Map<String, Any>>(dramas.map { Catalog.videoInfo(it, account, state) })
        val ad = after(Catalog.courses(state).sortedBy { Catalog.intOf(it, "id") }, call.int("ads_id", 0), 1) {
            Catalog.intOf(it, "id")
        }
        if (ad.isNotEmpty()) items.add(minOf(2, items.size), Catalog.courseAd(ad[0]))
        return listAnswer(items)
    }

    /** Every drama of the channel, those not on the account's shelf first, then the most watched. */
    private fun customRecommendations(call: Call): Any {
        val account = call.accountOrNull()
        val sorted = dramas(call).sortedWith(
            compareBy<JsonObject> { if (account != null && Catalog.intOf(it, "id") in account.videoShelf) 1 else 0 }
                .thenByDescending { Catalog.intOf(it, "views") }
        )
        return Catalog.page(answer(call, sorted), call.int("page", 1), call.int("limit", 10))
    }
}
