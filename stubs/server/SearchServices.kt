// Part of the backend stand-in (see StubServer): the drama and novel search screens.
package stubserver

import com.google.gson.JsonObject

/**
 * Drama search (App.Stream.Tests, HotSearchVideoName, PopularDiscoveries) and novel search
 * (App.Work.SearchResults, PopularSearchWorkNames, PopularSearchResults); the fallback and rank
 * lists are App.Stream.Ratings / App.Work.Ratings (VideoServices, HomeServices). A search matches
 * titles (any case) and lists the most viewed first; each first-page search counts for the titles
 * it found, and the hot words are the titles found most often (then the most viewed), their
 * position_id being the item's id. A tap on a hot word is reported as App.Shop.Click (ShopServices).
 */
object SearchServices {

    /** Hot words and hot items shown on a search screen. */
    private const val HOT = 10

    fun register(server: StubServer) {
        server.register("App.Stream.Tests") { call ->
            search(call, Catalog.dramas(call.state), call.state.dramaSearches) { Catalog.videoInfo(it, call.accountOrNull(), call.state) }
        }
        server.register("App.Stream.HotSearchVideoName") { call ->
            listAnswer(hot(Catalog.dramas(call.state), call.state.dramaSearches).map { hotWord(Catalog.videoInfo(it, call.accountOrNull(), call.state)) })
        }
        server.register("App.Stream.PopularDiscoveries") { call ->
            listAnswer(Catalog.rank(Catalog.dramas(call.state), 1) { 0L }.take(HOT).map { Catalog.videoInfo(it, call.accountOrNull(), call.state) })
        }
        server.register("App.Work.SearchResults") { call ->
            search(call, Catalog.works(call.state), call.state.workSearches) { Catalog.novelInfo(it, call.accountOrNull(), call.state) }
        }
        server.register("App.Work.PopularSearchWorkNames") { call ->
            listAnswer(hot(Catalog.works(call.state), call.state.workSearches).map { hotWord(Catalog.novelInfo(it, call.accountOrNull(), call.state)) })
        }
        server.register("App.Work.PopularSearchResults") { call ->
            listAnswer(Catalog.rank(Catalog.works(call.state), 1) { 0L }.take(HOT).map { Catalog.novelInfo(it, call.accountOrNull(), call.state) })
        }
    }

    /** One page of the items whose title holds the keyword, most viewed first. */
    private fun search(call: Call, items: List<JsonObject>, found: HashMap<Int, Int>, info: (JsonObject) -> Map<String, Any>): Any {
        val keyword = call.opt("keyword")
        if (keyword.isEmpty()) throw ServiceError(400, "no keyword")
        val page = call.int("page", 1)
        val matches = Catalog.rank(items.filter { it.get("name").asString.contains(keyword, ignoreCase = true) }, 1) { 0L }
        if (page == 1) matches.forEach { found.merge(Catalog.intOf(it, "id"), 1, Int::plus) }
        return Catalog.page(matches.map(info), page, call.int("limit", 20))
    }

    /** The titles searches found most often, then the most viewed. */
    private fun hot(items: List<JsonObject>, found: Map<Int, Int>): List<JsonObject> =
        items.sortedWith(compareByDescending<JsonObject> { found[Catalog.intOf(it, "id")] ?: 0 }
            .thenByDescending { Catalog.intOf(it, "views") }).take(HOT)

    private fun hotWord(info: Map<String, Any>): Map<String, Any> = LinkedHashMap(info).apply { put("position_id", info["id"]!!) }
}
