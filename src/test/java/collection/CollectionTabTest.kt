/*
 * Tests MainActivity's first tab, GiftFragment, with its video and book shelves and the gift
 * dialog, and the reading history screen. Each test seeds the server account first, either through
 * call() on the server's services or by editing its state under the lock. It then opens the screen
 * and waits for names from the server data to appear. name looks up a drama or work by id, row
 * lays out a RecyclerView so its holders exist, and giftDialogs and confirmDelete handle the
 * dialogs. Results are checked on the server account and in the local KvStore flags.
 */
package collection

import android.app.AlertDialog
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GiftDialog
import app.home.BookShelfFragment
import app.home.BookshelfFragment
import app.home.GiftFragment
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.m_bookshelf.MReadHistoryActivity
import com.sollenor.juchang.m_ui.m_bookshelf.MWatchHistoryActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.UserInfoManager
import storage.KvStore
import testing.AppTestCase

/** MainActivity's collection tab (gifts, video shelf, book shelf) and the reading history. */
@RunWith(RobolectricTestRunner::class)
class CollectionTabTest : AppTestCase() {

    /**
     * Returns the name of the first object in the named server data list whose id matches; first()
     * throws if no object has that id.
     */
    private fun name(list: String, id: Int): String =
        server.state.data.objects(list).first { it.get("id").asInt == id }.get("name").asString

    /** MainActivity with its collection tab tapped. */
    private fun collection(): Pair<MainActivity, GiftFragment> {
        // Tab 0 is the collection tab; its fragment is main.fragments[0], cast to GiftFragment.
        val main = open(MainActivity::class.java)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.view.performClick()
        settle()
        return main to main.fragments[0] as GiftFragment
    }

    /**
     * The shown-dialog list also holds dialogs already closed, so only those still showing are
     * kept.
     */
    private fun giftDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<GiftDialog>().filter { it.isShowing }

    private fun row(list: RecyclerView, n: Int): View {
        // A RecyclerView binds no holders until it is measured and laid out; 1080 by 4000 gives
        // room for the rows used here, and the !! fails if row n was not bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(n)!!.itemView
    }

    private fun confirmDelete() {
        // After a short wait the latest dialog is taken as the delete confirmation, and its
        // positive button is clicked.
        settle(200)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun theGiftDialogOpensByItselfOnceAndClaimingPaysTheCoins() {
        val token = signIn()
        val coins = account(token).coins
        val (_, gift) = collection()
        // The gift dialog is expected to open on its own once the tab shows. Closing it, then
        // pausing and resuming the fragment, must not reopen it.
        waitFor { giftDialogs().isNotEmpty() }
        // closed without claiming: it does not open by itself again, the button stays
        giftDialogs().single().findViewById<View>(R.id.ivCancel).performClick()
        gift.onPause(); gift.onResume(); settle()
        assertTrue(giftDialogs().isEmpty())
        assertEquals(View.VISIBLE, gift.binding.giftButton.visibility)

        gift.binding.giftButton.performClick()
        waitFor { giftDialogs().isNotEmpty() }
        val dialog = giftDialogs().single()
        // The offered amount appears among the dialog's texts as "50 ".
        assertTrue("50 " in texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // Waits until the server marks the first gift taken and some toast has been shown, then
        // checks that toast.
        waitFor { account(token).firstGiftTaken && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("50 coins received", ShadowToast.getTextOfLatestToast())
        assertEquals(coins + 50, account(token).coins)
        // the saved account is refreshed from the server
        waitFor { UserInfoManager.getUserInfo().coins == "${coins + 50}" }
        assertEquals("${coins + 50}", UserInfoManager.getUserInfo().coins)

        // the upgrade gift is offered next: the button, not the dialog (it was shown once)
        waitFor { sent("App.Identity.versionGiftStatus") > 0 }
        settle()
        assertTrue(giftDialogs().isEmpty())
        gift.binding.giftButton.performClick()
        waitFor { giftDialogs().isNotEmpty() }
        giftDialogs().single().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { account(token).versionGiftTaken }
        settle()
        // 50 from the first gift plus 30 from the upgrade gift gives coins + 80; with both taken,
        // the gift button is gone.
        assertEquals(coins + 80, account(token).coins)
        assertEquals(View.GONE, gift.binding.giftButton.visibility)
    }

    @Test
    fun aGiftIsClaimedOnlyOnce() {
        val token = signIn()
        // Both claims go straight to the service; the second answer must contain "ret":400 once
        // spaces are removed, and the coins must not change.
        call("App.Identity.RewardClaim", token)
        val coins = account(token).coins
        val again = call("App.Identity.RewardClaim", token)
        assertTrue(again, again.replace(" ", "").contains("\"ret\":400"))
        assertEquals(coins, account(token).coins)

        // the app no longer offers it: no dialog, no first-gift claim
        val (_, gift) = collection()
        waitFor { sent("App.Identity.versionGiftStatus") > 0 }
        settle()
        // No shown gift dialog may have giftType 0 with showBonus false.
        assertFalse(giftDialogs().any { it.giftType == 0 && !it.showBonus })
        // Only the two direct calls reached RewardClaim, so the tab made no claim of its own.
        assertEquals(2, sent("App.Identity.RewardClaim"))
        assertFalse(gift.giftPending)
    }

    @Test
    fun theVideoShelfListsFollowedDramasAndTheLastThreeWatched() {
        val token = signIn()
        call("App.Stream.AddToLibrary", token, "video_id" to "301")
        call("App.Stream.AddToLibrary", token, "video_id" to "303")
        // Four dramas, 301 to 304, are put in the watch history; the shelf holds 301 and 303.
        synchronized(server.state) { account(token).watchHistory.putAll(listOf(301 to 1, 302 to 1, 303 to 1, 304 to 1)) }
        val (main, gift) = collection()
        val shelf = gift.fragments[0] as BookshelfFragment
        waitFor { name("dramas", 303) in texts(shelf.requireView()) }
        assertEquals(3, shelf.binding.rvHistory.adapter!!.itemCount)
        // Three history rows out of four watched, and the two followed dramas.
        assertEquals(2, shelf.binding.rvShelf.adapter!!.itemCount)

        // edit, delete with nothing selected: edit mode just closes
        shelf.binding.btnEdit.performClick()
        // With edit mode on and nothing selected, delete just closes the edit bar and sends no
        // remove request.
        shelf.binding.btnDelete.performClick()
        assertEquals(View.GONE, shelf.binding.editBottomBar.visibility)
        assertEquals(0, sent("App.Stream.RemoveFromLibrary"))

        shelf.binding.btnEdit.performClick()
        // Row 1 is drama 301: 303 is what remains after the delete, so the shelf lists the later
        // addition first.
        row(shelf.binding.rvShelf, 1).performClick()
        shelf.binding.btnDelete.performClick()
        confirmDelete()

        waitFor { account(token).videoShelf.size == 1 }
        assertEquals(setOf(303), account(token).videoShelf)
        assertEquals(1, shelf.binding.rvShelf.adapter!!.itemCount)
        // The local follow flag key is the account id, "zhuiju" and the drama id; the default is
        // true, so the delete must have stored false.
        assertFalse(KvStore.getMmkv().decodeBool("${account(token).id}zhuiju301", true))

        shelf.binding.btnHistory.performClick()
        assertTrue(started().any { it.component?.className == MWatchHistoryActivity::class.java.name })
        // The home button is expected to move the main pager to item 1.
        shelf.binding.btnHome.performClick()
        assertEquals(1, main.binding().viewPager.currentItem)
    }

    /** A drama followed while another tab shows is listed when the collection tab is opened. */
    @Test
    fun theVideoShelfReloadsWhenTheTabShows() {
        val token = signIn()
        val main = open(MainActivity::class.java)
        // The drama is followed while MainActivity shows another tab, before the collection tab is
        // tapped.
        call("App.Stream.AddToLibrary", token, "video_id" to "302")
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.view.performClick()
        val shelf = (main.fragments[0] as GiftFragment).fragments[0] as BookshelfFragment
        waitFor { name("dramas", 302) in texts(shelf.requireView()) }
        assertTrue(name("dramas", 302) in texts(shelf.requireView()))
    }

    @Test
    fun aGuestGetsTheStandardShelvesAndIsSentToLoginForHistory() {
        val (_, gift) = collection()
        val shelf = gift.fragments[0] as BookshelfFragment
        waitFor { name("dramas", 302) in texts(shelf.requireView()) }
        // A guest's shelf hides the edit button, and the history button sends the guest to login.
        assertEquals(View.INVISIBLE, shelf.binding.btnEdit.visibility)
        shelf.binding.btnHistory.performClick()
        assertTrue(started().any { it.component?.className == MLoginActivity::class.java.name })

        // The second radio button switches to the book shelf, fragments[1]; a guest gets two books
        // without any inventory request.
        gift.requireView().findViewById<RadioGroup>(R.id.rg_tab).getChildAt(1).performClick()
        val books = gift.fragments[1] as BookShelfFragment
        waitFor { name("works", 102) in texts(books.requireView()) }
        assertEquals(2, books.binding!!.shelfRecyclerView.adapter!!.itemCount)
        assertEquals(0, sent("App.Work.WorkInventoryList"))
    }

    @Test
    fun theBookShelfListsShelfBooksOpensTheReaderAndDeletes() {
        val token = signIn()
        call("App.Work.AddToInventory", token, "book_id" to "101")
        call("App.Work.AddToInventory", token, "book_id" to "103")
        // Work 104 is only in the reading history; 101 and 103 are on the shelf.
        synchronized(server.state) { account(token).readHistory[104] = 0 }
        val (main, gift) = collection()
        gift.requireView().findViewById<RadioGroup>(R.id.rg_tab).getChildAt(1).performClick()
        val books = gift.fragments[1] as BookShelfFragment
        val b = books.binding!!
        waitFor { name("works", 104) in texts(books.requireView()) && name("works", 101) in texts(books.requireView()) }
        assertEquals(1, b.historyRecyclerView.adapter!!.itemCount)

        // Tapping the first shelf row is expected to open the reader.
        row(b.shelfRecyclerView, 0).performClick()
        assertTrue(started().any { it.component?.className == MReadActivity::class.java.name })

        // select all, then leave out the first book put on the shelf (listed last)
        b.editButton.performClick()
        b.selectAllButton.performClick()
        // After select all, tapping row 1 unselects book 101, so only 103 is deleted.
        row(b.shelfRecyclerView, 1).performClick()
        b.deleteButton.performClick()
        confirmDelete()
        waitFor { account(token).bookShelf.size == 1 }
        assertEquals(setOf(101), account(token).bookShelf.keys)
        assertFalse(KvStore.getMmkv().decodeBool("${account(token).id}zhuiju103", true))
        assertEquals(1, b.shelfRecyclerView.adapter!!.itemCount)

        b.readHistoryButton.performClick()
        assertTrue(started().any { it.component?.className == MReadHistoryActivity::class.java.name })
        b.goStoreButton.performClick()
        // The store button is expected to move the main pager to item 2.
        assertEquals(2, main.binding().viewPager.currentItem)
    }

    @Test
    fun theReadingHistoryOpensTheReaderAndDeletesTheSelection() {
        val token = signIn()
        // Three works in the history, so three rows to select from.
        synchronized(server.state) { account(token).readHistory.putAll(listOf(101 to 0, 102 to 0, 103 to 0)) }
        val history = open(MReadHistoryActivity::class.java)
        val b = history.binding
        waitFor { name("works", 101) in texts(history) }
        row(b.recyclerView, 0).findViewById<View>(R.id.ll_data).performClick()
        assertTrue(started().any { it.component?.className == MReadActivity::class.java.name })

        b.editButton.performClick()
        // In edit mode, delete stays disabled until a row is selected.
        assertFalse(b.deleteButton.isEnabled)
        row(b.recyclerView, 0).findViewById<View>(R.id.ll_data).performClick()
        // Rows 0 and 2 are selected; 102 is what remains, so it is the middle row.
        row(b.recyclerView, 2).findViewById<View>(R.id.ll_data).performClick()
        b.deleteButton.performClick()
        // Both the delete request and the server's shrunken history are awaited before the list is
        // checked.
        waitFor { sent("App.Work.DeletePastWorks") > 0 && account(token).readHistory.size == 1 }
        settle()
        assertEquals(listOf(102), account(token).readHistory.keys.toList())
        assertEquals(1, b.recyclerView.adapter!!.itemCount)
        // After the delete, the list keeps one row and the bottom bar is hidden, so edit mode has
        // ended.
        assertEquals(View.GONE, b.bottomBar.visibility)
    }

    @Test
    fun deletingTheWholeReadingHistoryLeavesNothingToDelete() {
        val token = signIn()
        synchronized(server.state) { account(token).readHistory[101] = 0 }
        val b = open(MReadHistoryActivity::class.java).binding
        b.editButton.performClick()
        // With one entry, select all picks everything; afterwards the empty view shows, edit is
        // gone, and select all no longer enables delete.
        b.selectAllLayout.performClick()
        b.deleteButton.performClick()
        waitFor { account(token).readHistory.isEmpty() }
        settle()
        assertEquals(View.VISIBLE, b.emptyView.visibility)
        assertEquals(View.GONE, b.editButton.visibility)
        b.selectAllLayout.performClick()
        assertFalse(b.deleteButton.isEnabled)
    }
}
