// Part of the backend stand-in (see StubServer): the author page and the end-of-book page.
package stubserver

import com.google.gson.JsonObject

/**
 * App.Work.Author (an author's profile, from data.json's "authors" and the works that name the
 * author), App.Work.AuthorWorks (those works, a page at a time) and App.WorkCategory.CompletedChapters
 * (the end-of-book page: finished (2) or still being written (1), on the account's shelf or not, and
 * related works: the rest of the work's channel first, the most read first).
 */
object NovelPageServices {

    private const val RELATED = 6

    fun register(server: StubServer) {
        server.register("App.Work.Author", ::author)
        server.register("App.Work.AuthorWorks", ::authorWorks)
        server.register("App.WorkCategory.CompletedChapters", ::completedChapters)
    }

    private fun authorWorks(state: ServerState, authorId: Int): List<JsonObject> =
        Catalog.works(state).filter { Catalog.intOf(it, "author_id") == authorId }

    private fun authorId(call: Call): Int {
        val id = call.int("author_id", 0)
        if (authorWorks(call.state, id).isEmpty()) throw ServiceError(400, "no author $id")
        return id
    }

    private fun author(call: Call): Any {
        val state = call.state
        val id = authorId(call)
        val works = authorWorks(state, id)
        val profile = state.data.objects("authors").firstOrNull { Catalog.intOf(it, "id") == id }
        val account = call.accountOrNull()
        return linkedMapOf(
            "id" to id,
            "author_name" to (works.first().get("author")?.asString ?: ""),
            "avatar" to (profile?.get("avatar")?.asString ?: ""),
            "sign" to (profile?.get("sign")?.asString ?: ""),
            "book_list" to works.map { Catalog.novelInfo(it, account, state) }
        )
    }

    private fun authorWorks(call: Call): Any {
        val state = call.state
        val account = call.accountOrNull()
        val items = authorWorks(state, authorId(call)).map { Catalog.novelInfo(it, account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    private fun completedChapters(call: Call): Any {
        val state = call.state
        val work = Catalog.work(state, call.int("book_id", 0))
        val id = Catalog.intOf(work, "id")
        val account = call.accountOrNull()
        val channel = Catalog.intOf(work, "channel_type")
        val others = Catalog.rank(Catalog.works(state).filter { Catalog.intOf(it, "id") != id }, 1) { 0L }
        val related = others.sortedBy { if (Catalog.intOf(it, "channel_type") == channel) 0 else 1 }.take(RELATED)
        return linkedMapOf(
            "over_info" to linkedMapOf(
                "finish" to if (Catalog.intOf(work, "status") == 1) 2 else 1,
                "bookshelf" to if (account != null && id in account.bookShelf) 1 else 0
            ),
            "relevant_book" to related.map { Catalog.novelInfo(it, account, state) }
        )
    }
}
