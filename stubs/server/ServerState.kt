// Part of the backend stand-in (see StubServer): everything the server remembers between calls.
package stubserver

import com.google.gson.JsonObject
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

/** One user account as the server keeps it. */
class Account(val id: Int, val firebaseUid: String) {
    var sysId = 0
    var userName = ""
    var avatar = ""
    var email = ""
    var token = ""
    var coins = 0
    var points = 0
    var vipExpires = 0L
    var svipExpires = 0L
    var recharged = false
    var suspended = false
    var deviceId = ""
    /** Days (server time, GMT+8) on which the account signed in for the daily reward. */
    val signDays = sortedSetOf<LocalDate>()
    /** The video shelf: drama ids, in the order they were added. */
    val videoShelf = LinkedHashSet<Int>()
    /** The book shelf: work id to the chapter to go on from, in the order they were added. */
    val bookShelf = LinkedHashMap<Int, Int>()
    /** Reading history: work id to the last chapter read, most recent last. */
    val readHistory = LinkedHashMap<Int, Int>()
    /** Watch history: drama id to the last episode watched, most recent last. */
    val watchHistory = LinkedHashMap<Int, Int>()
    /** Courses this account bought. */
    val courses = HashSet<Int>()
    /** Replies to this account's comments not read yet. */
    var unreadReplies = 0
    var firstGiftTaken = false
    var versionGiftTaken = false
    // Points shop: delivery addresses, exchange orders and points changes, oldest first.
    val addresses = ArrayList<ShopAddress>()
    val shopOrders = ArrayList<ShopOrder>()
    val pointsHistory = ArrayList<PointsEntry>()
    // Account (profile, feedback): the signature shown on the profile.
    var sign = ""
    // Short dramas: episodes bought, dramas with auto-buy on, watch minutes reported.
    val boughtEpisodes = HashSet<Int>()
    val autoBuyDramas = HashSet<Int>()
    var watchMinutes = 0L
    // Recharge and VIP: coin changes other than recharges (chapters, episodes and
    // courses bought; gifts and task rewards), oldest first.
    val coinLog = ArrayList<CoinEntry>()

    // Novels: chapters bought, auto-buy per work, bookmarks, reading reports.
    /** Chapters this account bought. */
    val boughtChapters = HashSet<Int>()
    /** Auto-buy per work id: 1 on, 2 off (App.Identity.AutoPurchase). */
    val autoPurchase = HashMap<Int, Int>()
    /** Per work id, the last chapter bought while auto-buy was on. */
    val lastAutoBought = HashMap<Int, Int>()
    val bookmarks = ArrayList<Bookmark>()
    /** Chapter read logs (App.WorkChapter.Logs): chapter id and the install's sysId, in order. */
    val chapterLogs = ArrayList<Pair<Int, String>>()
    /** Reading minutes reported by App.WorkChapter.DurationTime. */
    var readMinutes = 0L
    // Welfare: the tasks whose reward this account took.
    val taskClaims = HashSet<Int>()
}

/** A bookmark: a place (line) in a chapter with the text there. */
data class Bookmark(val id: Int, val bookId: Int, val chapterId: Int, val chapterTitle: String,
                    val line: Int, val summary: String, val created: Long)

/** A visitor (not signed-in device) registered by App.HomePage.Visitor. */
data class Visitor(val uid: String, val sysId: String)

/** One feedback sent from the help and feedback page. */
data class Feedback(val accountId: Int, val type: String, val content: String, val contact: String,
                    val images: List<String>, val device: String, val version: String)

/** An install attribution reported by App.StreamMain.Profound. */
data class DeepLinkReport(val deviceId: String, val deepUrl: String, val googleDeep: String, val source: String)

/**
 * The server's memory: accounts and their sessions, visitors, reports, and the settings it was
 * started with (a copy of data.json's "config" that tests may change). Calls are run one at a
 * time while holding this object's lock.
 */
class ServerState(val data: SampleData) {
    val config: JsonObject = data.obj("config").deepCopy()
    val accounts = ArrayList<Account>()
    val visitors = ArrayList<Visitor>()
    val deepLinks = ArrayList<DeepLinkReport>()
    val log = ArrayList<RequestRecord>()
    // Points shop: stock left per goods id (data.json's until the first exchange),
    // and the ids of addresses, orders and points entries.
    val shopStock = HashMap<Int, Int>()
    var nextShopId = 1
    // Account (profile, feedback): files stored by App.Geton.Submit by their URL path ("uploads/..."),
    // and the feedback sent by App.Feedback_Gather.Involvement.
    val uploads = HashMap<String, ByteArray>()
    val feedback = ArrayList<Feedback>()
    // Home feeds: taps on recommend-feed pages (by recommend id), counted.
    val recommendClicks = HashMap<Int, Int>()
    // Recharge and VIP: pay orders, the PayPal payments their payers approved (order
    // number to payment id) and the TikTok events the app reported.
    val payOrders = ArrayList<PayOrder>()
    val paypalPayments = HashMap<String, String>()
    val tiktokEvents = ArrayList<RequestRecord>()
    // Refunds and transfers: refund requests, oldest first, and the transfer records by
    // their order's id.
    val refunds = ArrayList<Refund>()
    val remits = LinkedHashMap<Int, Remit>()
    /** Server time; the sign-in day changes at midnight GMT+8. */
    var clock: Clock = Clock.system(ZoneId.of("GMT+8"))

    // Search (SearchServices): how often a first-page search found each drama / work, and the
    // taps reported on each position (banners, hot goods and hot words, App.Shop.Click).
    val dramaSearches = HashMap<Int, Int>()
    val workSearches = HashMap<Int, Int>()
    val positionClicks = HashMap<Int, Int>()

    private var nextAccountId = 10001

    // Novels: bookmark ids and the comment store (data.json's "comments" to start with).
    var nextBookmarkId = 1
    val comments: MutableList<Comment> = CommentServices.seed(data)
    // Comments: the next comment id and the reports sent (App.Identity.ReportSubmission).
    var nextCommentId = (comments.maxOfOrNull { it.id } ?: 0) + 1
    val reports = ArrayList<Report>()

    fun today(): LocalDate = LocalDate.now(clock)
    fun now(): Long = clock.millis() / 1000

    fun accountByToken(token: String?): Account? =
        if (token.isNullOrEmpty()) null else accounts.firstOrNull { it.token == token }

    fun accountByFirebaseUid(uid: String): Account? = accounts.firstOrNull { it.firebaseUid == uid }

    fun createAccount(firebaseUid: String): Account {
        val account = Account(nextAccountId++, firebaseUid)
        account.userName = "user${account.id}"
        account.coins = data.int("new_user_coins", 0)
        accounts.add(account)
        return account
    }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
}
