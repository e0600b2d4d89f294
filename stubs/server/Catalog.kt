// Part of the backend stand-in (see StubServer): the sample works, dramas and courses as the list
// and detail services answer them.
package stubserver

import com.google.gson.JsonObject

/**
 * Reads data.json's works, dramas, courses and banners and shapes them into the entities the app
 * parses (NovelInfo, NovelDetailInfo, VideoInfo, VideoDetailInfo, KeChengDetailInfo,
 * HomeBannerInfo). Counts that depend on the accounts (favours: how many shelves hold an item)
 * and the per-account flags (on the shelf, where to go on from) come from the server state.
 * channel_type 0 means every channel.
 */
object Catalog {

    fun works(state: ServerState): List<JsonObject> = state.data.objects("works")
    fun dramas(state: ServerState): List<JsonObject> = state.data.objects("dramas")
    fun courses(state: ServerState): List<JsonObject> = state.data.objects("courses")

    fun work(state: ServerState, id: Int): JsonObject =
        works(state).firstOrNull { it.int("id") == id } ?: throw ServiceError(400, "no work $id")

    fun drama(state: ServerState, id: Int): JsonObject =
        dramas(state).firstOrNull { it.int("id") == id } ?: throw ServiceError(400, "no drama $id")

    fun course(state: ServerState, id: Int): JsonObject =
        courses(state).firstOrNull { it.int("id") == id } ?: throw ServiceError(400, "no course $id")

    fun inChannel(item: JsonObject, channelType: Int): Boolean =
        channelType == 0 || item.int("channel_type") == channelType

    fun chapters(work: JsonObject): List<JsonObject> = work.getAsJsonArray("chapters")?.map { it.asJsonObject } ?: emptyList()
    fun episodes(drama: JsonObject): List<JsonObject> = drama.getAsJsonArray("episodes")?.map { it.asJsonObject } ?: emptyList()

    /** Priced chapters or episodes are VIP content (1); all free gives 0. */
    private fun vipOf(parts: List<JsonObject>): Int = if (parts.any { it.int("price") > 0 }) 1 else 0

    fun workFavors(state: ServerState, id: Int): Long = state.accounts.count { id in it.bookShelf }.toLong()
    fun dramaFavors(state: ServerState, id: Int): Long = state.accounts.count { id in it.videoShelf }.toLong()

    /** Sort orders of the ranking services: 1 most read, 2 most collected, 5 newest, 6 finished only (most read first). */
    fun rank(items: List<JsonObject>, sortType: Int, favors: (Int) -> Long): List<JsonObject> = when (sortType) {
        2 -> items.sortedWith(compareByDescending<JsonObject> { favors(it.int("id")) }.thenByDescending { it.int("views") })
        5 -> items.sortedByDescending { it.int("id") }
        6 -> items.filter { it.int("status") == 1 }.sortedByDescending { it.int("views") }
        else -> items.sortedByDescending { it.int("views") }
    }

    /** The chapter to go on from: the last one read, else the one the shelf was given, else the first one. */
    private fun workChapter(work: JsonObject, account: Account?): JsonObject? {
        val id = work.int("id")
        val chapterId = account?.readHistory?.get(id) ?: account?.bookShelf?.get(id)
        val chapters = chapters(work)
        return chapters.firstOrNull { it.int("id") == chapterId } ?: chapters.firstOrNull()
    }

    private fun dramaEpisode(drama: JsonObject, account: Account?): JsonObject? {
        val episodeId = account?.watchHistory?.get(drama.int("id"))
        val episodes = episodes(drama)
        return episodes.firstOrNull { it.int("id") == episodeId } ?: episodes.firstOrNull()
    }

    private fun words(work: JsonObject): Int = chapters(work).sumOf { it.str("content").length }

    /** A work as the novel lists read it (NovelInfo). */
    fun novelInfo(work: JsonObject, account: Account?, state: ServerState): Map<String, Any> {
        val id = work.int("id")
        val chapter = workChapter(work, account)
        val finish = work.int("status")
        val word = words(work)
        return linkedMapOf(
            "id" to id,
            "book_id" to id,
            "title" to work.str("name"),
            "name" to work.str("name"),
            "thumb" to work.str("thumb"),
            "author" to work.str("author"),
            "description" to work.str("desc"),
            "category_name" to work.str("category"),
            "tag" to work.str("category"),
            "channel_id" to work.int("channel_type"),
            "word" to word,
            "word_txt" to "$word words",
            "finish" to finish,
            "finish_txt" to if (finish == 1) "Completed" else "Ongoing",
            "is_vip" to vipOf(chapters(work)),
            "score" to work.dbl("score"),
            "total_views" to work.int("views").toLong(),
            "total_favors" to workFavors(state, id),
            "chapter_id" to (chapter?.int("id") ?: 0),
            "chapter_title" to (chapter?.str("title") ?: ""),
            "is_bookshelf" to if (account != null && id in account.bookShelf) 1 else 0
        )
    }

    /** A work's detail page (NovelDetailInfo). */
    fun novelDetail(work: JsonObject, account: Account?, state: ServerState): Map<String, Any> {
        val id = work.int("id")
        val chapter = workChapter(work, account)
        val chapters = chapters(work)
        return linkedMapOf(
            "id" to id,
            "name" to work.str("name"),
            "thumb" to work.str("thumb"),
            "author" to work.str("author"),
            "author_id" to work.int("author_id"),
            "description" to work.str("desc"),
            "category_name" to work.str("category"),
            "finish" to work.int("status"),
            "word" to words(work),
            "chapter_id" to (chapter?.int("id") ?: 0),
            "chapter_title" to (chapter?.str("title") ?: ""),
            "total_chapter" to chapters.size,
            "is_bookshelf" to if (account != null && id in account.bookShelf) 1 else 0,
            "is_vip" to vipOf(chapters),
            "is_free" to if (vipOf(chapters) == 0) 1 else 0,
            "is_score" to if (CommentServices.rated(state, account, id)) 1 else 0,
            "score" to work.dbl("score"),
            "total_views" to work.int("views").toLong(),
            "total_favors" to workFavors(state, id)
        )
    }

    /** A drama as the video lists read it (VideoInfo); jump_type 1 and recommend_id make it a recommend-feed entry too. */
    fun videoInfo(drama: JsonObject, account: Account?, state: ServerState): Map<String, Any> {
        val id = drama.int("id")
        val episode = dramaEpisode(drama, account)
        val episodes = episodes(drama)
        return linkedMapOf(
            "id" to id,
            "video_id" to id,
            "name" to drama.str("name"),
            "thumb" to drama.str("thumb"),
            "description" to drama.str("desc"),
            "category_title" to drama.str("category"),
            "total" to episodes.size,
            "total_views" to drama.int("views").toLong(),
            "total_favors" to dramaFavors(state, id),
            "score" to drama.dbl("score"),
            "is_vip" to vipOf(episodes),
            "chapter_id" to (episode?.int("id") ?: 0),
            "chapter_title" to (episode?.str("title") ?: ""),
            "is_videoshelf" to if (account != null && id in account.videoShelf) 1 else 0,
            "jump_type" to 1,
            "recommend_id" to id,
            "jump_url" to (episodes.firstOrNull()?.str("video_url") ?: ""),
            "is_ads" to 0
        )
    }

    /** A drama's detail (VideoDetailInfo). */
    fun videoDetail(drama: JsonObject, account: Account?, state: ServerState): Map<String, Any> {
        val id = drama.int("id")
        return linkedMapOf(
            "id" to id,
            "name" to drama.str("name"),
            "thumb" to drama.str("thumb"),
            "description" to drama.str("desc"),
            "category" to drama.str("category"),
            "total" to episodes(drama).size,
            "chapter_id" to (dramaEpisode(drama, account)?.int("id") ?: 0),
            "is_videoshelf" to if (account != null && id in account.videoShelf) 1 else 0,
            "total_views" to drama.int("views").toLong(),
            "total_favors" to dramaFavors(state, id)
        )
    }

    /** A course as a recommend-feed advertisement (VideoInfo, jump_type 2: the course page). */
    fun courseAd(course: JsonObject): Map<String, Any> = linkedMapOf(
        "id" to course.int("id"),
        "recommend_id" to course.int("id"),
        "name" to course.str("name"),
        "thumb" to course.str("thumb"),
        "description" to course.str("desc"),
        "detail_title" to "${course.int("lessons")} lessons · ${course.int("price")} coins",
        "jump_type" to 2,
        "jump_url" to course.str("trailer"),
        "is_ads" to 1
    )

    /** A course's page (KeChengDetailInfo): is_can_watch 1 for an account that bought it (the app shows the drive link then). */
    fun courseDetail(course: JsonObject, account: Account?, state: ServerState): Map<String, Any> {
        val id = course.int("id")
        val canWatch = account != null && id in account.courses
        return linkedMapOf(
            "id" to id,
            "title" to course.str("name"),
            "sub_title" to course.str("desc"),
            "goods_thumb" to course.str("thumb"),
            "atlas" to course.str("thumb"),
            "coins" to course.int("price"),
            "mock_total_buy" to state.accounts.count { id in it.courses },
            "pan_type" to course.str("pan_type"),
            "cloud_url" to course.str("cloud_url"),
            "cloud_code" to course.str("cloud_code"),
            "is_can_watch" to if (canWatch) 1 else 0,
            "is_vip" to 0
        )
    }

    /** The banners of one screen position (HomeBannerInfo / VideoHomeBannerInfo); a drama banner plays its first episode. */
    fun banners(state: ServerState, positionType: Int): List<Map<String, Any>> =
        state.data.objects("banners").filter { it.int("position_type") == positionType }.map { b ->
            val videoId = b.int("video_id")
            val first = if (videoId != 0) episodes(drama(state, videoId)).firstOrNull() else null
            linkedMapOf(
                "id" to b.int("id"),
                "title" to b.str("title"),
                "thumb" to (b.str("thumb").ifEmpty { if (videoId != 0) drama(state, videoId).str("thumb") else "" }),
                "auth_type" to b.int("auth_type"),
                "auth_id" to b.int("auth_id"),
                "video_id" to videoId,
                "url" to (b.str("url").ifEmpty { first?.str("video_url") ?: "" }),
                "duration" to (first?.int("duration") ?: 0)
            )
        }

    /** One page of a list: page counted from 1; an empty page past the end. */
    fun <T : Any> page(items: List<T>, page: Int, limit: Int): Map<String, Any> {
        if (page < 1 || limit < 1) throw ServiceError(400, "bad page")
        val from = ((page - 1) * limit).coerceAtMost(items.size)
        val to = (from + limit).coerceAtMost(items.size)
        return listAnswer(items.subList(from, to), page, items.size)
    }

    private fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.dbl(name: String): Double = get(name)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    /** Reads an int field of a data.json object (0 when absent). */
    fun intOf(o: JsonObject, name: String): Int = o.int(name)
}
