/*
 * Exercises chapter purchases end to end through the reader, while the stub server keeps each
 * account's coins and bought chapters. A signed-in account starts with 100 coins. The reader is
 * opened from a shared link, so MainActivity starts it. After each click, settle() runs before the
 * server-side account is checked. Some checks go straight to the server with call() to test its
 * pricing without the UI.
 */
package novel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BuyPercentDialog2
import app.dialog.CoinShortageDialog
import com.google.gson.JsonParser
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestCase

/** Buying chapters in the reader: one with coins, auto-buy, a batch, short of coins, VIP. */
@RunWith(RobolectricTestRunner::class)
class ChapterPurchaseTest : AppTestCase() {

    /**
     * The link carries both ids; MainActivity starts the reader, and follow() returns it.
     */
    private fun openReader(chapterId: Int, bookId: Int = 101): MReadActivity {
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/open?bookId=$bookId&chapterId=$chapterId"), app, MainActivity::class.java))
        return follow(MReadActivity::class.java)
    }

    private fun click(activity: MReadActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The visibility of the buy panel shown over a locked chapter.
     */
    private fun buyPanel(reader: MReadActivity) = reader.findViewById<View>(R.id.ll_buy_chapter).visibility

    /**
     * Pulls the status code out of a raw server reply.
     */
    private fun ret(answer: String) = JsonParser.parseString(answer).asJsonObject.get("ret").asInt

    @Test
    fun aLockedChapterIsBoughtWithCoinsAndThenRead() {
        val token = signIn()
        val reader = openReader(5003)
        assertEquals(View.VISIBLE, buyPanel(reader))
        // While the chapter is locked, the reader holds no page text.
        assertEquals("", reader.readListener!!.pages.joinToString("") { it.text })

        click(reader, R.id.tv_buy_chapter)
        // One chapter costs 20 coins here, so 100 becomes 80.
        assertEquals(80, account(token).coins)
        assertTrue(5003 in account(token).boughtChapters)
        assertEquals(View.GONE, buyPanel(reader))
        assertTrue(reader.readListener!!.pages.joinToString("") { it.text }.isNotEmpty())
        // The app-wide view model must show the new balance too, as text.
        assertEquals("80", MyApplication.getAppViewModel().getUserInfo().value!!.coins)
    }

    @Test
    fun theServerTakesCoinsOnlyForWhatCanStillBeBought() {
        val token = signIn()
        // 5001 cannot be bought, so the server answers 400 and takes no coins. A second purchase
        // of 5003 is refused the same way.
        assertEquals(400, ret(call("App.WorkChapter.SinglePurchaseChapter", token, "chapter_id" to "5001")))
        assertEquals(200, ret(call("App.WorkChapter.SinglePurchaseChapter", token, "chapter_id" to "5003")))
        assertEquals(400, ret(call("App.WorkChapter.SinglePurchaseChapter", token, "chapter_id" to "5003")))
        // two of the two chapters left, at the 90 % package
        assertEquals(400, ret(call("App.WorkChapter.BulkPurchaseChapter", token, "chapter_id" to "5003", "num" to "3")))
        assertEquals(200, ret(call("App.WorkChapter.BulkPurchaseChapter", token, "chapter_id" to "5003", "num" to "2")))
        // 20 coins for 5003, then two chapters at 90 %: 2 × 20 × 0.9 = 36, which leaves 44.
        assertEquals(100 - 20 - 36, account(token).coins)
        // 44 coins do not pay three chapters of Iron Valley (48 at 80 %)
        assertEquals(402, ret(call("App.WorkChapter.BulkPurchaseChapter", token, "chapter_id" to "5008", "num" to "3")))
        // The refused batch leaves both the balance and the bought set unchanged.
        assertEquals(44, account(token).coins)
        assertFalse(5008 in account(token).boughtChapters)
    }

    @Test
    fun autoBuyBuysTheNextLockedChapterAndIsRemembered() {
        val token = signIn()
        val reader = openReader(5003)
        click(reader, R.id.iv_auto_buy_unchecked)
        // On the server, 1 marks auto-buy on for the book and 2 marks it off, as below; the local
        // auto-pay record uses 1 and 0.
        assertEquals(1, account(token).autoPurchase[101])
        assertEquals(1, MyApplication.getInstance().getAutoPayDao().findId(101).isAuto)

        click(reader, R.id.tv_next_chapter)
        // A second settle gives the automatic purchase of the next chapter time to finish.
        settle()
        assertTrue(5004 in account(token).boughtChapters)
        // The server records, for each book, the last chapter that auto-buy bought.
        assertEquals(5004, account(token).lastAutoBought[101])
        assertEquals(View.GONE, buyPanel(reader))

        click(reader, R.id.iv_auto_buy_checked)
        assertEquals(2, account(token).autoPurchase[101])
        assertEquals(0, MyApplication.getInstance().getAutoPayDao().findId(101).isAuto)
    }

    @Test
    fun aBatchIsBoughtThroughTheBatchDialog() {
        val token = signIn()
        val reader = openReader(5003)
        click(reader, R.id.tv_batch_buy)
        val dialog = shownDialog() as BuyPercentDialog2
        val options = dialog.findViewById<RecyclerView>(R.id.rv)
        // Two batch options are offered for the two chapters still locked.
        assertEquals(2, options.adapter!!.itemCount)
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.tv_pay).performClick()
        // settle gets 1500 here, so the batch purchase and the panel update finish before the
        // checks.
        settle(1500)
        // Option 0 buys both remaining chapters at 90 %: 100 − 36 = 64.
        assertEquals(64, account(token).coins)
        assertEquals(setOf(5003, 5004), account(token).boughtChapters)
        assertEquals(View.GONE, buyPanel(reader))
    }

    @Test
    fun shortOfCoinsTheReaderSendsToRechargeAndVipToItsPage() {
        val token = signIn()
        for (chapter in listOf("5003", "5004", "5005", "5008", "5009")) {
            call("App.WorkChapter.SinglePurchaseChapter", token, "chapter_id" to chapter)
        }
        // The five purchases spend all 100 coins.
        assertEquals(0, account(token).coins)
        var reader = openReader(5010, 102)
        click(reader, R.id.tv_buy_chapter)
        // Buying with no coins starts the recharge screen instead of charging.
        assertTrue(started().any { it.component?.className == MRechargeActivity::class.java.name })
        click(reader, R.id.tv_open_vip)
        assertTrue(started().any { it.component?.className == MVIPActivity::class.java.name })

        // with auto-buy on, a chapter that cannot be paid asks to recharge; declining leaves the reader
        reader = openReader(5013, 103)
        click(reader, R.id.iv_auto_buy_unchecked)
        click(reader, R.id.tv_next_chapter)
        val shortage = shownDialog() as CoinShortageDialog
        shortage.findViewById<View>(R.id.tv_cancel).performClick()
        settle()
        // Cancelling the shortage dialog finishes the reader and buys nothing.
        assertTrue(reader.isFinishing)
        assertFalse(5014 in account(token).boughtChapters)
    }

    @Test
    fun payingBeforePickingABatchLeavesTheDialogOpen() {
        signIn()
        click(openReader(5003), R.id.tv_batch_buy)
        val dialog = shownDialog() as BuyPercentDialog2
        dialog.findViewById<View>(R.id.tv_pay).performClick()
        // With nothing picked, pay does nothing and the dialog stays up.
        assertTrue(dialog.isShowing)
    }
}
