// Part of the backend stand-in (see StubServer): the comments of works.
package stubserver

/** A comment on a work as the server keeps it; replyTo is the comment it answers (0: none). */
class Comment(
    val id: Int, val bookId: Int, val userId: Int, val userName: String, val avatar: String,
    val content: String, val created: Long, val replyTo: Int = 0
) {
    /** Accounts that agreed with the comment. */
    val agreedBy = HashSet<Int>()
}

/**
 * App.WorkReview.FeedbackList: a work's comments, a page at a time, from the comment store in
 * ServerState (data.json's "comments" to start with). order 1 lists the most agreed first, any
 * other order the newest first; replies come with the comment they answer.
 */
object CommentServices {

    fun register(server: StubServer) {
        server.register("App.WorkReview.FeedbackList", ::feedbackList)
    }

    /** The comments of data.json: {id, book_id, user_id, user_name, content, created, agrees, reply_to}. */
    fun seed(data: SampleData): MutableList<Comment> = data.objects("comments").mapTo(ArrayList()) { c ->
        Comment(
            Catalog.intOf(c, "id"), Catalog.intOf(c, "book_id"), Catalog.intOf(c, "user_id"),
            c.get("user_name")?.asString ?: "", c.get("avatar")?.asString ?: "", c.get("content")?.asString ?: "",
            c.get("created")?.asLong ?: 0L, Catalog.intOf(c, "reply_to")
        ).also { comment -> c.getAsJsonArray("agrees")?.forEach { comment.agreedBy.add(it.asInt) } }
    }

    private fun feedbackList(call: Call): Any {
        val state = call.state
        val bookId = Catalog.intOf(Catalog.work(state, call.int("book_id", 0)), "id")
        val account = call.accountOrNull()
        val top = state.comments.filter { it.bookId == bookId && it.replyTo == 0 }
        val sorted = if (call.int("order", 0) == 1) {
            top.sortedWith(compareByDescending<Comment> { it.agreedBy.size }.thenByDescending { it.created })
        } else {
            top.sortedWith(compareByDescending<Comment> { it.created }.thenByDescending { it.id })
        }
        val items = sorted.map { commentInfo(it, account, state) }
        return Catalog.page(items, call.int("page", 1), call.int("limit", 10))
    }

    /** A comment as the app's CommentInfo reads it, with its replies (oldest first). */
    fun commentInfo(c: Comment, account: Account?, state: ServerState): Map<String, Any> = linkedMapOf(
        "id" to c.id,
        "book_id" to c.bookId,
        "user_id" to c.userId,
        "user_name" to c.userName,
        "avatar" to c.avatar,
        "content" to c.content,
        "is_agree" to (account != null && account.id in c.agreedBy),
        "agree_count" to c.agreedBy.size,
        "created" to c.created,
        "followCommentList" to state.comments.filter { it.replyTo == c.id }.sortedBy { it.created }
            .map { commentInfo(it, account, state) }
    )
}
