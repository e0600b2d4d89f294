// Part of the backend stand-in (see StubServer): the reader's chapter service.
package stubserver

import com.google.gson.JsonObject

/** App.WorkChapter.Details: one chapter of a work in data.json, found by its id (a signed-in reader's reading history records it). */
object ReaderServices {

    fun register(server: StubServer) {
        server.register("App.WorkChapter.Details", ::chapterDetails)
    }

    /**
     * The chapter with its place in the work (sort, neighbours' ids, 0 at either end), price and
     * length. The text comes only when the caller may read it: a free chapter, or a signed-in
     * account with VIP time left (priced chapters are VIP chapters); otherwise content is empty and the app shows its buy panel.
     */
    private fun chapterDetails(call: Call): Any {
        val id = call.int("chapter_id", 0)
        for (work in call.state.data.objects("works")) {
            val chapters = work.getAsJsonArray("chapters")?.map { it.asJsonObject } ?: continue
            val index = chapters.indexOfFirst { it.get("id").asInt == id }
            if (index < 0) continue
            return chapterAnswer(work, chapters, index, call)
        }
        throw ServiceError(400, "no chapter $id")
    }

    private fun chapterAnswer(work: JsonObject, chapters: List<JsonObject>, index: Int, call: Call): Map<String, Any> {
        val chapter = chapters[index]
        val price = chapter.get("price")?.asInt ?: 0
        val content = chapter.get("content")?.asString ?: ""
        val account = call.accountOrNull()
        val vip = account != null && account.vipExpires > call.state.now()
        if (account != null) {
            val bookId = work.get("id").asInt
            account.readHistory.remove(bookId)
            account.readHistory[bookId] = chapter.get("id").asInt
        }
        return linkedMapOf(
            "id" to chapter.get("id").asInt,
            "book_id" to work.get("id").asInt,
            "title" to (chapter.get("title")?.asString ?: ""),
            "sort" to index + 1,
            "word" to content.length,
            "pre_chapter_id" to (if (index > 0) chapters[index - 1].get("id").asInt else 0),
            "next_chapter_id" to (if (index < chapters.size - 1) chapters[index + 1].get("id").asInt else 0),
            "coins" to price,
            "_is_vip" to (if (price > 0) 1 else 0),
            "_is_buy" to 0,
            "_is_bookmark" to 0,
            "content" to (if (price == 0 || vip) content else "")
        )
    }
}
