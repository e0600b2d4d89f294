package novel

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MReadEndActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import reader.ReadConfig
import stubserver.Catalog
import testing.AppTestCase

/** The reader, the shelf from the reader, the end-of-book page. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest : AppTestCase() {

    private val longText = (1..30).joinToString("\n") {
        "Paragraph $it of the first chapter, long enough to wrap over several lines of a page."
    }

    /** Opens the reader as a shared link to a chapter does: the app, then the reader it starts. */
    private fun openReader(chapterId: Int, bookId: Int = 101): ActivityController<MReadActivity> {
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=$bookId&chapterId=$chapterId"), app, MainActivity::class.java))
        val intent = started().last { it.component?.className == MReadActivity::class.java.name }
        return Robolectric.buildActivity(MReadActivity::class.java, intent).setup().also { settle(1500) }
    }

    private fun tap(view: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
        settle(300)
    }

    private fun click(activity: MReadActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun theReaderPagesAChapterKeepsItsPlaceAndReportsWhatWasRead() {
        val token = signIn()
        synchronized(server.state) { Catalog.chapters(Catalog.work(server.state, 101))[0].addProperty("content", longText) }
        val controller = openReader(5001)
        val reader = controller.get()
        val engine = reader.readListener!!
        assertEquals(5001, engine.getCurChapterId())
        assertTrue("a long chapter takes pages: ${engine.getPageCount()}", engine.getPageCount() > 2)
        assertEquals(longText.replace("\n", ""), engine.pages.joinToString("") { it.text })

        // a tap on the right of the page turns it, on the left turns back
        val page = reader.findViewById<View>(R.id.page_view)
        tap(page, page.width * 0.9f)
        tap(page, page.width * 0.9f)
        tap(page, page.width * 0.1f)
        assertEquals(1, engine.getCurrentPage())
        assertTrue(sent("App.WorkChapter.Logs") >= 1)
        assertEquals(listOf(5001), account(token).chapterLogs.map { it.first })

        // two minutes of reading are reported when the reader closes
        reader.startTime -= 2 * 60_000L
        controller.pause().stop().destroy()
        settle()
        assertEquals(2L, account(token).readMinutes)
        // the closed reader no longer takes the battery and clock broadcasts
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_TIME_TICK) })

        // opened again, the chapter goes on from the page left
        val again = openReader(5001).get()
        assertEquals(1, again.readListener!!.getCurrentPage())
    }

    @Test
    fun nightModeAutoPagingAndTheChapterButtons() {
        signIn()
        val reader = openReader(5001).get()
        val engine = reader.readListener!!

        click(reader, R.id.tv_night_mode)
        assertTrue(engine.isNightMode && ReadConfig.getInstance().isNightMode())
        click(reader, R.id.tv_night_mode)
        assertFalse(engine.isNightMode)

        click(reader, R.id.tv_next_chapter)
        assertEquals(5002, engine.getCurChapterId())
        click(reader, R.id.tv_pre_chapter)
        assertEquals(5001, engine.getCurChapterId())

        // the settings panel starts auto paging: a one-page chapter goes on to the next one
        click(reader, R.id.tv_setting)
        clickText(shownDialog()!!.window!!.decorView, app.getString(R.string.reader_auto_page))
        assertTrue(engine.isAutoPaging())
        settle(100)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        settle()
        assertEquals(5002, engine.getCurChapterId())
    }

    @Test
    fun theShelfButtonAddsAndRemovesAndLeavingAsksToAdd() {
        val token = signIn()
        val reader = openReader(5001).get()
        click(reader, R.id.tv_add_bookshelf)
        assertTrue(101 in account(token).bookShelf)
        assertEquals(app.getString(R.string.delete_book_shelf), reader.findViewById<android.widget.TextView>(R.id.tv_add_bookshelf).text)
        click(reader, R.id.tv_add_bookshelf)
        assertFalse(101 in account(token).bookShelf)

        // back from a book not on the shelf asks; yes puts it there and leaves
        reader.onBackPressed()
        settle()
        shownDialog()!!.findViewById<View>(R.id.ll_yes).performClick()
        settle()
        assertEquals(5001, account(token).bookShelf[101])
        assertTrue(reader.isFinishing)
    }

    @Test
    fun theLastChapterLeadsToTheEndPage() {
        val token = signIn()
        call("App.Work.AddToInventory", token, "book_id" to "102", "chapter_id" to "0")
        val reader = openReader(5010, 102).get()
        val page = reader.findViewById<View>(R.id.page_view)
        tap(page, page.width * 0.9f)
        val end = follow(MReadEndActivity::class.java)
        settle()
        val shown = texts(end)
        // Iron Valley is finished and on the shelf; the other works of its channel come first
        assertTrue(shown.toString(), app.getString(R.string.book_finished_desc) in shown)
        assertEquals(app.getString(R.string.bookshelf_in), end.findViewById<android.widget.TextView>(R.id.btn_add_shelf).text)
        assertTrue(shown.toString(), shown.containsAll(listOf("Second Spring", "Epic from the first page.")))

        // a related book opens its detail page
        end.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_like).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(104, started().single().getIntExtra("novel_id", 0))

        // go to the bookstore: back to the main screen
        end.findViewById<View>(R.id.title_like).performClick()
        assertTrue(started().any { it.component?.className == MainActivity::class.java.name })
    }
}
