// Part of the backend stand-in (see StubServer): watching a short drama's episodes.
package stubserver

import com.google.gson.JsonObject

/**
 * App.Stream.Adventures (a drama's episodes), App.StreamEpisode.Info (one episode),
 * App.StreamEpisode.SinglePurchase (buy one episode with coins), App.Identity.AutoClipPurchase
 * (auto-buy of a drama on/off), App.StreamEpisode.ViewLogHistory (the episode being watched goes
 * into the watch history), App.StreamEpisode.Duration (watch minutes) and App.Stream.DeleteViewLog.
 * An episode with a price is VIP content (_is_vip 1) and stays locked until the account buys it
 * (_is_buy 1); the app lets free, bought and VIP-watched episodes play.
 */
object DramaServices {

    fun register(server: StubServer) {
        server.register("App.Stream.Adventures", ::adventures)
        server.register("App.StreamEpisode.Info") { call ->
            val (drama, episode) = episode(call.state, call.int("id", 0))
            chapter(drama, episode, call.accountOrNull())
        }
        server.register("App.StreamEpisode.SinglePurchase", ::singlePurchase)
        server.register("App.Identity.AutoClipPurchase", ::autoClipPurchase)
        server.register("App.StreamEpisode.ViewLogHistory", ::viewLogHistory)
        server.register("App.StreamEpisode.Duration", ::duration)
        server.register("App.Stream.DeleteViewLog", ::deleteViewLog)
    }

    private fun price(episode: JsonObject): Int = Catalog.intOf(episode, "price")

    /** The drama holding the episode with that id, and the episode; 400 when there is none. */
    private fun episode(state: ServerState, id: Int): Pair<JsonObject, JsonObject> {
        for (drama in Catalog.dramas(state)) {
            val episode = Catalog.episodes(drama).firstOrNull { Catalog.intOf(it, "id") == id }
            if (episode != null) return drama to episode
        }
        throw ServiceError(400, "no episode $id")
    }

    /** An episode as the app reads it (VideoChapter), bought or not for this account. */
    private fun chapter(drama: JsonObject, episode: JsonObject, account: Account?): Map<String, Any> {
        val id = Catalog.intOf(episode, "id")
        return linkedMapOf(
            "id" to id,
            "video_id" to Catalog.intOf(drama, "id"),
            "title" to (episode.get("title")?.asString ?: ""),
            "source_path" to (episode.get("video_url")?.asString ?: ""),
            "coins" to price(episode),
            "_is_vip" to if (price(episode) > 0) 1 else 0,
            "_is_buy" to if (account != null && id in account.boughtEpisodes) 1 else 0
        )
    }

    /** A page of the drama's episodes: sort_type 2 from the last one, otherwise from the first. */
    private fun adventures(call: Call): Any {
        val drama = Catalog.drama(call.state, call.int("video_id", 0))
        val account = call.accountOrNull()
        var episodes = Catalog.episodes(drama).sortedBy { Catalog.intOf(it, "num") }
        if (call.int("sort_type", 1) == 2) episodes = episodes.reversed()
        return Catalog.page(episodes.map { chapter(drama, it, account) }, call.int("page", 1), call.int("limit", 20))
    }

    private fun isVip(account: Account, state: ServerState): Boolean =
        maxOf(account.vipExpires, account.svipExpires) > state.now()

    /**
     * Buys one episode for its price in coins: 402 when the coins are short. An episode the account
     * may already watch (free, bought, or VIP content for a VIP) costs nothing.
     */
    private fun singlePurchase(call: Call): Any {
        val account = call.account()
        val state = call.state
        val (drama, episode) = episode(state, call.int("chapter_id", 0))
        val id = Catalog.intOf(episode, "id")
        val price = price(episode)
        if (price == 0 || id in account.boughtEpisodes || isVip(account, state)) {
            return linkedMapOf("status" to "success", "desc" to "already unlocked", "coins" to "0")
        }
        if (account.coins < price) throw ServiceError(402, "not enough coins")
        account.coins -= price
        account.logCoins("episode", drama.get("name").asString, episode.get("title")?.asString ?: "", -price, state.now())
        account.boughtEpisodes.add(id)
        return linkedMapOf("status" to "success", "desc" to "episode unlocked", "coins" to price.toString())
    }

    /** type 1 turns auto-buy of the drama on, any other type turns it off. */
    private fun autoClipPurchase(call: Call): Any {
        val account = call.account()
        val id = Catalog.intOf(Catalog.drama(call.state, call.int("video_id", 0)), "id")
        if (call.int("type", 0) == 1) account.autoBuyDramas.add(id) else account.autoBuyDramas.remove(id)
        return linkedMapOf("status" to "success", "desc" to if (id in account.autoBuyDramas) "auto-buy on" else "auto-buy off", "coins" to "0")
    }

    /** The episode being watched: its drama moves to the top of the watch history, resuming there. */
    private fun viewLogHistory(call: Call): Any {
        val account = call.account()
        val (drama, episode) = episode(call.state, call.int("id", 0))
        val videoId = Catalog.intOf(drama, "id")
        account.watchHistory.remove(videoId)
        account.watchHistory[videoId] = Catalog.intOf(episode, "id")
        return linkedMapOf("status" to "success", "desc" to "recorded")
    }

    /** Adds read_minute minutes watched of the drama videoId to the account (id: the episode opened first, 0 for none). */
    private fun duration(call: Call): Any {
        val account = call.account()
        Catalog.drama(call.state, call.int("videoId", 0))
        val minutes = call.int("read_minute", 0)
        if (minutes < 0) throw ServiceError(400, "read_minute is negative")
        account.watchMinutes += minutes
        return linkedMapOf("status" to "success", "desc" to "${account.watchMinutes} minutes", "coins" to "0")
    }

    /** Drops the dramas named in ids (the watch-history rows' ids, the drama ids) from the history. */
    private fun deleteViewLog(call: Call): Any {
        val account = call.account()
        val ids = call.arg("ids").split(',').map { it.trim().toIntOrNull() ?: throw ServiceError(400, "$it is not an id") }
        val removed = ids.count { account.watchHistory.remove(it) != null }
        return linkedMapOf("status" to "success", "desc" to "$removed removed", "coins" to "0")
    }
}
