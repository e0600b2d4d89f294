/*
 * Covers the reader's contents panel and bookmarks in one flow against the stub server. The second
 * chapter of book 101 gets long text so it spans several pages, and a bookmark is added from its
 * last page. The chapter list is used to jump between chapters. The bookmark list is used both to
 * jump back and to delete the mark. The panel is reopened before each step, so page() takes the
 * newest fragment instance.
 */
package novel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.BookmarkListFragment
import app.bookmark.ChapterListFragment
import app.bookmark.NovelDetailFragment
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Catalog
import testing.AppTestCase

/** The reader's contents and bookmarks. */
@RunWith(RobolectricTestRunner::class)
class ContentsAndBookmarksTest : AppTestCase() {

    /**
     * Opens book 101 through MainActivity from a shared link, then takes the reader it starts.
     */
    private fun openReader(chapterId: Int): MReadActivity {
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=$chapterId"), app, MainActivity::class.java))
        return follow(MReadActivity::class.java)
    }

    /**
     * Tapping the catalog button must attach exactly one NovelDetailFragment; single() fails if
     * there are none or several.
     */
    private fun contents(reader: MReadActivity): NovelDetailFragment {
        reader.findViewById<View>(R.id.tv_catalog).performClick()
        settle()
        return reader.supportFragmentManager.fragments.filterIsInstance<NovelDetailFragment>().single()
    }

    /** A page of the contents (its pager's fragments belong to the reader). */
    private fun <T> page(host: NovelDetailFragment, cls: Class<T>): T =
        host.requireActivity().supportFragmentManager.fragments.filterIsInstance(cls).last()

    @Test
    fun aBookmarkIsAddedFromTheMenuOpenedFromTheListAndDeleted() {
        val token = signIn()
        val text = (1..30).joinToString("\n") { "Paragraph $it of the second chapter, long enough to wrap over lines." }
        // The server thread reads this state, so it is changed under its lock. Index 1 is the
        // second chapter, 5002.
        synchronized(server.state) { Catalog.chapters(Catalog.work(server.state, 101))[1].addProperty("content", text) }
        val reader = openReader(5002)
        val engine = reader.readListener!!
        // The bookmark is taken on the last page, which the bookmark jump below must restore.
        engine.skipToPage(engine.getPageCount() - 1)
        reader.findViewById<View>(R.id.iv_more).performClick()
        // Item 1 of the more popup adds the bookmark.
        reader.popupWindow!!.performItemClick(1)
        settle()
        val mark = account(token).bookmarks.single()
        assertEquals(5002, mark.chapterId)
        assertEquals(100, mark.line)
        assertTrue(reader.bookmarked)

        // the contents: every chapter; picking one opens it
        engine.skipPreChapter()
        settle()
        var host = contents(reader)
        val chapters = page(host, ChapterListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Book 101 has five chapters, and row 2 is the third one, 5003.
        assertEquals(5, chapters.adapter!!.itemCount)
        chapters.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(5003, engine.getCurChapterId())

        // the bookmarks page: the mark opens its chapter at its place, then is deleted by its menu
        host = contents(reader)
        // Tab 1 holds the bookmark list.
        host.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        settle()
        val marks = page(host, BookmarkListFragment::class.java).requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view)
        // The row shows the marked text, so it is found by its opening word.
        assertTrue(texts(marks).toString(), texts(marks).any { it.startsWith("Paragraph") })
        clickText(marks, "Paragraph")
        assertEquals(5002, engine.getCurChapterId())
        // The mark reopens 5002 on the page where it was taken.
        assertEquals(engine.getPageCount() - 1, engine.getCurrentPage())

        host = contents(reader)
        host.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        settle()
        val list = page(host, BookmarkListFragment::class.java).requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view)
        // Swipes the first row open to reveal its delete menu.
        list.smoothOpenRightMenu(0)
        settle()
        clickText(list, app.getString(R.string.delete))
        assertTrue(account(token).bookmarks.isEmpty())
        // The reader's own flag drops the mark as well.
        assertFalse(reader.bookmarked)
    }
}
