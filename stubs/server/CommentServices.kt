// Part of the backend stand-in (see StubServer): the comments of works.
package stubserver

/**
 * A comment on a work as the server keeps it; replyTo is the comment it answers (0: none), score
 * the stars of a rating (0: a plain comment).
 */
class Comment(
    val id: Int, val bookId: Int, val userId: Int, val userName: String, val avatar: String,
    val content: String, val created: Long, val replyTo: Int = 0, val score: Int = 0
) {
    /** Accounts that agreed with the comment. */
    val agreedBy = HashSet<Int>()
    /** Accounts that chose not to see it (App.Identity.ReportSubmission type 2). */
    val hiddenBy = HashSet<Int>()
    /** Accounts that warned about it (App.WorkReview.WarnFeedback). */
    val warnedBy = HashSet<Int>()
}

/** A report (App.Identity.ReportSubmission): type 1 a comment, 2 "don't show me this comment", 3 a chapter. */
data class Report(val accountId: Int, val type: Int, val identify: Int, val identifyType: Int, val content: String,
                  val sysId: String, val created: Long)

/**
 * App.WorkReview.FeedbackList: a work's comments, a page at a time, from the comment store in
 * ServerState (data.json's "comments" to start with). order 1 lists the most agreed first, any
 * other order the newest first; replies come with the comment they answer. With comment_id, the
 * replies under that comment, oldest first. Comments an account hid stay out of its lists.
 * Also writing, replying and rating (AddFeedback), agreeing (Accept/RejectFeedback),
 * deleting one's own (RemoveFeedback), warnings, reports, and an account's own comments and the
 * replies it got (MyFeedbackList).
 */
object CommentServices {

    fun register(server: StubServer) {
        server.register("App.WorkReview.FeedbackList", ::feedbackList)
        server.register("App.WorkReview.MyFeedbackList", ::myFeedbackList)
        server.register("App.WorkReview.AddFeedback", ::addFeedback)
        server.register("App.WorkReview.AcceptFeedback") { call -> agree(call, true) }
        server.register("App.WorkReview.RejectFeedback") { call -> agree(call, false) }
        server.register("App.WorkReview.RemoveFeedback", ::removeFeedback)
        server.register("App.WorkReview.WarnFeedback", ::warnFeedback)
        server.register("App.Identity.ReportSubmission", ::reportSubmission)
    }

    /** The comments of data.json: {id, book_id, user_id, user_name, content, created, agrees, reply_to}. */
    fun seed(data: SampleData): MutableList<Comment> = data.objects("comments").mapTo(ArrayList()) { c ->
        Comment(
            Catalog.intOf(c, "id"), Catalog.intOf(c, "book_id"), Catalog.intOf(c, "user_id"),
            c.get("user_name")?.asString ?: "", c.get("avatar")?.asString ?: "", c.get("content")?.asString ?: "",
            c.get("created")?.asLong ?: 0L, Catalog.intOf(c, "reply_to"), Catalog.intOf(c, "score")
        ).also { comment -> c.getAsJsonArray("agrees")?.forEach { comment.agreedBy.add(it.asInt) } }
    }

    private fun feedbackList(call: Call): Any {
        val state = call.state
        val bookId = Catalog.intOf(Catalog.work(state, call.int("book_id", 0)), "id")
        val account = call.accountOrNull()
        val commentId = call.int("comment_id", 0)
        if (commentId != 0) {
            val replies = thread(state, comment(state, commentId)).filter { account == null || account.id !in it.hiddenBy }
            return Catalog.page(replies.map { commentInfo(it, account, state) }, call.int("page", 1), call.int("limit", 10))
        }
        // a rating of stars alone (no text) is no comment to list
        val top = state.comments.filter { it.bookId == bookId && it.replyTo == 0 && it.content.isNotEmpty() && (account == null || account.id !in it.hiddenBy) }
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
        "followCommentList" to thread(state, c).filter { account == null || account.id !in it.hiddenBy }
            .map { commentInfo(it, account, state) }
    )

    /** The replies under a comment, replies to replies too, oldest first. */
    fun thread(state: ServerState, c: Comment): List<Comment> {
        val out = ArrayList<Comment>()
        val open = ArrayDeque(listOf(c.id))
        while (open.isNotEmpty()) {
            val id = open.removeFirst()
            state.comments.filter { it.replyTo == id }.forEach { out.add(it); open.add(it.id) }
        }
        return out.sortedWith(compareBy<Comment> { it.created }.thenBy { it.id })
    }

    /** Whether the account rated the work (a comment of its with a score). */
    fun rated(state: ServerState, account: Account?, bookId: Int): Boolean =
        account != null && state.comments.any { it.bookId == bookId && it.userId == account.id && it.score > 0 }

    private fun comment(state: ServerState, id: Int): Comment =
        state.comments.firstOrNull { it.id == id } ?: throw ServiceError(400, "no comment $id")

    private fun done(desc: String): Map<String, Any> = linkedMapOf("status" to "success", "desc" to desc, "coins" to "0")

    /**
     * order 1: the account's own comments and replies; any other order: the replies others wrote
     * to them (which marks those replies read). Newest first.
     */
    private fun myFeedbackList(call: Call): Any {
        val state = call.state
        val account = call.account()
        val mine = state.comments.filter { it.userId == account.id }
        val items = if (call.int("order", 1) == 1) mine.filter { it.content.isNotEmpty() } else {
            val ids = mine.map { it.id }.toSet()
            account.unreadReplies = 0
            state.comments.filter { it.replyTo in ids && it.userId != account.id && account.id !in it.hiddenBy }
        }
        val sorted = items.sortedWith(compareByDescending<Comment> { it.created }.thenByDescending { it.id })
        return Catalog.page(sorted.map { commentInfo(it, account, state) }, call.int("page", 1), call.int("limit", 10))
    }

    /**
     * A comment on a work, a reply (comment_id) or a rating (score 1..5, once a work). The author
     * of the comment replied to counts one more unread reply.
     */
    private fun addFeedback(call: Call): Any {
        val state = call.state
        val account = call.account()
        val work = Catalog.work(state, call.int("book_id", 0))
        val bookId = Catalog.intOf(work, "id")
        val content = call.opt("content").trim()
        val score = call.int("score", 0)
        if (call.args.containsKey("score") && score !in 1..5) throw ServiceError(400, "score must be 1 to 5")
        if (content.isEmpty() && score == 0) throw ServiceError(400, "content is empty")
        if (content.length > 500) throw ServiceError(400, "content is longer than 500")
        if (score > 0 && rated(state, account, bookId)) throw ServiceError(400, "work already rated")
        val target = call.int("comment_id", 0).takeIf { it != 0 }?.let { comment(state, it) }
        if (target != null && target.bookId != bookId) throw ServiceError(400, "comment ${target.id} is not on work $bookId")
        val comment = Comment(state.nextCommentId++, bookId, account.id, account.userName, account.avatar, content,
            state.now(), target?.id ?: 0, score)
        state.comments.add(comment)
        if (target != null && target.userId != account.id) {
            state.accounts.firstOrNull { it.id == target.userId }?.let { it.unreadReplies++ }
        }
        return done(if (target != null) "reply ${comment.id}" else "comment ${comment.id}")
    }

    /** Agrees (or takes the agreement back); agreeing twice counts once. */
    private fun agree(call: Call, agree: Boolean): Any {
        val account = call.account()
        val comment = comment(call.state, call.int("comment_id", 0))
        if (agree) comment.agreedBy.add(account.id) else comment.agreedBy.remove(account.id)
        return done("${comment.agreedBy.size} agrees")
    }

    /** Deletes the account's own comment with the replies under it; another's is refused. */
    private fun removeFeedback(call: Call): Any {
        val state = call.state
        val account = call.account()
        val comment = comment(state, call.int("comment_id", 0))
        if (comment.userId != account.id) throw ServiceError(400, "not your comment")
        val gone = thread(state, comment).map { it.id }.toSet() + comment.id
        state.comments.removeAll { it.id in gone }
        return done("${gone.size} removed")
    }

    private fun warnFeedback(call: Call): Any {
        val account = call.account()
        val comment = comment(call.state, call.int("comment_id", 0))
        comment.warnedBy.add(account.id)
        return done("${comment.warnedBy.size} warnings")
    }

    /**
     * A report on a comment (type 1) or a chapter (type 3) with its reason; type 2 hides the
     * comment from this account's lists. What is reported must exist.
     */
    private fun reportSubmission(call: Call): Any {
        val state = call.state
        val account = call.account()
        val type = call.int("type", 0)
        val identify = call.int("identify", 0)
        val content = call.opt("content").trim()
        when (type) {
            1, 2 -> comment(state, identify)
            3 -> if (Catalog.works(state).none { w -> Catalog.chapters(w).any { Catalog.intOf(it, "id") == identify } })
                throw ServiceError(400, "no chapter $identify")
            else -> throw ServiceError(400, "unknown report type $type")
        }
        if (type != 2 && content.isEmpty()) throw ServiceError(400, "reason is empty")
        if (type == 2) comment(state, identify).hiddenBy.add(account.id)
        state.reports.add(Report(account.id, type, identify, call.int("identify_type", 0), content, call.opt("sysId", "0"), state.now()))
        return done("${state.reports.count { it.type == type && it.identify == identify }} reports")
    }
}
