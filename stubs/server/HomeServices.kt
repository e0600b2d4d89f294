// Part of the backend stand-in (see StubServer): the home pages' banners, channels and novel lists.
package stubserver

/**
 * App.HomePage.LocationPreference, AdvertisementBanner, BroadcastMessage, MailNotification,
 * RecommendedWorks, PremiumWorks, StyleWorks, PersonalizedRecommendation and App.Work.Ratings.
 *
 * Banner positions (data.json "banners", position_type): 1 the mine tab, 2 the book shelf, 3 the
 * home float, 4 the main screen's popup, 5 the video home, 6 the novel home's advertisement row
 * (App.HomePage.AdvertisementBanner), 7 the video home's carousel (App.StreamMain.AdPromotion).
 */
object HomeServices {

    /** Works shown in a fixed-size home row. */
    private const val ROW = 6

    fun register(server: StubServer) {
        server.register("App.HomePage.LocationPreference") { call ->
            listAnswer(Catalog.banners(call.state, call.int("position_type", 0)))
        }
        server.register("App.HomePage.AdvertisementBanner") { call -> listAnswer(Catalog.banners(call.state, 6)) }
        server.register("App.HomePage.BroadcastMessage", ::channels)
        server.register("App.HomePage.MailNotification") { call ->
            mapOf("email" to (call.state.data.root.get("support_email")?.asString ?: ""))
        }
        server.register("App.HomePage.RecommendedWorks", ::recommendedWorks)
        server.register("App.HomePage.PremiumWorks", ::premiumWorks)
        server.register("App.HomePage.StyleWorks", ::styleWorks)
        server.register("App.HomePage.PersonalizedRecommendation", ::personalized)
        server.register("App.Work.Ratings", ::ratings)
    }

    /** The channel tabs (HomeChannelInfo): channel_type 0 is the recommend page. */
    private fun channels(call: Call): Any = listAnswer(call.state.data.objects("channels").map {
        val name = it.get("name").asString
        linkedMapOf("channel_type" to it.get("channel_type").asInt, "name" to name, "title" to name)
    })

    private fun works(call: Call) = Catalog.works(call.state).filter { Catalog.inChannel(it, call.int("channel_type", 0)) }

    private fun answer(call: Call, works: List<com.google.gson.JsonObject>): List<Map<String, Any>> {
        val account = call.accountOrNull()
        return works.map { Catalog.novelInfo(it, account, call.state) }
    }

    /** The channel's best-rated works. */
    private fun recommendedWorks(call: Call): Any =
        listAnswer(answer(call, works(call).sortedByDescending { it.get("score")?.asDouble ?: 0.0 }.take(ROW)))

    /** The channel's VIP works (some chapters priced), most read first. */
    private fun premiumWorks(call: Call): Any {
        val vip = works(call).filter { w -> Catalog.chapters(w).any { Catalog.intOf(it, "price") > 0 } }
        return listAnswer(answer(call, Catalog.rank(vip, 1) { 0L }.take(ROW)))
    }

    /** The channel's works by category (CategoryInfo: category_title and its works). */
    private fun styleWorks(call: Call): Any {
        val groups = works(call).groupBy { it.get("category")?.asString ?: "" }
        return listAnswer(groups.map { (title, list) ->
            linkedMapOf("category_title" to title, "items" to answer(call, Catalog.rank(list, 1) { 0L }))
        })
    }

    /** Every work of the channel, those not on the account's shelf first, then the most read. */
    private fun personalized(call: Call): Any {
        val account = call.accountOrNull()
        val sorted = works(call).sortedWith(
            compareBy<com.google.gson.JsonObject> { if (account != null && Catalog.intOf(it, "id") in account.bookShelf) 1 else 0 }
                .thenByDescending { Catalog.intOf(it, "views") }
        )
        return Catalog.page(answer(call, sorted), call.int("page", 1), call.int("limit", 10))
    }

    /** A ranking of the channel's works (sort_type: see Catalog.rank), limit entries. */
    private fun ratings(call: Call): Any {
        val ranked = Catalog.rank(works(call), call.int("sort_type", 1)) { Catalog.workFavors(call.state, it) }
        return listAnswer(answer(call, ranked.take(call.int("limit", 10))))
    }
}
