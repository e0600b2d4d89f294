/*
 * Covers downloading chapters from the reader's menu and the offline library built from them.
 * Paying in the download dialog buys whatever is still locked. It then saves the chapter text to
 * files and to a per-user cache repository, which cached() reads. The main test goes from Mine to
 * download management and back into the reader. It then stops the server to show that the saved
 * chapter still opens, and empties the library through edit mode.
 */
package novel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BuyPercentDialog
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.DownloadBookActivity
import com.sollenor.juchang.m_ui.DownloadChapterActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserInfoManager
import storage.ChapterFiles
import testing.AppTestCase

/** Downloading chapters from the reader and the offline library they go to. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest : AppTestCase() {

    /**
     * The ids of the chapters cached for the current user and book, in the repository's order.
     */
    private fun cached(bookId: Int) = MyApplication.getInstance().repositories.userChapterCacheRepository
        .getChapterList(UserInfoManager.getUserId(), bookId).map { it.id }

    /** The reader's "more" menu, item 0: download. */
    private fun downloadDialog(reader: MReadActivity): BuyPercentDialog {
        reader.findViewById<View>(R.id.iv_more).performClick()
        // Item 0 of the more popup is download.
        reader.popupWindow!!.performItemClick(0)
        settle()
        return shownDialog() as BuyPercentDialog
    }

    private fun pick(dialog: BuyPercentDialog, row: Int) {
        // Picks a row, pays, and waits 2000 for the buying and saving to finish before any check.
        dialog.findViewById<RecyclerView>(R.id.rvPercent).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.tvPay).performClick()
        settle(2000)
    }

    @Test
    fun chaptersAreBoughtAndSavedThenReadFromTheOfflineLibrary() {
        val token = signIn()
        val main = open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5001"), app, MainActivity::class.java))
        val reader = follow(MReadActivity::class.java)

        // the whole work costs nothing more: the free chapters are saved
        var dialog = downloadDialog(reader)
        // The dialog offers three options for this book.
        assertEquals(3, dialog.findViewById<RecyclerView>(R.id.rvPercent).adapter!!.itemCount)
        pick(dialog, 2)
        // Only chapters 5001 and 5002 are saved, and all 100 coins stay.
        assertEquals(listOf(5001, 5002), cached(101))
        assertEquals(100, account(token).coins)

        // two chapters at 90 %: bought, then saved with the rest
        dialog = downloadDialog(reader)
        pick(dialog, 0)
        // 2 × 20 × 0.9 = 36 coins, so 100 becomes 64.
        assertEquals(64, account(token).coins)
        assertEquals(listOf(5001, 5002, 5003, 5004), cached(101))
        // The chapter file itself must hold content, not just the cache entry.
        assertTrue(ChapterFiles.getChapterFile(101, 5004).length() > 0)

        // Mine > download management > the book > its chapters > the reader
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        settle()
        main.findViewById<View>(R.id.download_manage).performClick()
        val books = follow(DownloadBookActivity::class.java)
        assertTrue(texts(books).toString(), "The Silent Harbor" in texts(books))
        clickText(books.findViewById(R.id.recycler_view), "The Silent Harbor")
        val chapters = follow(DownloadChapterActivity::class.java)
        assertTrue(texts(chapters).toString(), texts(chapters).containsAll(listOf("已下載4章", "Chapter 4", "已下載")))
        chapters.findViewById<View>(R.id.tv_sort).performClick()
        settle()
        clickText(chapters.findViewById(R.id.recycler_view), "Chapter 4")
        // The chapter row starts the reader with its chapter id; this intent is reused below to
        // open the chapter offline.
        val intent = started().single()
        assertEquals(5004, intent.getIntExtra("chapter_id", 0))

        // offline, the saved chapter is read from its file
        server.stop()
        val offline = open(MReadActivity::class.java, intent)
        assertEquals(5004, offline.readListener!!.getCurChapterId())
        assertTrue(offline.readListener!!.pages.joinToString("") { it.text }.isNotEmpty())

        // edit, select all, delete: the library is empty
        books.findViewById<View>(R.id.base_right).performClick()
        books.findViewById<View>(R.id.tv_select_all).performClick()
        books.findViewById<View>(R.id.tv_delete).performClick()
        settle()
        // Delete asks for confirmation first.
        shownDialog()!!.findViewById<View>(R.id.tv_yes).performClick()
        settle()
        assertEquals(emptyList<Int>(), cached(101))
        // Once the cache is empty, the empty view shows.
        assertEquals(View.VISIBLE, books.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun payingBeforePickingARowLeavesTheDialogOpen() {
        signIn()
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5001"), app, MainActivity::class.java))
        val dialog = downloadDialog(follow(MReadActivity::class.java))
        dialog.findViewById<View>(R.id.tvPay).performClick()
        // With no row picked, pay does nothing and the dialog stays open.
        assertTrue(dialog.isShowing)
    }

    /** Select all and then deselect all in edit mode; delete then removes nothing. */
    @Test
    fun deselectingAllThenDeletingKeepsTheLibrary() {
        signIn()
        // Fills the cache without the dialog; waitFor polls until both chapters are stored.
        MyApplication.getInstance().getAppViewModel().purchase(101, 0, 0, -1)
        waitFor { cached(101).size == 2 }
        val books = open(DownloadBookActivity::class.java)
        books.findViewById<View>(R.id.base_right).performClick()
        books.findViewById<View>(R.id.tv_select_all).performClick()
        // The second tap on select all clears the selection again.
        books.findViewById<View>(R.id.tv_select_all).performClick()
        books.findViewById<View>(R.id.tv_delete).performClick()
        settle()
        shownDialog()!!.findViewById<View>(R.id.tv_yes).performClick()
        settle()
        // Nothing was selected, so both chapters remain.
        assertEquals(listOf(5001, 5002), cached(101))
    }
}
