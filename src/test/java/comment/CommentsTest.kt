/*
 * Drives the comment screens end to end on top of AppTestCase, using its helpers such as open,
 * follow, settle, signIn, call and texts. Most tests reach a book's comments the way a shared
 * chapter link does, through MainActivity into the reader. They act through real views, then check
 * both the rendered rows and the stub's comments, reports and account state. The stub is seeded
 * with comments by Reader A, B and C on book 101, "The Silent Harbor". The positions, ids and
 * names asserted below follow that seed, and they shift as the tests add, hide or delete rows.
 */
package comment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_comment.CommentItemActivity
import com.sollenor.juchang.m_ui.m_comment.MCommentActivity
import com.sollenor.juchang.m_ui.m_comment.MyCommentActivity
import com.sollenor.juchang.m_ui.m_comment.ReportActivity
import com.sollenor.juchang.m_ui.m_comment.ScoreActivity
import com.sollenor.juchang.m_ui.m_detail.FabPingLunActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTestCase

/** A book's comments, a comment's replies, my comments, rating, reports. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest : AppTestCase() {

    /** The reader of book 101 (opened as a shared chapter link does), then its comment button. */
    private fun openComments(): MCommentActivity {
        // With a chapterId the link leads to the reader, while with bookId alone it leads to the
        // detail page, as theDetailPagesRatingScreenPostsStarsAlone shows.
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5001"), app, MainActivity::class.java))
        val reader = follow(MReadActivity::class.java)
        reader.findViewById<View>(R.id.tv_comment).performClick()
        settle()
        return follow(MCommentActivity::class.java)
    }

    private fun row(list: RecyclerView, n: Int): View {
        // The list is measured and laid out at a fixed 1000 by 4000 size so that rows exist as
        // view holders. Without a layout, findViewHolderForAdapterPosition returns null and the !!
        // throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(n)!!.itemView
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        // Each click settles for 400 ms, so the request it triggers and the refreshed list are in
        // place before the next check.
        settle(400)
    }

    /** The names on the list's rows, in order. */
    private fun names(list: RecyclerView): List<String> =
        (0 until list.adapter!!.itemCount).map { texts(row(list, it)).first() }

    /** Types into the reply box shown at the bottom and sends it. */
    private fun send(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.et_content).setText(text)
        click(screen.window.decorView, R.id.tv_send)
    }

    @Test
    fun bookCommentsSortLikeWriteReplyHideAndDelete() {
        val token = signIn()
        val me = account(token)
        val screen = openComments()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // hot first (comment 1 has an agree), then newest first
        assertEquals(listOf("Reader A", "Reader C", "Reader B"), names(list))
        click(screen.window.decorView, R.id.tv_time)
        assertEquals(listOf("Reader C", "Reader B", "Reader A"), names(list))

        // like, then unlike, comment 3
        click(row(list, 0), R.id.agree)
        // Row 0 of the newest list is Reader C's comment, id 3, so the like is expected in that
        // comment's agreedBy set.
        assertTrue(me.id in server.state.comments.single { it.id == 3 }.agreedBy)
        // findViewById on the screen is expected to return row 0's agree count here.
        assertEquals("1", screen.findViewById<android.widget.TextView>(R.id.agree).text.toString())
        click(row(list, 0), R.id.agree)
        assertFalse(me.id in server.state.comments.single { it.id == 3 }.agreedBy)

        // write a comment: it heads the newest list
        click(screen.window.decorView, R.id.tv_comment)
        send(screen, "Lovely sea scenes.")
        assertEquals(me.userName, names(list).first())
        // single also requires that exactly one comment was stored for this account.
        val mine = server.state.comments.single { it.userId == me.id }
        assertEquals(101, mine.bookId)

        // reply to Reader C: the box names whom
        click(row(list, 1), R.id.reply)
        // Row 1 is Reader C because the new comment now sits at row 0. The stored reply must point
        // at comment 3.
        assertEquals("回覆 Reader C", screen.findViewById<EditText>(R.id.et_content).hint.toString())
        send(screen, "So true.")
        assertEquals(3, server.state.comments.single { it.content == "So true." }.replyTo)

        // "don't show me this comment" on Reader B's (no delete there), then delete mine
        val menuOf = { n: Int -> click(row(list, n), R.id.more); shownDialog()!! }
        var menu = menuOf(names(list).indexOf("Reader B"))
        // The delete entry is absent on another reader's comment; it is only offered on the user's
        // own row.
        assertFalse("刪除" in texts(menu.window!!.decorView))
        clickText(menu.window!!.decorView, "不看此評論")
        assertFalse("Reader B" in names(list))
        // Row 0 is the user's own comment, the newest in the list.
        menu = menuOf(0)
        clickText(menu.window!!.decorView, "刪除")
        // Deletion asks for confirmation in a second dialog before the comment disappears.
        clickText(shownDialog()!!.window!!.decorView, "確定")
        assertTrue(server.state.comments.none { it.id == mine.id })
        assertFalse(me.userName in names(list))

        // report opens the report screen for the comment; the rating entry the rating screen
        menu = menuOf(names(list).indexOf("Reader C"))
        clickText(menu.window!!.decorView, "舉報")
        // started() must hold exactly one intent, which carries the reported comment's id, 3.
        assertEquals(3, started().single().getIntExtra("COMMENT_ID", 0))
        click(screen.window.decorView, R.id.rl_go_pingfen)
        assertEquals(101, started().single().getIntExtra("novel_id", 0))
    }

    @Test
    fun commentDetailListsRepliesTakesOneAndItsMenuActsOnTheRowTapped() {
        val token = signIn()
        val me = account(token)
        val comments = openComments()
        val list = comments.findViewById<RecyclerView>(R.id.recycler_view)
        // Tapping Reader C's row opens its detail screen, titled with the book name and listing
        // the seeded reply "Agreed.".
        row(list, names(list).indexOf("Reader C")).performClick()
        val detail = follow(CommentItemActivity::class.java)
        assertEquals("The Silent Harbor", detail.title)
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("Reader C", "The harbor scenes are the best.", "Agreed.")))

        click(detail.window.decorView, R.id.reply_button)
        send(detail, "Mine too.")
        val replies = detail.findViewById<RecyclerView>(R.id.recycler_view)
        // The replies list the seeded reply by Reader A first, then the user's new one.
        assertEquals(listOf("Reader A", me.userName), names(replies))
        // a tapped reply is answered; the more menu of my reply deletes that reply, not the comment
        row(replies, 0).performClick(); settle()
        assertEquals("回覆 Reader A", detail.findViewById<EditText>(R.id.et_content).hint.toString())
        send(detail, "Yes.")
        // replyTo 4 is expected to be Reader A's reply, so tapping a reply row answers that reply
        // rather than the comment.
        assertEquals(4, server.state.comments.single { it.content == "Yes." }.replyTo)
        // Row 1 is the user's own reply. Deleting it must leave comment 3 in place, as the last
        // assertion checks.
        click(row(replies, 1), R.id.more)
        clickText(shownDialog()!!.window!!.decorView, "刪除")
        clickText(shownDialog()!!.window!!.decorView, "確定")
        assertTrue(server.state.comments.none { it.content == "Mine too." })
        assertFalse((0 until replies.adapter!!.itemCount).any { "Mine too." in texts(row(replies, it)) })
        assertTrue(server.state.comments.any { it.id == 3 })
    }

    @Test
    fun myCommentsFromMineListWhatIWroteAndTheRepliesIGot() {
        // A second account answers the user's comment, so one unread reply exists before the
        // screens open.
        val other = signIn("google-id-2")
        val token = signIn()
        call("App.WorkReview.AddFeedback", token, "book_id" to "102", "content" to "Epic indeed.")
        // last() is the most recently stored comment, the one just added.
        val mineId = server.state.comments.last().id
        call("App.WorkReview.AddFeedback", other, "book_id" to "102", "content" to "Which part?", "comment_id" to "$mineId")
        assertEquals(1, account(token).unreadReplies)

        val main = open(MainActivity::class.java)
        // Tab 4 holds the my_comment entry. Its fragment view is awaited before the click.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        waitFor { main.fragments[4].view != null }; settle()
        click(main.fragments[4].requireView(), R.id.my_comment)
        val screen = follow(MyCommentActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // On the first tab, each row's second text is the comment's content, so only the user's
        // own comment is listed.
        assertEquals(listOf("Epic indeed."), (0 until list.adapter!!.itemCount).map { texts(row(list, it))[1] })

        click(screen.window.decorView, R.id.tv_time)
        assertEquals(listOf(account(other).userName), names(list))
        // Once the replies tab has been shown, the stub's unread count must be back to 0.
        assertEquals(0, account(token).unreadReplies)
        // answer the reply from here
        click(row(list, 0), R.id.reply)
        send(screen, "The battle.")
        // The answer targets the other account's reply, stored right after mineId, hence mineId +
        // 1.
        assertEquals(mineId + 1, server.state.comments.single { it.content == "The battle." }.replyTo)

        // delete my comment from the comments tab (its replies go with it)
        click(screen.window.decorView, R.id.tv_hot)
        // tv_hot returns to the user's own comments. Deleting the last row must remove mineId
        // together with its replies.
        click(row(list, names(list).size - 1), R.id.more)
        clickText(shownDialog()!!.window!!.decorView, "刪除")
        clickText(shownDialog()!!.window!!.decorView, "確定")
        assertTrue(server.state.comments.none { it.id == mineId })
    }

    @Test
    fun ratingABookTakesStarsAndTenToFiveHundredCharactersOnce() {
        val token = signIn()
        val comments = openComments()
        assertTrue(comments.findViewById<View>(R.id.rl_go_pingfen).isShown)
        click(comments.window.decorView, R.id.rl_go_pingfen)
        val score = follow(ScoreActivity::class.java)
        val input = score.findViewById<EditText>(R.id.content_input)
        // no star: nothing is sent; a short text is refused with a message
        input.setText("A fine, quiet book.")
        click(score.window.decorView, R.id.submit_button)
        // With no star chosen nothing may be sent, even though the text is long enough.
        assertEquals(0, sent("App.WorkReview.AddFeedback"))
        (score.findViewById<ViewGroup>(R.id.rating_bar)).getChildAt(3).performClick()
        assertEquals("推薦", score.findViewById<TextView>(R.id.rating_label).text.toString())
        // The padded text has 13 characters but is still refused. Its trimmed form "Too short" has
        // 9, below the 10-character minimum.
        input.setText("  Too short  ")
        click(score.window.decorView, R.id.submit_button)
        assertEquals("評論內容不能少於10個字", ShadowToast.getTextOfLatestToast())
        input.setText("A fine, quiet book.")
        click(score.window.decorView, R.id.submit_button)
        val rating = server.state.comments.single { it.userId == account(token).id }
        assertEquals(4, rating.score)
        assertTrue(score.isFinishing)
        // After a successful rating, the comments screen hides the rating entry and shows the
        // ordinary comment button.
        assertFalse(comments.findViewById<View>(R.id.rl_go_pingfen).isShown)
        assertTrue(comments.findViewById<View>(R.id.tv_comment).isShown)
        // the book now counts as rated: the entry is hidden, and a second rating is refused
        assertFalse(openComments().findViewById<View>(R.id.rl_go_pingfen).isShown)
        // The stub itself refuses a second rating of the same book with an "already rated"
        // message.
        assertTrue(call("App.WorkReview.AddFeedback", token, "book_id" to "101", "content" to "Again!", "score" to "5").contains("already rated"))
    }

    @Test
    fun aChapterIsReportedFromTheReaderMenuWithOneReason() {
        val token = signIn()
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5001"), app, MainActivity::class.java))
        val reader = follow(MReadActivity::class.java)
        // iv_more opens the reader's popup menu, and item 2 leads to the report screen.
        reader.findViewById<View>(R.id.iv_more).performClick()
        reader.popupWindow!!.performItemClick(2)
        val report = follow(ReportActivity::class.java)
        // no reason chosen: a message, nothing sent
        click(report.window.decorView, R.id.btn_submit)
        assertEquals("請選擇舉報內容", ShadowToast.getTextOfLatestToast())
        assertEquals(0, sent("App.Identity.ReportSubmission"))
        // one reason in all: picking in another group clears the first
        row(report.findViewById(R.id.reason_list), 1).performClick()
        val detail = report.findViewById<RecyclerView>(R.id.detail_reason_list)
        row(detail, 1).performClick()
        val picked = texts(row(detail, 1)).single()
        assertEquals(-1, report.reasonAdapter!!.selectedPosition)
        click(report.window.decorView, R.id.btn_submit)
        val sentReport = server.state.reports.single()
        // The report carries type 3 as this flow sends it, chapter 5001 as identify, the
        // reporter's account id and the picked reason text.
        assertEquals(listOf(3, 5001, account(token).id, picked), listOf(sentReport.type, sentReport.identify, sentReport.accountId, sentReport.content))
        assertTrue(report.isFinishing)
    }

    @Test
    fun theDetailPagesRatingScreenPostsStarsAlone() {
        val token = signIn()
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?bookId=101"), app, MainActivity::class.java))
        val detail = follow(MNovelDetailActivity::class.java)
        click(detail.window.decorView, R.id.rate_book)
        val rate = follow(FabPingLunActivity::class.java)
        assertEquals("The Silent Harbor", rate.findViewById<TextView>(R.id.title_text).text.toString())
        click(rate.window.decorView, R.id.submit_button)
        assertEquals(0, sent("App.WorkReview.AddFeedback"))
        // Child 4 is the fifth star, stored as score 5 with empty content.
        rate.findViewById<ViewGroup>(R.id.rating_bar).getChildAt(4).performClick()
        assertEquals("完美無缺", rate.findViewById<TextView>(R.id.rating_label).text.toString())
        click(rate.window.decorView, R.id.submit_button)
        val rating = server.state.comments.single { it.userId == account(token).id }
        assertEquals(listOf(101, 5, ""), listOf(rating.bookId, rating.score, rating.content))
        assertTrue(rate.isFinishing)
        // rated, and no blank comment in the book's list
        assertTrue(call("App.Work.WorkDetails", token, "id" to "101").contains("\"is_score\":1"))
        // The list must not contain the user's id, so a star-only rating is not shown as a
        // comment.
        assertFalse(call("App.WorkReview.FeedbackList", token, "book_id" to "101", "order" to "0").contains("\"user_id\":${account(token).id}"))
    }

    @Test
    fun theServerCountsALikeOnceAndDeletesOnlyTheAuthorsComments() {
        val other = signIn("google-id-2")
        val token = signIn()
        // Counts likes on seeded comment 2. Two AcceptFeedback calls must leave a single like, so
        // likes are counted per account.
        val agrees = { server.state.comments.single { it.id == 2 }.agreedBy.size }
        call("App.WorkReview.AcceptFeedback", token, "comment_id" to "2")
        call("App.WorkReview.AcceptFeedback", token, "comment_id" to "2")
        assertEquals(1, agrees())
        call("App.WorkReview.RejectFeedback", token, "comment_id" to "2")
        assertEquals(0, agrees())

        // someone else's comment stays (a refusal that keeps the user signed in); one's own goes with its replies
        assertTrue(call("App.WorkReview.RemoveFeedback", token, "comment_id" to "2").contains("\"ret\":400"))
        call("App.WorkReview.AddFeedback", other, "book_id" to "101", "content" to "Mine.")
        val id = server.state.comments.last().id
        call("App.WorkReview.AddFeedback", token, "book_id" to "101", "content" to "Nice.", "comment_id" to "$id")
        assertTrue(call("App.WorkReview.RemoveFeedback", token, "comment_id" to "$id").contains("\"ret\":400"))
        // The author's delete removes both the comment and the other account's reply to it.
        call("App.WorkReview.RemoveFeedback", other, "comment_id" to "$id")
        assertTrue(server.state.comments.none { it.content == "Mine." || it.content == "Nice." })

        // a comment hidden by one account is still listed for others; a report needs a reason
        call("App.Identity.ReportSubmission", token, "identify" to "2", "type" to "2", "identify_type" to "1")
        assertFalse(call("App.WorkReview.FeedbackList", token, "book_id" to "101").contains("Waiting for"))
        assertTrue(call("App.WorkReview.FeedbackList", other, "book_id" to "101").contains("Waiting for"))
        // Type 1 without a content reason is refused with ret 400.
        assertTrue(call("App.Identity.ReportSubmission", token, "identify" to "2", "type" to "1", "identify_type" to "1").contains("\"ret\":400"))
    }
}
