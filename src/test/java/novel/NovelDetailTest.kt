/*
 * Opens the novel detail page the way a user reaches it and follows its links against the stub
 * server. The first test comes in through a shared link and checks the shown book, its newest
 * comments, the shelf button, reading and the author page. The second opens the page as from the
 * auto-pay list and checks the chapter where reading resumes.
 */
package novel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_detail.AuthorActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestCase

/** The novel detail page and the author page, opened as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class NovelDetailTest : AppTestCase() {

    /** A shared link to book 101 opens the app and its detail page. */
    private fun openDetail(): MNovelDetailActivity {
        // A link with only a bookId leads MainActivity to the detail page, not the reader.
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?bookId=101"), app, MainActivity::class.java))
        // settle() after follow lets the page load its data before its texts are read.
        return follow(MNovelDetailActivity::class.java).also { settle() }
    }

    @Test
    fun detailShowsTheBookItsTwoLatestCommentsAndLeadsToShelfReaderAndAuthor() {
        val token = signIn()
        val detail = openDetail()
        val shown = texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("The Silent Harbor", "Lin Qiao", "20 金幣/章", "A sample romance work.")))
        // the two newest comments of three (a reply is not one of them)
        assertTrue(shown.toString(), "The harbor scenes are the best." in shown && "Waiting for the next chapter!" in shown)
        // The oldest top-level comment is left out, because only two are shown.
        assertFalse(shown.toString(), "A quiet, lovely start." in shown)

        detail.findViewById<View>(R.id.add_shelf).performClick()
        settle()
        assertTrue(101 in account(token).bookShelf)
        // Once the book is added, the button shows the on-shelf label.
        assertEquals("已在書架", detail.findViewById<android.widget.TextView>(R.id.add_shelf).text.toString())

        detail.findViewById<View>(R.id.read_button).performClick()
        val read = started().single { it.component?.className == MReadActivity::class.java.name }
        assertEquals(101, read.getIntExtra("novel_id", 0))
        // Reading from this page starts at the book's first chapter.
        assertEquals(5001, read.getIntExtra("chapter_id", 0))

        detail.findViewById<View>(R.id.novel_author).performClick()
        val author = follow(AuthorActivity::class.java)
        val authorTexts = texts(author)
        assertTrue(authorTexts.toString(), authorTexts.containsAll(listOf("Lin Qiao", "簽名：Writes about the sea.", "The Silent Harbor")))
        // a work of the author opens its detail page
        val works = author.findViewById<RecyclerView>(R.id.recycler_view)
        works.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The author's first work is 101, so its detail page opens again.
        assertEquals(101, started().single().getIntExtra(MNovelDetailActivity.EXTRA_NOVEL_ID, 0))
    }

    @Test
    fun fromTheAutoPayListReadingGoesOnFromTheLastChapterAutoBuyBought() {
        val token = signIn()
        // Type 1 turns auto-buy on for book 101 on the server.
        call("App.Identity.AutoPurchase", token, "book_id" to "101", "type" to "1")
        call("App.WorkChapter.SinglePurchaseChapter", token, "chapter_id" to "5003")
        val detail = open(MNovelDetailActivity::class.java, Intent(app, MNovelDetailActivity::class.java)
            .putExtra(MNovelDetailActivity.EXTRA_NOVEL_ID, 101).putExtra(MNovelDetailActivity.EXTRA_AUTO_PAY, true))
        // In that mode the auto-pay note is visible.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.auto_pay_text).visibility)
        detail.findViewById<View>(R.id.read_button).performClick()
        // Reading resumes at 5003, the chapter bought above, not at the first chapter.
        assertEquals(5003, started().single().getIntExtra("chapter_id", 0))
    }
}
