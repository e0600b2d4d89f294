/*
 * Opens the player at a locked episode and drives the pay dialog, the auto-buy switch and the
 * episode picker, checking the coins and bought episodes the server keeps. From a new account's
 * 100 coins, each episode bought here costs 30, so in the auto-buy test the balance steps 100, 70,
 * 40, 10. Closing the pay dialog is checked too: the first close shows the banner preview, the
 * next returns to the last watched episode.
 */
package drama

import android.view.View
import app.dialog.BannerPreviewDialog
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MRechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Unlocking an episode: the pay dialog, buying, too few coins, auto-buy, the banner preview on close. */
@RunWith(RobolectricTestRunner::class)
class EpisodeUnlockTest : PlayerTestCase() {

    /**
     * Copies the bought episode ids into a set while holding the server state's lock, so the
     * comparison works on a fixed snapshot.
     */
    private fun bought(token: String) = synchronized(server.state) { account(token).boughtEpisodes.toSet() }

    @Test
    fun buyingALockedEpisodeSpendsItsPriceOnceAndUnlocksIt() {
        val token = signIn()
        val a = player().get()
        // Page index 3 is episode 4, chapter 7004, which is locked, so the pay dialog opens.
        swipe(a, 3)
        val pay = payDialog(a)!!
        // The dialog shows the episode title, its 30-coin price and the current balance of 100.
        assertTrue(texts(pay.requireView()).containsAll(listOf("Episode 4", "30金幣", "100")))
        pay.requireView().findViewById<View>(R.id.btn_buy).performClick()
        settle()
        // 100 - 30 = 70. Episode 7004 is recorded as bought, the dialog closes, and the episode
        // info is requested.
        assertEquals(70, coins(token))
        assertEquals(setOf(7004), bought(token))
        assertNull(payDialog(a))
        assertTrue(sent("App.StreamEpisode.Info") > 0)

        // Bought already: the episode plays without the dialog, and buying it again costs nothing.
        val again = player().get()
        swipe(again, 3)
        assertNull(payDialog(again))
        // A direct repeat purchase of 7004 leaves the balance at 70.
        call("App.StreamEpisode.SinglePurchase", token, "chapter_id" to "7004")
        assertEquals(70, coins(token))
    }

    @Test
    fun tooFewCoinsOpenTheRechargeScreenAndTheServerRefusesThePurchase() {
        var token = signIn()
        // Three purchases made straight on the server take the balance from 100 to 10, below the
        // 30 that episode 4 costs.
        for (episode in 7010..7012) call("App.StreamEpisode.SinglePurchase", token, "chapter_id" to "$episode")
        // Signs in again after the direct purchases; the account behind the new token holds those
        // 10 coins.
        token = signIn()
        assertEquals(10, coins(token))
        val a = player().get()
        swipe(a, 3)
        // Drains the intents recorded so far, so the check after the tap only sees what the buy
        // tap started.
        started()
        payDialog(a)!!.requireView().findViewById<View>(R.id.btn_buy).performClick()
        settle()
        assertTrue(started().any { it.component?.className == MRechargeActivity::class.java.name })
        // Only the three direct purchases reached the server; the dialog's buy tap sent none and
        // opened recharge instead.
        assertEquals(3, sent("App.StreamEpisode.SinglePurchase"))

        // Asked directly, the server refuses with 402, charges nothing and does not record the
        // episode.
        assertTrue(call("App.StreamEpisode.SinglePurchase", token, "chapter_id" to "7004").contains("\"ret\":402"))
        assertEquals(10, coins(token))
        assertTrue(7004 !in bought(token))
    }

    @Test
    fun withAutoBuyOnTheNextLockedEpisodeIsBoughtWithoutTheDialog() {
        val token = signIn()
        val a = player().get()
        swipe(a, 3)
        val pay = payDialog(a)!!.requireView()
        // Switching auto-buy on from the dialog records drama 301 on the server.
        pay.findViewById<View>(R.id.auto_pay_unchecked).performClick()
        settle()
        assertTrue(301 in synchronized(server.state) { account(token).autoBuyDramas })
        pay.findViewById<View>(R.id.btn_buy).performClick()
        settle()

        // Swiping to episode 5 buys it with no dialog: 70 - 30 = 40, and 7005 joins 7004.
        swipe(a, 4)
        assertNull(payDialog(a))
        assertEquals(setOf(7004, 7005), bought(token))
        assertEquals(40, coins(token))

        // The picker buys a locked episode the same way and jumps to it.
        a.findViewById<View>(R.id.custom_btn).performClick()
        settle()
        // Picking locked episode 6 in the picker buys it the same way, 40 - 30 = 10, and jumps to
        // page 5 with no dialog.
        clickText(sheet(a)!!.requireView(), "第6集")
        assertEquals(10, coins(token))
        assertEquals(5, pager(a).currentItem)
        assertNull(payDialog(a))
    }

    @Test
    fun theFirstCloseShowsTheBannersTheNextGoesBackToTheLastWatchedEpisode() {
        signIn()
        val a = player().get()
        // Page 1 (episode 2) becomes the last watched episode before the locked page 3.
        swipe(a, 1)
        swipe(a, 3)
        val pay = payDialog(a)!!
        // The first close of the pay dialog shows the banner preview instead, here with a single
        // top-up banner.
        pay.requireView().findViewById<View>(R.id.btn_close).performClick()
        settle()
        val banners = shownDialog() as BannerPreviewDialog
        assertEquals("Top up coins", banners.items.single().title)
        banners.dismiss()
        // The second close dismisses the pay dialog and moves the pager back to page 1, the last
        // episode watched.
        pay.requireView().findViewById<View>(R.id.btn_close).performClick()
        settle()
        assertNull(payDialog(a))
        assertEquals(1, pager(a).currentItem)
    }
}
