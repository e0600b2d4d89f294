/*
 * Robolectric tests that drive the auto-pay manager screen against the test server and check that
 * it agrees with the server account and the app's Room rows. Auto-purchase is switched on in one
 * of two ways: through direct API calls, or through the reader's and pay dialog's boxes. page()
 * flips the ViewPager2 and returns the shown page's view. switchOf() finds a row's switch from its
 * visible title, so every check goes through what the user sees. settle() follows each click so
 * the request and the list reload finish before the next assertion.
 */
package pay

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.viewpager2.widget.ViewPager2
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import drama.PlayerTestCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KvStore

/** The auto-pay manager (global switch, book and drama lists), the reader's and the pay dialog's toggles agree with it. */
@RunWith(RobolectricTestRunner::class)
class AutoPayManagerTest : PlayerTestCase() {

    /**
     * Each call opens a fresh manager activity that loads its lists again; the empty-page check
     * below relies on this.
     */
    private fun manager(): MAutoPayManagerActivity = open(MAutoPayManagerActivity::class.java)

    /** Shows the page (0 books, 1 dramas) and returns its view. */
    private fun page(a: MAutoPayManagerActivity, n: Int): View {
        // Setting currentItem alone does not attach the page; settle() lets ViewPager2 create and
        // lay out the fragment before it is looked up.
        a.findViewById<ViewPager2>(R.id.view_pager).currentItem = n
        settle()
        // FragmentStateAdapter tags each page "f" plus its item id, here the position, so "f0" is
        // the book page and "f1" the drama page; single() fails the test if the activity hosts
        // more than one fragment.
        return a.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("f$n")!!.requireView()
    }

    private fun switchOf(page: View, title: String, id: Int): CompoundButton {
        // Only shown TextViews with exactly this text match, so a title on a page the pager is not
        // showing is skipped; first() throws when none matches.
        var row = views(page).first { it.isShown && it is android.widget.TextView && it.text == title }
        // Climbs from the title towards the root until an ancestor contains the switch id; a title
        // with no such ancestor ends in a failed cast of a non-View parent.
        while (row.findViewById<View>(id) == null) row = row.parent as View
        return row.findViewById(id)
    }

    @Test
    fun theManagerListsWhatHasAutoBuyOnAndTurnsItOff() {
        val token = signIn()
        // Two books and one drama get auto-purchase calls with differing type values; of the two
        // book titles only one is expected on the list below.
        call("App.Identity.AutoPurchase", token, "book_id" to "102", "type" to "1")
        call("App.Identity.AutoPurchase", token, "book_id" to "103", "type" to "2")
        call("App.Identity.AutoClipPurchase", token, "video_id" to "302", "type" to "1")
        val a = manager()
        assertTrue(texts(a).containsAll(listOf("自動購買", "小說", "短劇")))
        a.findViewById<View>(R.id.base_right).performClick()
        // The header's right button opens a ContentDialog, which is dismissed so later clicks
        // reach the activity.
        assertTrue(shownDialog() is app.dialog.ContentDialog)
        shownDialog()!!.dismiss()

        val books = page(a, 0)
        assertEquals(listOf("Iron Valley"), texts(books).filter { it in setOf("Iron Valley", "Moonlit Ledger") })
        val book = switchOf(books, "Iron Valley", R.id.cb_auto_pay)
        assertTrue(book.isChecked)
        // One click updates both stores: the server's autoPurchase entry for book 102 becomes 2,
        // and the local auto row reads isAuto 0.
        book.performClick()
        settle()
        assertEquals(2, account(token).autoPurchase[102])
        assertEquals(0, MyApplication.getInstance().autoDao().findId(102).isAuto)

        val dramas = page(a, 1)
        switchOf(dramas, "The CEO's Secret", R.id.auto_pay_switch).performClick()
        settle()
        // Switching the drama off removes 302 from the server's autoBuyDramas set.
        assertFalse(302 in account(token).autoBuyDramas)
        // on again from the list: the server and the player's Room row follow
        switchOf(dramas, "The CEO's Secret", R.id.auto_pay_switch).performClick()
        settle()
        assertTrue(302 in account(token).autoBuyDramas)
        assertEquals(1, MyApplication.getInstance().videoDao().findId(302).isAuto)

        // A new manager's book page shows the empty view, since the only listed book was switched
        // off above.
        val empty = page(manager(), 0)
        assertTrue(empty.findViewById<View>(R.id.empty_view).isShown)

        // the global switch is kept per user for the reader and the pay dialog
        val global = a.findViewById<CompoundButton>(R.id.auto_pay_switch)
        // Setting isChecked directly still fires the switch's checked-change listener, which
        // stores the value under the user id followed by open_all_auto_pay.
        global.isChecked = !global.isChecked
        assertEquals(global.isChecked, KvStore.getInstance().getBoolean("${account(token).id}open_all_auto_pay"))
        // A PurchaseInfo call made without any token is answered with ret 401.
        assertTrue(server.call("App.Identity.PurchaseInfo", mapOf("page" to "1")).contains("\"ret\":401"))
    }

    /** With auto-pay on for all (as quick sign-in leaves it), the reader's and the pay dialog's boxes open ticked. */
    @Test
    fun autoPayOnForAllOpensTheBoxesTicked() {
        val token = signIn()
        // The per-user key is written before anything opens, so the reader and the player find it
        // set on start.
        KvStore.getInstance().putBoolean("${account(token).id}open_all_auto_pay", true)
        // The deep link names book 101 and chapter 5003; MainActivity starts the reader, which
        // follow() picks up.
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5003"), app, MainActivity::class.java))
        val reader = follow(MReadActivity::class.java)
        assertTrue(reader.findViewById<View>(R.id.iv_auto_buy_checked).isShown)
        assertTrue("自動購買下一章" in texts(reader))
        val player = player().get()
        // After swipe(player, 3) a pay dialog is expected; its ticked image must be shown and the
        // unticked one hidden.
        swipe(player, 3)
        val pay = payDialog(player)!!.requireView()
        assertTrue(pay.findViewById<View>(R.id.auto_pay_checked).isShown)
        assertFalse(pay.findViewById<View>(R.id.auto_pay_unchecked).isShown)
    }

    @Test
    fun theReaderAndThePayDialogTogglesShowInTheManager() {
        val token = signIn()
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=101&chapterId=5003"), app, MainActivity::class.java))
        val reader = follow(MReadActivity::class.java)
        // Tapping the reader's unticked box turns auto-buy on; the book page check below expects a
        // checked row for it.
        reader.findViewById<View>(R.id.iv_auto_buy_unchecked).performClick()
        settle()

        // checked in the pay dialog, closed without buying
        val player = player().get()
        swipe(player, 3)
        // Ticking the pay dialog's box writes isAuto 1 for drama 301 in Room even though nothing
        // is bought.
        payDialog(player)!!.requireView().findViewById<View>(R.id.auto_pay_unchecked).performClick()
        settle()
        assertEquals(1, MyApplication.getInstance().videoDao().findId(301).isAuto)

        val a = manager()
        assertTrue(switchOf(page(a, 0), "The Silent Harbor", R.id.cb_auto_pay).isChecked)
        val drama = switchOf(page(a, 1), "Back to the Palace", R.id.auto_pay_switch)
        assertTrue(drama.isChecked)

        // the player buys the next locked episode by itself, until the manager turns it off
        swipe(player().get(), 4)
        // The episode set is read while holding server.state's monitor, so it is not read while a
        // holder of that lock is changing it.
        assertTrue(7005 in synchronized(server.state) { account(token).boughtEpisodes })
        drama.performClick()
        settle()
        // The player is fetched again after the manager's change instead of reusing the earlier
        // instance.
        val again = player().get()
        swipe(again, 5)
        // With auto-pay off, the player stops at a pay dialog instead of buying episode 7006, and
        // the Room row for 301 is deleted (findId gives null) rather than set to 0.
        assertNotNull(payDialog(again))
        assertFalse(7006 in synchronized(server.state) { account(token).boughtEpisodes })
        assertNull(MyApplication.getInstance().videoDao().dao.findId(301))
    }
}
