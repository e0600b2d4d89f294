// Part of the backend stand-in (see StubServer): the reader's services (chapters, contents,
// bookmarks, reading reports).
package stubserver

import com.google.gson.JsonObject

/**
 * App.WorkChapter.Details (one chapter, its text only when the caller may read it), App.Work.Chapters
 * (a work's contents, a page at a time), App.Work.IsAccessible (is the whole work free),
 * App.WorkChapter.Logs and DurationTime (what was read, for how long), and the account's bookmarks
 * (App.WorkChapter.BookmarkList, AddBookmark, RemoveBookmark). A chapter may be read when it is
 * free, the whole work is free, the account bought it, or the account has VIP time left (priced
 * chapters are VIP chapters).
 */
object ReaderServices {

    fun register(server: StubServer) {
        server.register("App.WorkChapter.Details", ::chapterDetails)
        server.register("App.Work.Chapters", ::chapters)
        server.register("App.Work.IsAccessible", ::isAccessible)
        server.register("App.WorkChapter.Logs", ::chapterLog)
        server.register("App.WorkChapter.DurationTime", ::durationTime)
        server.register("App.WorkChapter.BookmarkList", ::bookmarkList)
        server.register("App.WorkChapter.AddBookmark", ::addBookmark)
        server.register("App.WorkChapter.RemoveBookmark", ::removeBookmark)
    }

    /** The work holding the chapter and the chapter's index in it; 400 for an unknown chapter. */
    fun chapterPlace(state: ServerState, chapterId: Int): Pair<JsonObject, Int> {
        for (work in Catalog.works(state)) {
            val index = Catalog.chapters(work).indexOfFirst { Catalog.intOf(it, "id") == chapterId }
            if (index >= 0) return work to index
        }
        throw ServiceError(400, "no chapter $chapterId")
    }

    fun price(chapter: JsonObject): Int = Catalog.intOf(chapter, "price")

    /** A work without priced chapters is free as a whole. */
    fun workFree(work: JsonObject): Boolean = Catalog.chapters(work).none { price(it) > 0 }

    fun isVip(account: Account?, state: ServerState): Boolean =
        account != null && (account.vipExpires > state.now() || account.svipExpires > state.now())

    fun readable(work: JsonObject, chapter: JsonObject, account: Account?, state: ServerState): Boolean =
        price(chapter) == 0 || workFree(work) || isVip(account, state) ||
            (account != null && Catalog.intOf(chapter, "id") in account.boughtChapters)

    /** A chapter as the app's BookChapter reads it; the text only with [withContent] and when readable. */
    private fun chapterInfo(work: JsonObject, index: Int, account: Account?, state: ServerState, withContent: Boolean): Map<String, Any> {
        val chapters = Catalog.chapters(work)
        val chapter = chapters[index]
        val id = Catalog.intOf(chapter, "id")
        val content = chapter.get("content")?.asString ?: ""
        val price = price(chapter)
        return linkedMapOf(
            "id" to id,
            "book_id" to Catalog.intOf(work, "id"),
            "title" to (chapter.get("title")?.asString ?: ""),
            "sort" to index + 1,
            "word" to content.length,
            "pre_chapter_id" to (if (index > 0) Catalog.intOf(chapters[index - 1], "id") else 0),
            "next_chapter_id" to (if (index < chapters.size - 1) Catalog.intOf(chapters[index + 1], "id") else 0),
            "coins" to price,
            "_is_vip" to (if (price > 0) 1 else 0),
            "_is_buy" to (if (account != null && id in account.boughtChapters) 1 else 0),
            "_is_bookmark" to (if (account != null && account.bookmarks.any { it.chapterId == id }) 1 else 0),
            "content" to (if (withContent && readable(work, chapter, account, state)) content else "")
        )
    }

    /** The chapter with its place in the work; a signed-in reader's reading history records it. */
    private fun chapterDetails(call: Call): Any {
        val state = call.state
        val (work, index) = chapterPlace(state, call.int("chapter_id", 0))
        val account = call.accountOrNull()
        if (account != null) {
            val bookId = Catalog.intOf(work, "id")
            account.readHistory.remove(bookId)
            account.readHistory[bookId] = Catalog.intOf(Catalog.chapters(work)[index], "id")
        }
        return chapterInfo(work, index, account, state, true)
    }

    /** sort_type 2 lists the last chapter first, any other the first chapter first. */
    private fun chapters(call: Call): Any {
        val state = call.state
        val work = Catalog.work(state, call.int("book_id", 0))
        val account = call.accountOrNull()
        val all = Catalog.chapters(work).indices.map { chapterInfo(work, it, account, state, false) }
        val ordered = if (call.int("sort_type", 1) == 2) all.reversed() else all
        return Catalog.page(ordered, call.int("page", 1), call.int("limit", 20))
    }

    private fun isAccessible(call: Call): Any =
        linkedMapOf("is_free" to if (workFree(Catalog.work(call.state, call.int("book_id", 0)))) 1 else 0)

    /** Records a chapter read (id is the chapter) with the install's sysId. */
    private fun chapterLog(call: Call): Any {
        val account = call.account()
        val chapterId = call.int("id", 0)
        chapterPlace(call.state, chapterId)
        account.chapterLogs.add(chapterId to call.opt("sysId", "0"))
        return linkedMapOf("status" to "success", "desc" to "logged")
    }

    /** Adds the minutes read (at least one, within start..end seconds) to the account. */
    private fun durationTime(call: Call): Any {
        val account = call.account()
        chapterPlace(call.state, call.int("id", 0))
        Catalog.work(call.state, call.int("bookId", 0))
        val minutes = call.int("read_minute", 0)
        val start = call.arg("start").toLongOrNull() ?: throw ServiceError(400, "start is not a time")
        val end = call.arg("end").toLongOrNull() ?: throw ServiceError(400, "end is not a time")
        if (minutes < 1 || end < start || minutes > (end - start) / 60 + 1) throw ServiceError(400, "bad reading time")
        account.readMinutes += minutes
        return linkedMapOf("status" to "success", "desc" to "$minutes minutes recorded", "coins" to "0")
    }

    /** The account's bookmarks in a work, the newest first. */
    private fun bookmarkList(call: Call): Any {
        val account = call.account()
        val bookId = Catalog.intOf(Catalog.work(call.state, call.int("book_id", 0)), "id")
        val items = account.bookmarks.filter { it.bookId == bookId }.reversed().map {
            linkedMapOf(
                "id" to it.id, "book_id" to it.bookId, "chapter_id" to it.chapterId,
                "chapter_title" to it.chapterTitle, "line_number" to it.line, "summary" to it.summary,
                "created" to it.created
            )
        }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 20))
    }

    private fun addBookmark(call: Call): Any {
        val account = call.account()
        val state = call.state
        val chapterId = call.int("chapter_id", 0)
        val (work, index) = chapterPlace(state, chapterId)
        val chapter = Catalog.chapters(work)[index]
        if (!readable(work, chapter, account, state)) throw ServiceError(400, "chapter $chapterId is locked")
        account.bookmarks.add(
            Bookmark(
                state.nextBookmarkId++, Catalog.intOf(work, "id"), chapterId, chapter.get("title")?.asString ?: "",
                call.int("line_number", 0), call.opt("summary"), state.now()
            )
        )
        return linkedMapOf("status" to "success", "desc" to "bookmark added", "coins" to "0")
    }

    private fun removeBookmark(call: Call): Any {
        val account = call.account()
        val id = call.int("bookmark_id", 0)
        if (!account.bookmarks.removeIf { it.id == id }) throw ServiceError(400, "no bookmark $id")
        return linkedMapOf("status" to "success", "desc" to "bookmark removed", "coins" to "0")
    }
}
