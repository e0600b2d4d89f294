// Part of the backend stand-in (see StubServer): the collection tab's shelves and histories.
package stubserver

/**
 * The video shelf (App.Stream.LibraryList, AddToLibrary, RemoveFromLibrary, StandardLibrary,
 * ViewLog) and the book shelf (App.Work.WorkInventoryList, DefaultInventoryList, AddToInventory,
 * RemoveFromInventory, PastWorks, DeletePastWorks), kept per account; App.Work.WorkDetails and App.Stream.Inquiries
 * tell whether an item is on the shelf. Shelves and histories list the latest first; guests get
 * data.json's default shelf.
 */
object ShelfServices {

    fun register(server: StubServer) {
        server.register("App.Stream.LibraryList", ::libraryList)
        server.register("App.Stream.AddToLibrary", ::addToLibrary)
        server.register("App.Stream.RemoveFromLibrary", ::removeFromLibrary)
        server.register("App.Stream.StandardLibrary", ::standardLibrary)
        server.register("App.Stream.ViewLog", ::viewLog)
        server.register("App.Stream.Inquiries", ::videoDetail)
        server.register("App.Work.WorkInventoryList", ::inventoryList)
        server.register("App.Work.DefaultInventoryList", ::defaultInventoryList)
        server.register("App.Work.AddToInventory", ::addToInventory)
        server.register("App.Work.RemoveFromInventory", ::removeFromInventory)
        server.register("App.Work.PastWorks", ::pastWorks)
        server.register("App.Work.DeletePastWorks", ::deletePastWorks)
        server.register("App.Work.WorkDetails", ::workDetails)
    }

    /** A comma-separated id list ("3,5"); 400 for anything but numbers. */
    private fun ids(text: String): List<Int> =
        text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .map { it.toIntOrNull() ?: throw ServiceError(400, "$it is not an id") }

    private fun done(desc: String): Map<String, Any> = linkedMapOf("status" to "success", "desc" to desc, "coins" to "0")

    private fun libraryList(call: Call): Any {
        val account = call.account()
        val state = call.state
        val items = account.videoShelf.reversed().map { Catalog.videoInfo(Catalog.drama(state, it), account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    private fun addToLibrary(call: Call): Any {
        val account = call.account()
        val drama = Catalog.drama(call.state, call.int("video_id", 0))
        val id = Catalog.intOf(drama, "id")
        account.videoShelf.remove(id)
        account.videoShelf.add(id)
        return done("added to the shelf")
    }

    private fun removeFromLibrary(call: Call): Any {
        val account = call.account()
        val ids = ids(call.arg("video_ids"))
        val removed = ids.count { account.videoShelf.remove(it) }
        return done("$removed removed from the shelf")
    }

    /** The default video shelf of data.json (what a guest sees). */
    private fun standardLibrary(call: Call): Any {
        val state = call.state
        val account = call.accountOrNull()
        val ids = state.data.obj("default_shelf").getAsJsonArray("dramas")?.map { it.asInt } ?: emptyList()
        return listAnswer(ids.map { Catalog.videoInfo(Catalog.drama(state, it), account, state) })
    }

    private fun viewLog(call: Call): Any {
        val account = call.account()
        val state = call.state
        val items = account.watchHistory.keys.reversed().map { Catalog.videoInfo(Catalog.drama(state, it), account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    private fun videoDetail(call: Call): Any {
        val state = call.state
        return Catalog.videoDetail(Catalog.drama(state, call.int("id", 0)), call.accountOrNull(), state)
    }

    private fun inventoryList(call: Call): Any {
        val account = call.account()
        val state = call.state
        val items = account.bookShelf.keys.reversed().map { Catalog.novelInfo(Catalog.work(state, it), account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    /** The default book shelf of data.json (what a guest sees). */
    private fun defaultInventoryList(call: Call): Any {
        val state = call.state
        val account = call.accountOrNull()
        val ids = state.data.obj("default_shelf").getAsJsonArray("works")?.map { it.asInt } ?: emptyList()
        return listAnswer(ids.map { Catalog.novelInfo(Catalog.work(state, it), account, state) })
    }

    /** Puts a work on the shelf with the chapter to go on from (0: from the start or the reading history). */
    private fun addToInventory(call: Call): Any {
        val account = call.account()
        val work = Catalog.work(call.state, call.int("book_id", 0))
        val id = Catalog.intOf(work, "id")
        val chapterId = call.int("chapter_id", 0)
        if (chapterId != 0 && Catalog.chapters(work).none { Catalog.intOf(it, "id") == chapterId }) {
            throw ServiceError(400, "no chapter $chapterId in work $id")
        }
        account.bookShelf.remove(id)
        account.bookShelf[id] = chapterId
        return done("added to the shelf")
    }

    private fun removeFromInventory(call: Call): Any {
        val account = call.account()
        val ids = ids(call.arg("book_ids"))
        val removed = ids.count { account.bookShelf.remove(it) != null }
        return done("$removed removed from the shelf")
    }

    private fun pastWorks(call: Call): Any {
        val account = call.account()
        val state = call.state
        val items = account.readHistory.keys.reversed().map { Catalog.novelInfo(Catalog.work(state, it), account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    /** Takes works off the reading history: book_ids name them (a history entry's id is its work's id, sent as ids). */
    private fun deletePastWorks(call: Call): Any {
        val account = call.account()
        val ids = ids(call.arg("book_ids"))
        val removed = ids.count { account.readHistory.remove(it) != null }
        return done("$removed removed from the history")
    }

    private fun workDetails(call: Call): Any {
        val state = call.state
        return Catalog.novelDetail(Catalog.work(state, call.int("id", 0)), call.accountOrNull(), state)
    }
}
